/*
 * An RxJava Function that chains two requests. It parses the first response body as JSON, stores
 * its "openid" in presenter.unionId, and returns whatever requestWechatUser builds from the
 * "access_token" value and that id.
 */
package app.doctor.presenter;

import app.contract.HomeModel;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从响应中取出 openid 与 access_token，再继续请求
 */
public final class WechatLoginMapper implements io.reactivex.functions.Function {
    public final PaymentPresenter presenter;

    public WechatLoginMapper(PaymentPresenter paymentPresenter) {
        this.presenter = paymentPresenter;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        PaymentPresenter paymentPresenter = this.presenter;
        ResponseBody responseBody = (ResponseBody) obj;
        // ResponseBody.string() consumes the body, so it cannot be read a second time.
        JSONObject jSONObject = new JSONObject(responseBody.string());
        // getString throws JSONException when a key is missing. unionId is assigned before
        // access_token is read, so a missing token still leaves it set.
        paymentPresenter.unionId = jSONObject.getString("openid");
        return ((HomeModel) paymentPresenter.model).requestWechatUser(jSONObject.getString("access_token"), paymentPresenter.unionId);
    }
}
