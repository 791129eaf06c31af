/*
 * View interface with list callbacks for the first load and for a refresh, plus vPatient
 * overloaded with and without a list of patients.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.util.List;

import app.base.MvpView;

public interface PatientListView extends MvpView {

    void vFirst(List<PatientBean.PatientDesc> list);

    void vRefresh(List<PatientBean.PatientDesc> list);

    void vPatient();

    void vPatient(List<PatientBean.PatientDesc> list);
}
