package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import e.a.e_2;
import h.k0;

/**
 * All four requests share one return type, e_2<k0>, whatever the operation.
 */
public interface PrescriptionTempModel {

    e_2<k0> saveTemplate(String title, String id, String data, String code);

    e_2<k0> deleteTemplate(String id);

    e_2<k0> loadTemplate(String id);

    e_2<k0> updateTemplate(PrescriptionTempBean.InfoBean info);
}
