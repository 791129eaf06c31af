/*
 * Group list callbacks take GroupItem lists, a single GroupItem, an int index for vDel, or a
 * String id for vEdit.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.util.List;

import app.base.MvpView;

public interface GroupListView extends MvpView {

    void vFirst(List<PatientBean.GroupItem> items);

    void vRefresh(List<PatientBean.GroupItem> items);

    void vAdd(PatientBean.GroupItem item);

    void vDel(int index);

    void vEdit(String id);
}
