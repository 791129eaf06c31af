/*
 * Deletes a quest by id and lists quests page by page. Each call builds a fresh signed map, and
 * its Observable is composed with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.NotesModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class QuestionManageApi extends PresenterBase implements NotesModel {

    @Override
    public Observable<ResponseBody> deleteQuest(String search) {
        Map<String, String> params = new HashMap<>();
        // The id is both the only parameter and the signParams string.
        params.put("id", search);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/del",
                ShareHelper.signParams(params, search))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> queryQuests(String pageId, String total) {
        Map<String, String> params = new HashMap<>();
        // pageId plays the same double role in the listing call, which matches
        // QuestListApi.queryRecords except for the endpoint.
        params.put("pageid", pageId);
        params.put("total", total);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/index",
                ShareHelper.signParams(params, pageId))
                .compose(new SchedulerTransformer<>());
    }

}
