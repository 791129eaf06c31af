/*
 * Fetches the user index by giving the client ShareHelper.signWithNewMap with ShareHelper.getUid
 * and composing the Observable with SchedulerTransformer, in the same way as UserApi.loadRoom.
 */
package app.model.api;

import android.annotation.SuppressLint;

import app.base.PresenterBase;
import app.contract.HomeApi;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

@SuppressLint("CheckResult")
public class UserIndexApi extends PresenterBase implements HomeApi {

    @Override
    public Observable<ResponseBody> fetchIndex() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/index",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

}
