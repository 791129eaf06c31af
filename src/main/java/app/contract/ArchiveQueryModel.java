package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ArchiveQueryModel {

    /**
     * Finds the groups whose title holds the keyword.
     */
    Observable<ResponseBody> searchGroups(String keyword);

    Observable<ResponseBody> queryPatients(String keyword, String pageId, String total);
}
