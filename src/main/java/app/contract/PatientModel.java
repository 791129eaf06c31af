package app.contract;

import com.tellador.doctor.bean.PatientBean;

import java.io.File;

import e.a.e_2;
import h.k0;

public interface PatientModel {

    e_2<k0> addPatient(PatientBean.PatientDesc item);

    /**
     * Date bounds are passed as strings, so the caller sets their format.
     */
    e_2<k0> queryPatients(String dateStart, String dateEnd);

    e_2<k0> uploadPatientFile(File file, String type);
}
