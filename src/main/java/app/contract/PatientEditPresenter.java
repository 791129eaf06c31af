/*
 * Presenter on PatientModel and PatientView; uploadPatientImage shares the File and type
 * parameters of PatientModel.uploadPatientFile, and deletePatient pairs an index with a title and
 * id.
 */
package app.contract;

import app.base.BasePresenter;
import com.tellador.doctor.bean.PatientBean;

import java.io.File;

public abstract class PatientEditPresenter extends BasePresenter<PatientModel, PatientView> {

    public abstract void uploadPatientImage(File file, String type);

    public abstract void updatePatient(PatientBean.PatientDesc item);

    public abstract void savePatient(PatientBean.PatientDesc item);

    public abstract void deletePatient(int index, String title, String id);
}
