package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface ExportModel {

    /**
     * Both date bounds and count are passed as strings; no numeric type is used.
     */
    Observable<ResponseBody> exportData(String dateStart, String dateEnd, String count);
}
