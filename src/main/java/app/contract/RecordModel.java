/*
 * Requests returning raw ResponseBody Observables; saveAuth sends eight strings, uploadImage a
 * java.io.File with a String catid, and loadInfo takes nothing.
 */
package app.contract;

import java.io.File;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface RecordModel {

    /**
     * Submits the doctor's certification details.
     */
    Observable<ResponseBody> saveAuth(String realname, String idcard, String sex, String region, String company, String card1, String card2, String signature);

    Observable<ResponseBody> loadInfo();

    Observable<ResponseBody> uploadImage(File file, String catid);
}
