/*
 * Loads an answer by id and shares it. Each call fills a fresh map, signs it with
 * ShareHelper.signParams and composes the client's Observable with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.LoginModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class QuestionAnswerApi extends PresenterBase implements LoginModel {

    @Override
    public Observable<ResponseBody> loadAnswer(String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", openid);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/quest/answer",
                ShareHelper.signParams(params, openid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> shareAnswer(int doctor_id, String nickname, String groupname, String image, String desc) {
        Map<String, String> params = new HashMap<>();
        // Concatenation and String.valueOf give the same text for the int id, so both the
        // parameter and the signParams string read "42" for 42. The other four arguments fill
        // catid, type, form and tel in order, the same request QuestionApi.shareQuest builds.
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
