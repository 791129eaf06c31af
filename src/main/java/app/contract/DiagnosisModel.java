/*
 * Single request returning an unparsed OkHttp ResponseBody for a String id.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface DiagnosisModel {

    /**
     * Loads one template.
     */
    Observable<ResponseBody> loadTemplate(String id);
}
