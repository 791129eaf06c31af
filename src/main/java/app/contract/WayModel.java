package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface WayModel {

    Observable<ResponseBody> loadWays();

    /**
     * title comes before content; both are strings, so a swap still compiles.
     */
    Observable<ResponseBody> saveWay(String title, String content);
}
