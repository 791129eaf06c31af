/*
 * Posts an order-list query to the order index endpoint. The request carries the sid, the paging
 * cursor, the payment and the keyword, is signed by ShareHelper.signParams together with pageId,
 * and is returned through Outlines.schedule.
 */
package app.model.api;

import app.base.PresenterBase;
import app.contract.PatientArchiveModel;
import app.network.client.ShareHelper;
import app.util.Outlines;
import okhttp3.ResponseBody;

import java.util.HashMap;

public class OrderApi2 extends PresenterBase implements PatientArchiveModel {
    @Override
    public io.reactivex.Observable<ResponseBody> queryOrders(String sid, String pageId, String total, String payment, String keyword) {
        HashMap<String, String> map = Outlines.mapOf("sid", sid, "pageid", pageId);
        map.put("total", total);
        map.put("payment", payment);
        map.put("keyword", keyword);
        // pageId is also the second argument of signParams, the same pattern the other api classes
        // here use.
        return Outlines.schedule(ShareHelper.createApi().post(
                "https://api.clinic.example/order/index", ShareHelper.signParams(map, pageId)));
    }
}
