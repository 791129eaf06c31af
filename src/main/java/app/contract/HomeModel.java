/*
 * Four requests, each returning an Observable of a raw ResponseBody and leaving parsing to the
 * subscriber; loadAccount takes no arguments.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface HomeModel {

    Observable<ResponseBody> loadAccount();

    /**
     * Binds the WeChat account to this doctor.
     */
    Observable<ResponseBody> bindWechat(String openid, String nickname);

    Observable<ResponseBody> requestWechatToken(String code);

    Observable<ResponseBody> requestWechatUser(String accessToken, String openid);
}
