/*
 * Requests one page of withdrawal records: the page id and page size go into a map signed with the
 * page id, and the observable is returned with SchedulerTransformer applied.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.ChangePwdModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现记录
 */
public class ExchangeListRepository extends PresenterBase implements ChangePwdModel {

    @Override
    public Observable<ResponseBody> queryCashList(String pageid, String total) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        // Here the signing argument is pageid, not the uid.
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/cash_list",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

}
