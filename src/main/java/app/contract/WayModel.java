package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface WayModel {

    Observable<ResponseBody> loadRoom();

    /**
     * Loads a page of the home page items.
     */
    Observable<ResponseBody> loadSpeed(String pageId, String total);
}
