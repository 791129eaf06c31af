/*
 * Receives a PatientArchivesBean through vInfo and a GroupItem through vAddGroup.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import app.base.MvpView;

public interface GroupView extends MvpView {

    void vInfo(PatientBean.PatientArchivesBean buffer);

    void vAddGroup(PatientBean.GroupItem item);
}
