/*
 * Builds the requests for the withdrawal account. loadAccount and bindWechat go through the signed
 * http call, are signed with the user id and have SchedulerTransformer applied. The two WeChat
 * steps instead send plain query parameters through getQuery: requestWechatToken exchanges an
 * authorization code, and the access token and openid it yields are the two arguments that
 * requestWechatUser takes.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.HomeModel;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现账户：账户信息、绑定微信；requestWechatToken 与 requestWechatUser 是微信授权的两步，原样返回 JSON，由调用方切换线程
 */
public class AccountRepository extends PresenterBase implements HomeModel {

    @Override
    public Observable<ResponseBody> loadAccount() {
        // No parameters are sent besides the signature, which is built from the uid alone.
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/account",
                ShareHelper.signWithNewMap(ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> bindWechat(String openid, String nickname) {
        Map<String, String> params = new HashMap<>();
        params.put("openid", openid);
        params.put("nickname", nickname);
        return ShareHelper.getRetrofitInfo().http("http://api.clinic.example/user/bind_wx",
                ShareHelper.signParams(params, ShareHelper.getUid()))
                .compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<ResponseBody> requestWechatToken(String code) {
        Map<String, String> params = new HashMap<>();
        // The app id and secret are fixed strings, sent with every token request.
        params.put("appid", "YOUR_WECHAT_APP_ID");
        params.put("secret", "YOUR_WECHAT_APP_SECRET");
        params.put("code", code);
        params.put("grant_type", "authorization_code");
        // Unlike the signed calls, this request carries no signature parameters and is not
        // composed with SchedulerTransformer.
        return ShareHelper.getRetrofitInfo().getQuery("https://api.example/sns/oauth2/access_token", params);
    }

    @Override
    public Observable<ResponseBody> requestWechatUser(String accessToken, String openid) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("openid", openid);
        return ShareHelper.getRetrofitInfo().getQuery("https://api.example/sns/userinfo", params);
    }

}
