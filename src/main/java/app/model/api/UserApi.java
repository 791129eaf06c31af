/*
 * Loads room data and paged speed data. loadRoom builds no map of its own and passes
 * ShareHelper.signWithNewMap with the uid from ShareHelper.getUid as the parameters. loadSpeed
 * builds pageid and total and signs with its uid argument. Both compose the result with
 * SchedulerTransformer.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.WayModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends PresenterBase implements WayModel {

    @Override
    public Observable<ResponseBody> loadRoom() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/room",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> loadSpeed(String uid, String socket) {
        Map<String, String> params = new HashMap<>();
        // The uid argument is sent as pageid and socket as total; it is not the value from getUid.
        params.put("pageid", uid);
        params.put("total", socket);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/speed",
                ShareHelper.signParams(params, uid))
                .compose(new SchedulerTransformer<>());
    }

}
