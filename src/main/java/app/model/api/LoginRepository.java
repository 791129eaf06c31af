/*
 * Serves the registration page. register hands off to a new LoginApi, so it shares that request.
 * sendRegisterCode posts device details with the phone number, signs them with the phone and
 * applies SchedulerTransformer.
 */
package app.model.api;

import android.os.Build;

import com.base.framework.device.AgentUtils;
import com.common.base.AppUtils;

import app.base.PresenterBase;
import app.contract.ArchiveModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册页：获取验证码、注册
 */
public class LoginRepository extends PresenterBase implements ArchiveModel {

    /**
     * 注册：与登录页注册同一请求
     */
    @Override
    public Observable<ResponseBody> register(String openid, String pwd, String code) {
        return new LoginApi().register(openid, pwd, code);
    }

    @Override
    public Observable<ResponseBody> sendRegisterCode(String phone) {
        Map<String, String> params = new HashMap<>();
        // The uuid, imei, manufacturer and agent string describe the device that sends the code
        // request.
        params.put("uuid", AppUtils.getUUID());
        params.put("imei", AppUtils.getImei());
        params.put("brand", Build.MANUFACTURER);
        params.put("agent", AgentUtils.getAgent());

        params.put("type", "2");
        // The phone is sent under the key openid and is also the signing argument.
        params.put("openid", phone);
        return ShareHelper.getRetrofitInfo().http("https://api.clinic.example/index/getcode",
                ShareHelper.signParams(params, phone))
                .compose(new SchedulerTransformer<>());
    }

}
