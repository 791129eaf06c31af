package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ArchiveModel {

    /**
     * queryArchive takes three strings, while deleteArchive needs only the id.
     */
    Observable<ResponseBody> queryArchive(String title, String id, String page);

    Observable<ResponseBody> deleteArchive(String id);
}
