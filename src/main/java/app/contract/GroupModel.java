package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface GroupModel {

    /**
     * deleteGroup takes an int index, not a String id like the other deletes.
     */
    Observable<ResponseBody> deleteGroup(int index);

    Observable<ResponseBody> saveGroup(int index, String title, String id, String page, String size);
}
