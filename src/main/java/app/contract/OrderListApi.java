package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface OrderListApi {

    Observable<ResponseBody> fetchOrders(String pageid, String total);
}
