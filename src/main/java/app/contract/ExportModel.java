package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ExportModel {

    /**
     * Loads a page of the templates that match the keyword.
     */
    Observable<ResponseBody> queryTemplates(String pageId, String total, String keyword);
}
