/*
 * Queries one page of issued prescriptions, filtered by payment state and keyword; all four
 * strings are signed with the page id, and the observable gets SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.SignModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 已开处方列表
 */
public class OrderIndexRepository extends PresenterBase implements SignModel {

    /**
     * @param payment "0" 全部，"1" 待支付，"2" 已支付，"4" 已撤回
     */
    @Override
    public Observable<ResponseBody> queryOrders(String payment, String keyword, String pageid, String total) {
        Map<String, String> params = new HashMap<>();
        params.put("payment", payment);
        // keyword is put in as given; a null keyword still becomes a map entry.
        params.put("keyword", keyword);
        params.put("pageid", pageid);
        params.put("total", total);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/order/index",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

}
