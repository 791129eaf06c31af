/*
 * Requests one page of bill summaries for a month, signs it with the page id and applies
 * SchedulerTransformer to the observable.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.PasswordModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单明细
 */
public class RevenueRepository extends PresenterBase implements PasswordModel {

    /**
     * @param month 如 "20183"、"201811"，"" 为全部
     */
    @Override
    public Observable<ResponseBody> queryBills(String pageid, String total, String month) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        // month is sent unparsed, so "20183" and "201811" are put in the map exactly as written.
        params.put("month", month);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/bill",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

}
