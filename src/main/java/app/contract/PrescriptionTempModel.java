package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * All four requests share one return type, Observable<ResponseBody>, whatever the operation.
 */
public interface PrescriptionTempModel {

    Observable<ResponseBody> saveTemplate(String title, String id, String data, String code);

    Observable<ResponseBody> deleteTemplate(String id);

    Observable<ResponseBody> loadTemplate(String id);

    Observable<ResponseBody> updateTemplate(PrescriptionTempBean.InfoBean info);
}
