package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PatientModel {

    Observable<ResponseBody> addPatient(PatientBean.PatientDesc item);

    /**
     * Date bounds are passed as strings, so the caller sets their format.
     */
    Observable<ResponseBody> queryPatients(String dateStart, String dateEnd);

    Observable<ResponseBody> uploadPatientFile(File file, String type);
}
