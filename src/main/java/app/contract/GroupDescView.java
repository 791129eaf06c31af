/*
 * View callbacks for one GroupDescInfo, a PatientDesc list, and vDel, which receives an int index.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.util.List;

import app.base.MvpView;

public interface GroupDescView extends MvpView {

    void vInfo(PatientBean.GroupDescInfo buffer);

    void vList(List<PatientBean.PatientDesc> items);

    void vDel(int index);
}
