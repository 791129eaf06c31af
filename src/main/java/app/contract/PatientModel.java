/*
 * Requests returning raw ResponseBody Observables: savePatient sends a PatientDesc, and
 * uploadPatientFile sends a java.io.File with a type string.
 */
package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PatientModel {

    Observable<ResponseBody> savePatient(PatientBean.PatientDesc item);

    /**
     * Deletes an uploaded case image.
     */
    Observable<ResponseBody> deleteImage(String catid, String id);

    Observable<ResponseBody> uploadPatientFile(File file, String type);
}
