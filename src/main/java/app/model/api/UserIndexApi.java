package app.model.api;

import android.annotation.SuppressLint;

import app.base.PresenterBase;
import app.contract.HomeApi;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import e.a.e_2;

import h.k0;

@SuppressLint("CheckResult")
public class UserIndexApi extends PresenterBase implements HomeApi {

    @Override
    public e_2<k0> fetchIndex() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/index",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .c(new SchedulerTransformer<>());
    }

}
