package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ShareModel {

    /**
     * page, size and index are all strings, so keep this argument order.
     */
    Observable<ResponseBody> queryShare(String page, String size, String index, String depName);

    Observable<ResponseBody> deleteShare(String id);
}
