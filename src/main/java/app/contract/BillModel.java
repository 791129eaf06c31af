package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface BillModel {

    Observable<ResponseBody> queryBill(String items, String page, String uid);

    /**
     * loadBill takes no arguments, while queryBill passes page and uid as strings.
     */
    Observable<ResponseBody> loadBill();
}
