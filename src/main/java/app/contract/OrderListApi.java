/*
 * Model interface with one paged query that takes the page id and total as strings.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface OrderListApi {

    Observable<ResponseBody> queryRecords(String pageId, String total);
}
