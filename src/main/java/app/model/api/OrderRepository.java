/*
 * Requests that act on one prescription by id. Share, cancel and detail each put their arguments
 * in a map signed with the prescription id and apply SchedulerTransformer, so the id is both a
 * parameter and the signing argument. saveAsTemplate instead hands the template info to a new
 * HerbApi.
 */
package app.model.api;

import com.tellador.doctor.bean.PrescriptionTempBean;

import app.base.PresenterBase;
import app.contract.PrescriptionTempModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 处方详情、撤回、存为模板、分享
 */
public class OrderRepository extends PresenterBase implements PrescriptionTempModel {

    /**
     * 分享处方
     *
     * @param id     处方 id
     * @param catid  "0" 微信好友
     * @param type   "1" 网页分享
     * @param form   "6" 处方
     */
    @Override
    public Observable<ResponseBody> shareOrder(String id, String catid, String type, String form) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("catid", catid);
        params.put("type", type);
        params.put("form", form);
        // For example, sharing to a WeChat friend as a web page sends catid "0", type "1" and form
        // "6".
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/order/share",
                ShareHelper.signParams(params, id))
                .compose(new SchedulerTransformer<>());
    }

    /**
     * 撤回处方
     */
    @Override
    public Observable<ResponseBody> cancelOrder(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/order/cancel",
                ShareHelper.signParams(params, id))
                .compose(new SchedulerTransformer<>());
    }

    /**
     * 处方详情
     */
    @Override
    public Observable<ResponseBody> loadOrder(String id) {
        // Detail and cancel send the same single id parameter to different endpoints.
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/order/info",
                ShareHelper.signParams(params, id))
                .compose(new SchedulerTransformer<>());
    }

    /**
     * 存为模板：与编辑药材页保存常用方同一请求
     */
    @Override
    public Observable<ResponseBody> saveAsTemplate(PrescriptionTempBean.InfoBean info) {
        // A new HerbApi is created on each call.
        return new HerbApi().saveTemplate(info);
    }

}
