package app.model.api;

import app.base.PresenterBase;
import app.contract.OrderListApi;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import e.a.e_2;

import h.k0;

import java.util.HashMap;
import java.util.Map;

public class QuestListApi extends PresenterBase implements OrderListApi {

    @Override
    public e_2<k0> fetchOrders(String total, String page_id) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", total);
        params.put("total", page_id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/list",
                ShareHelper.signParams(params, total))
                .c(new SchedulerTransformer<>());
    }

}
