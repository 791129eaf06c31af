package app.contract;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface BillModel {

    Observable<ResponseBody> withdraw(String type, String money, String id);

    /**
     * Loads the balance and the preset amounts to withdraw.
     */
    Observable<ResponseBody> loadCash();
}
