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
        params.put("id", search);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/del",
                ShareHelper.signParams(params, search))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> queryQuests(String total, String page_id) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", total);
        params.put("total", page_id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/index",
                ShareHelper.signParams(params, total))
                .compose(new SchedulerTransformer<>());
    }

}
