/*
 * Two requests keyed by an int id, each returning an unparsed ResponseBody Observable; shareQuest
 * adds four String fields.
 */
package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface GroupModel {

    /**
     * Loads a questionnaire.
     */
    Observable<ResponseBody> loadQuest(int id);

    Observable<ResponseBody> shareQuest(int id, String catid, String type, String form, String tel);
}
