/*
 * Manages the list of preparation methods. Listing and deletion are signed with the page id or the
 * method id, while saveWay is signed with the uid and posts the id and title to a different host.
 * SchedulerTransformer is applied to every observable.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.JudgeModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 入药方法：列表、添加、删除
 */
public class WaysRepository extends PresenterBase implements JudgeModel {

    @Override
    public Observable<ResponseBody> queryWays(String pageid, String total) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/ways",
                ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer<>());
    }

    /**
     * @param id "" 为新增
     */
    @Override
    public Observable<ResponseBody> saveWay(String id, String title) {
        Map<String, String> params = new HashMap<>();
        // id and title are the only fields, and the same call serves both new and existing
        // methods.
        params.put("id", id);
        params.put("title", title);
        // The save request uses a different host and scheme from the list and delete requests.
        return ShareHelper.getRetrofitInfo().http("https://app.clinic.example/user/ways_edit",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> deleteWay(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Deletion sends only the id, which is also the signing argument.
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/ways_del",
                ShareHelper.signParams(params, id))
                .compose(new SchedulerTransformer<>());
    }

}
