/*
 * Handles password reset: sendResetCode posts to the getcode endpoint with type "3", and
 * resetPassword submits the code with two password values. Both start from the same four device
 * fields that LoginApi uses. Each then adds a type code and the account, signs with patientId
 * through ShareHelper.signParams, and composes the Observable with SchedulerTransformer.
 */
package app.model.api;

import android.os.Build;

import com.common.base.AppUtils;
import app.base.PresenterBase;
import app.contract.ShareModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;
import com.base.framework.device.AgentUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

public class PasswordApi extends PresenterBase implements ShareModel {

    @Override
    public Observable<ResponseBody> resetPassword(String patientId, String messDesc, String doctorDesc, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        params.put("type", "1");
        params.put("code", messDesc);
        params.put("openid", patientId);
        // doctorDesc and password fill password1 and password2 and are sent as given, without
        // being compared here.
        params.put("password1", doctorDesc);
        params.put("password2", password);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/findpwd",
                ShareHelper.signParams(params, patientId))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> sendResetCode(String patientId) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        // Type "3" separates this request from LoginApi.sendLoginCode, which posts to the same
        // getcode endpoint with type "0".
        params.put("type", "3");
        params.put("openid", patientId);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/getcode",
                ShareHelper.signParams(params, patientId))
                .compose(new SchedulerTransformer<>());
    }

}
