package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ChangePwdModel {

    /**
     * Loads a page of the withdrawal history.
     */
    Observable<ResponseBody> queryCashList(String pageId, String total);
}
