/*
 * Two requests returning raw ResponseBody Observables; shareAnswer takes the same parameters as
 * GroupModel.shareQuest.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface LoginModel {

    /**
     * Shares an answered questionnaire.
     */
    Observable<ResponseBody> shareAnswer(int id, String catid, String type, String form, String tel);

    Observable<ResponseBody> loadAnswer(String id);
}
