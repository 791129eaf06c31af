package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface DiagnosisModel {

    /**
     * The only argument, page, is passed as a String.
     */
    Observable<ResponseBody> queryDiagnosis(String page);
}
