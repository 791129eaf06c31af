package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ChangeModel {

    /**
     * Loads a page of the patients that match the keyword.
     */
    Observable<ResponseBody> queryPatients(String pageId, String total, String keyword);
}
