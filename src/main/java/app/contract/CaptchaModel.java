package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface CaptchaModel {

    /**
     * sendCaptcha and verifyCaptcha share one signature: three strings in the same order.
     */
    Observable<ResponseBody> sendCaptcha(String title, String id, String uid);

    Observable<ResponseBody> verifyCaptcha(String title, String id, String uid);

    Observable<ResponseBody> checkCaptcha(String title);
}
