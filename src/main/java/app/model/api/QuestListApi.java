/*
 * Fetches one page of quest records: pageid and total go in a signed map, and the client's
 * Observable is composed with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.OrderListApi;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class QuestListApi extends PresenterBase implements OrderListApi {

    @Override
    public Observable<ResponseBody> queryRecords(String pageId, String total) {
        Map<String, String> params = new HashMap<>();
        // The page id is also the signParams string, as in QuestionManageApi.queryQuests.
        params.put("pageid", pageId);
        params.put("total", total);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/list",
                ShareHelper.signParams(params, pageId))
                .compose(new SchedulerTransformer<>());
    }

}
