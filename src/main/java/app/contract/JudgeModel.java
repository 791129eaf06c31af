package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface JudgeModel {

    Observable<ResponseBody> queryJudge(String dateStart, String dateEnd);

    /**
     * deleteJudge takes two strings, while loadJudge takes only a uid.
     */
    Observable<ResponseBody> deleteJudge(String items, String id);

    Observable<ResponseBody> loadJudge(String uid);
}
