package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface NotesModel {

    Observable<ResponseBody> deleteQuest(String id);

    /**
     * Loads a page of the questionnaires.
     */
    Observable<ResponseBody> queryQuests(String pageId, String total);
}
