package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ChangePwdModel {

    /**
     * The old password comes first, then the new one; since both are strings, a swap still
     * compiles.
     */
    Observable<ResponseBody> changePassword(String oldPwd, String newPwd);
}
