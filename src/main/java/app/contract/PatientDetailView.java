/*
 * vPatient is overloaded with and without a PatientDesc list; vFirst also takes PatientDescs,
 * vGroup GroupItems and vNotes strings.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.util.List;

import app.base.MvpView;

public interface PatientDetailView extends MvpView {

    void vPatient();

    void vPatient(List<PatientBean.PatientDesc> items);

    void vFirst(List<PatientBean.PatientDesc> items);

    void vGroup(List<PatientBean.GroupItem> items);

    void vNotes(List<String> items);
}
