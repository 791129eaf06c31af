/*
 * Submits login, registration and login-code requests. Each method starts its map with the same
 * four device fields: UUID and IMEI from AppUtils, Build.MANUFACTURER as brand, and the agent
 * string from AgentUtils. It then adds a type code and the account fields, signs the map with the
 * phone or openid via ShareHelper.signParams, and composes the Observable with
 * SchedulerTransformer.
 */
package app.model.api;

import android.os.Build;

import com.common.base.AppUtils;
import app.base.PresenterBase;
import app.contract.CaptchaModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;
import com.base.framework.device.AgentUtils;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
public final class LoginApi extends PresenterBase implements CaptchaModel {

    @Override
    public Observable<ResponseBody> login(String phone, String pwd, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        // A blank pwd gives type "1" and any non-blank pwd gives "0"; for example pwd "" gives "1"
        // and pwd "secret" gives "0". Phone, password and code are sent in both cases.
        params.put("type", AppUtils.isBlank(pwd) ? "1" : "0");
        params.put("openid", phone);
        params.put("password", pwd);
        params.put("code", code);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/login",
                ShareHelper.signParams((Map<String, String>) params, phone))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> register(String openid, String pwd, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        // Registration always sends type "1", and sendLoginCode below always sends type "0",
        // whatever the arguments are.
        params.put("type", "1");
        params.put("openid", openid);
        params.put("password", pwd);
        params.put("code", code);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/register",
                ShareHelper.signParams(params, openid))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> sendLoginCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        params.put("type", "0");
        params.put("openid", phone);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/getcode",
                ShareHelper.signParams(params, phone))
                .compose(new SchedulerTransformer<>());
    }

}
