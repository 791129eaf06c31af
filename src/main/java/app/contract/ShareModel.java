package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ShareModel {

    /**
     * Sets a new password with an SMS code; sendResetCode asks for that code.
     */
    Observable<ResponseBody> resetPassword(String mobile, String code, String password1, String password2);

    Observable<ResponseBody> sendResetCode(String mobile);
}
