/*
 * Requests for the doctor's certification data. saveAuth posts eight string fields signed with the
 * uid, loadInfo posts only the uid signature, and uploadImage sends a file with its category
 * through the upload call. SchedulerTransformer is applied to each result.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.RecordModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 医生认证资料
 */
public class UserRepository extends PresenterBase implements RecordModel {

    @Override
    public Observable<ResponseBody> saveAuth(String realname, String idcard, String sex, String region, String company, String card1, String card2, String signature) {
        Map<String, String> params = new HashMap<>();
        // Every field is put in as given; HashMap keeps null values, so a missing field is still
        // present as an entry.
        params.put("realname", realname);
        params.put("idcard", idcard);
        params.put("sex", sex);
        params.put("region", region);
        params.put("company", company);
        params.put("card1", card1);
        params.put("card2", card2);
        params.put("signature", signature);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/auth",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> loadInfo() {
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/info",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> uploadImage(File file, String catid) {
        // Unlike the other calls, this one goes through upload with a body built from the file and
        // category, not through http with a signed map.
        return ShareHelper.getRetrofitInfo().upload(
                ShareHelper.buildUploadBody(file, catid))
                .compose(new SchedulerTransformer<>());
    }

}
