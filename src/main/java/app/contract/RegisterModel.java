package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface RegisterModel {

    /**
     * Adds a patient to a group or, with status "2", removes them from it.
     */
    Observable<ResponseBody> changeMember(String patientId, String groupId, String status);

    Observable<ResponseBody> loadGroupInfo(String groupId, String pageId, String total);
}
