package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface AccountModel {

    /**
     * Loads a page of the bills of one month and type.
     */
    Observable<ResponseBody> queryBillList(String month, String type, String pageId, String total);
}
