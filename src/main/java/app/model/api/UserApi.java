package app.model.api;

import app.base.PresenterBase;
import app.contract.WayModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import e.a.e_2;

import h.k0;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends PresenterBase implements WayModel {

    @Override
    public e_2<k0> loadWays() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/room",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .c(new SchedulerTransformer<>());
    }

    @Override
    public e_2<k0> saveWay(String uid, String socket) {
        Map<String, String> params = new HashMap<>();
        params.put("pageid", uid);
        params.put("total", socket);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/speed",
                ShareHelper.signParams(params, uid))
                .c(new SchedulerTransformer<>());
    }

}
