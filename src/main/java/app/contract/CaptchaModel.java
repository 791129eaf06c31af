package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface CaptchaModel {

    /**
     * Logs in with a password or, if pwd is empty, with an SMS code.
     */
    Observable<ResponseBody> login(String phone, String pwd, String code);

    Observable<ResponseBody> register(String phone, String pwd, String code);

    Observable<ResponseBody> sendLoginCode(String phone);
}
