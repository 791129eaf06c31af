package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface SignModel {

    /**
     * All four values, including date and num, are passed as strings.
     */
    Observable<ResponseBody> saveSignature(String title, String id, String date, String num);
}
