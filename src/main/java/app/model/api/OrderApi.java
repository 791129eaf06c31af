/*
 * Submits prescriptions, checks herb lists, and uploads or deletes case images. The map-based
 * calls copy values into a fresh HashMap, sign it with ShareHelper.signParams and one string, send
 * it with http and compose the Observable with SchedulerTransformer. uploadImage instead passes a
 * body from ShareHelper.buildUploadBody to the client's upload method. The herb check and image
 * delete use the same endpoints and keys as HerbApi.checkHerbs and PatientApi.deleteImage.
 */
package app.model.api;

import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.PrescriptionBean;

import com.common.base.AppUtils;
import app.base.PresenterBase;
import app.contract.PrescriptionApi;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class OrderApi extends PresenterBase implements PrescriptionApi {

    @Override
    public Observable<ResponseBody> savePrescription(PrescriptionBean bean) {
        Map<String, String> params = new HashMap<>();
        params.put("age", bean.getAge());
        // Sex is converted with String.valueOf; the other scalar fields are stored as the bean
        // returns them, and HashMap keeps a null value as null.
        params.put("sex", String.valueOf(bean.getSex()));
        params.put("tel", bean.getTel());
        params.put("realname", bean.getRealname());
        params.put("remark", bean.getRemark());
        params.put("advice", bean.getAdvice());
        params.put("notes", bean.getNotes());
        params.put("typeid", bean.getTypeid());
        params.put("shopid", bean.getShopid());
        params.put("visible", bean.getVisible());
        params.put("isboil", bean.getIsboil());
        params.put("isoral", bean.getIsoral());
        params.put("isdust", bean.getIsdust());
        params.put("signature", bean.getSignature());
        params.put("visittime", bean.getVisittime());
        params.put("total", bean.getTotal());
        // dose and content are turned into JSON text with ShareHelper.toJson so they fit the
        // String-valued map.
        params.put("dose", ShareHelper.toJson(bean.getDose()));
        params.put("content", ShareHelper.toJson(bean.getContent()));
        params.put("drugfee", bean.getDrugfee());
        params.put("oemfee", bean.getOemfee());
        params.put("diagfee", bean.getDiagfee());
        params.put("chargefee", bean.getChargefee());
        params.put("money", bean.getMoney());
        params.put("sid", bean.getSid());

        StringBuilder sb = new StringBuilder();
        List<ImageBean> list = bean.getCaselist();
        // Builds a comma-prefixed id string from the case list: ids 4 and 9 give ",4,9", which the
        // next step trims to "4,9". A null case list throws NullPointerException here.
        for (ImageBean item : list) {
            sb.append(",").append(item.getId());
        }
        // drop the leading comma; an empty case list gives an empty value
        params.put("caseids", sb.length() > 0 ? sb.substring(1, sb.length()) : "");
        // The order is signed with the bean's signature field rather than with an id.
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/order/add",
                ShareHelper.signParams(params, bean.getSignature()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> checkHerbs(String shopid, String typeid, List<? extends HerbsBean.HerbsItem> content) {
        Map<String, String> params = new HashMap<>();
        params.put("shopid", shopid);
        params.put("typeid", typeid);
        // The list is typed with a wildcard over HerbsItem subtypes; removing through the iterator
        // still works and shortens the caller's list in place, as in HerbApi.
        for (Iterator<? extends HerbsBean.HerbsItem> it = content.iterator(); it.hasNext(); ) {
            if (AppUtils.isBlank(it.next().getName())) {
                it.remove();
            }
        }
        params.put("content", ShareHelper.toJson(content));

        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/config/check",
                ShareHelper.signParams(params, shopid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> uploadImage(File file, String catid) {
        return ShareHelper.getRetrofitInfo().upload(
                ShareHelper.buildUploadBody(file, catid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> deleteImage(String catid, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("catid", catid);
        params.put("id", id);
        // catid is both a parameter and the signParams string.
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/upload",
                ShareHelper.signParams(params, catid))
                .compose(new SchedulerTransformer<>());
    }

}
