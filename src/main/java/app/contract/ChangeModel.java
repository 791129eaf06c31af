package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ChangeModel {

    /**
     * All three values, including count and page, are passed as strings.
     */
    Observable<ResponseBody> queryChange(String count, String page, String key);
}
