/*
 * Makes two signed requests for withdrawals, both signed with the uid and returned with
 * SchedulerTransformer applied: withdraw posts the type, amount and preset id, and loadCash posts
 * nothing but the signature.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.BillModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现
 */
public class ExchangeRepository extends PresenterBase implements BillModel {

    /**
     * @param type  "2" 微信，"3" 支付宝
     * @param money 金额
     * @param id    预设金额的 id，自填金额为 "0"
     */
    @Override
    public Observable<ResponseBody> withdraw(String type, String money, String id) {
        // All three values are put into the map as given, with no check on the type code or the
        // amount format; a null value still becomes an entry.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("money", money);
        params.put("id", id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/cash_add",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> loadCash() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/cash",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

}
