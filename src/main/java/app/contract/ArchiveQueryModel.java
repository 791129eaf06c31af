package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ArchiveQueryModel {

    /**
     * count is a String, and saveArchive takes three strings in a fixed order.
     */
    Observable<ResponseBody> queryArchive(String count);

    Observable<ResponseBody> saveArchive(String id, String key, String code);
}
