/*
 * One request taking a page id, total and month, all as strings.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PasswordModel {

    Observable<ResponseBody> queryBills(String pageId, String total, String month);
}
