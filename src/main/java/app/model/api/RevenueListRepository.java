/*
 * Requests one page of the entries behind a single bill, filtered by month and type; the request
 * is signed with the page id and returned through SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.AccountModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单某一条的明细
 */
public class RevenueListRepository extends PresenterBase implements AccountModel {

    @Override
    public Observable<ResponseBody> queryBillList(String month, String type, String pageid, String total) {
        // The four strings are passed in untouched, so the month format is whatever the caller
        // supplies.
        Map<String, String> params = new HashMap<>();
        params.put("month", month);
        params.put("type", type);
        params.put("pageid", pageid);
        params.put("total", total);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/bill_list",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

}
