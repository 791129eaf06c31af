/*
 * Loads a quest by numeric id and shares it. The int id is converted to text for both the id
 * parameter and ShareHelper.signParams, and the client's Observable is composed with
 * SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.GroupModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class QuestionApi extends PresenterBase implements GroupModel {

    @Override
    public Observable<ResponseBody> loadQuest(int doctor_id) {
        Map<String, String> params = new HashMap<>();
        // The id is converted twice, as "" + doctor_id and as doctor_id + "", which give the same
        // text; QuestionEditApi.queryJudgeTable calls the same info endpoint with a String id.
        params.put("id", "" + doctor_id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/info",
                ShareHelper.signParams(params, doctor_id + ""))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> shareQuest(int doctor_id, String nickname, String groupname, String image, String desc) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + doctor_id);
        params.put("catid", nickname);
        params.put("type", groupname);
        params.put("form", image);
        params.put("tel", desc);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/share",
                ShareHelper.signParams(params, String.valueOf(doctor_id)))
                .compose(new SchedulerTransformer<>());
    }

}
