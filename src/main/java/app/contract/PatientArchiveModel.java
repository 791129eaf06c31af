package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PatientArchiveModel {

    /**
     * All five arguments are strings, so swapped values still compile; keep this order.
     */
    Observable<ResponseBody> saveArchive(String type, String items, String page, String key, String name);
}
