package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface JudgeModel {

    Observable<ResponseBody> queryWays(String pageId, String total);

    /**
     * Saves a way; an empty id adds a new one.
     */
    Observable<ResponseBody> saveWay(String id, String title);

    Observable<ResponseBody> deleteWay(String id);
}
