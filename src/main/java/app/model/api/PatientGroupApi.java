/*
 * Loads a patient archive by id and posts a sid and title to the group edit endpoint. Each call
 * builds a small map, signs it with ShareHelper.signParams and composes the client's Observable
 * with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.SearchModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class PatientGroupApi extends PresenterBase implements SearchModel {

    @Override
    public Observable<ResponseBody> loadArchive(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", code);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/patient/info",
                ShareHelper.signParams(params, code))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> addPatientGroup(String code, String doctor_id) {
        Map<String, String> params = new HashMap<>();
        // code becomes sid and doctor_id becomes the title, and the title rather than the sid is
        // the signParams string; GroupManageApi.addGroup uses the same endpoint with id instead of
        // sid.
        params.put("sid", code);
        params.put("title", doctor_id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/group/edit",
                ShareHelper.signParams(params, doctor_id))
                .compose(new SchedulerTransformer<>());
    }

}
