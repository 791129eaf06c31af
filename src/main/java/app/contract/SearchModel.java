package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface SearchModel {

    Observable<ResponseBody> loadArchive(String id);

    /**
     * Creates a group with this title that holds the patient.
     */
    Observable<ResponseBody> addPatientGroup(String patientId, String title);
}
