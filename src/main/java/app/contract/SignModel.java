package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface SignModel {

    /**
     * Loads a page of the orders with this payment state that match the keyword.
     */
    Observable<ResponseBody> queryOrders(String payment, String keyword, String pageId, String total);
}
