/*
 * One order query taking sid, paging, payment and keyword, all as strings.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PatientArchiveModel {

    Observable<ResponseBody> queryOrders(String sid, String pageId, String total, String payment, String keyword);
}
