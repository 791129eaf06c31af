package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface LoginModel {

    /**
     * index is an int, but page and count are strings.
     */
    Observable<ResponseBody> loginByAccount(int index, String title, String id, String page, String count);

    Observable<ResponseBody> loginByCode(String page);
}
