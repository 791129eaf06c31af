/*
 * Requests one page of prescription templates that match a keyword; the request is signed with the
 * page id and returned through SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.ExportModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 处方模板列表
 */
public class RemedyListRepository extends PresenterBase implements ExportModel {

    @Override
    public Observable<ResponseBody> queryTemplates(String pageid, String total, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        // A null keyword is still put in the map as an entry.
        params.put("keyword", keyword);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/user/remedy_list",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

}
