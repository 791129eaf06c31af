package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface HomeModel {

    Observable<ResponseBody> loadHome();

    /**
     * size comes before page here; both are strings, so a swap still compiles.
     */
    Observable<ResponseBody> loadNotice(String size, String page);

    Observable<ResponseBody> logoutHome(String page);

    Observable<ResponseBody> queryStats(String items, String page);
}
