package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface SearchModel {

    Observable<ResponseBody> searchByName(String id);

    /**
     * searchByCode takes two strings, while searchByName takes a single one.
     */
    Observable<ResponseBody> searchByCode(String title, String id);
}
