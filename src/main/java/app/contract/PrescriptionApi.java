/*
 * Model interface for prescription requests: it saves a PrescriptionBean, checks herbs for a shop
 * and type, and uploads or deletes an image by category, each returning a raw ResponseBody
 * observable.
 */
package app.contract;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.PrescriptionBean;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

import java.io.File;
import java.util.List;

public interface PrescriptionApi {

    Observable<ResponseBody> savePrescription(PrescriptionBean bean);

    Observable<ResponseBody> checkHerbs(String shopid, String typeid, List<? extends HerbsBean.HerbsItem> content);

    Observable<ResponseBody> uploadImage(File file, String catid);

    Observable<ResponseBody> deleteImage(String catid, String id);
}
