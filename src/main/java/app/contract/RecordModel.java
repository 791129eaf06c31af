package app.contract;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface RecordModel {

    /**
     * All eight values, including page and size, are passed as strings.
     */
    Observable<ResponseBody> saveRecord(String items, String page, String size, String key, String name, String type, String depNo, String doctorno);

    Observable<ResponseBody> loadRecord();

    Observable<ResponseBody> uploadRecord(File file, String type);
}
