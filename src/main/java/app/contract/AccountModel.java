package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface AccountModel {

    /**
     * index is a String here, unlike the int index used in the other contracts.
     */
    Observable<ResponseBody> saveAccount(String title, String id, String uid, String index);
}
