package app.contract;

import com.tellador.doctor.bean.PrescriptionTempBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

/**
 * All four requests share one return type, Observable<ResponseBody>, whatever the operation.
 */
public interface PrescriptionTempModel {

    Observable<ResponseBody> shareOrder(String id, String catid, String type, String form);

    Observable<ResponseBody> cancelOrder(String id);

    Observable<ResponseBody> loadOrder(String id);

    Observable<ResponseBody> saveAsTemplate(PrescriptionTempBean.InfoBean info);
}
