/*
 * Loads one template's details by id; the id is both the only parameter and the signing argument,
 * and SchedulerTransformer is applied.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.DiagnosisModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 处方模板详情
 */
public class RemedyRepository extends PresenterBase implements DiagnosisModel {

    @Override
    public Observable<ResponseBody> loadTemplate(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/remedy_info",
                ShareHelper.signParams(params, id))
                .compose(new SchedulerTransformer<>());
    }

}
