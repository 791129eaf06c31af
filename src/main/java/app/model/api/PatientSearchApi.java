/*
 * Queries the patient list one page at a time. It sends pageid, total and keyword in a signed map
 * and returns the client's Observable composed with SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.ChangeModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class PatientSearchApi extends PresenterBase implements ChangeModel {

    @Override
    public Observable<ResponseBody> queryPatients(String doctor_id, String groupname, String user) {
        Map<String, String> params = new HashMap<>();
        // doctor_id carries the page id and groupname the total; the page id is also the
        // signParams string.
        params.put("pageid", doctor_id);
        params.put("total", groupname);
        params.put("keyword", user);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/patient/index",
                ShareHelper.signParams(params, doctor_id))
                .compose(new SchedulerTransformer<>());
    }

}
