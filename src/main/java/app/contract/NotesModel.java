package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface NotesModel {

    Observable<ResponseBody> queryNotes(String id);

    /**
     * page is a String, so callers convert page numbers before calling.
     */
    Observable<ResponseBody> queryDrugs(String page, String key);
}
