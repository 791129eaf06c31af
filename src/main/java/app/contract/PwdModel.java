/*
 * One request taking a type id, page id and total, all as strings.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface PwdModel {

    Observable<ResponseBody> queryPharmacies(String typeId, String pageId, String total);
}
