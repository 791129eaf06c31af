/*
 * Model interface with one call that returns the index response as a raw ResponseBody observable.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface HomeApi {

    Observable<ResponseBody> fetchIndex();
}
