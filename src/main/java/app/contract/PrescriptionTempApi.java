/*
 * Model interface with one query that pages templates by page id and total and filters them by
 * keyword.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PrescriptionTempApi {

    Observable<ResponseBody> queryTemplates(String pageid, String total, String keyword);
}
