/*
 * Pages through orders from OrderIndexRepository for an id and type. shareRecord resets the
 * pageId/total cursor to "0" and "", loads the first page with a wait dialog and passes it to
 * vFirst. cancelShare asks for the next page with the current cursor and no dialog, then calls
 * vOrder(list), or the no-argument vOrder when the list is empty. Both store the server's cursor,
 * so repeated cancelShare calls move forward one page at a time.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PrescriptionBean;

import app.contract.SharePresenter;
import app.model.api.OrderIndexRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import okhttp3.ResponseBody;

import java.util.List;

public class PrescriptionListPresenter extends SharePresenter {
    /**
     * Both fields are null until shareRecord runs, so cancelShare is meant to follow it.
     */
    public                  String pageId;
    public                  String total;

    @Override
    public Object getModel() {
        return new OrderIndexRepository();
    }

    @Override
    public void shareRecord(String id, String type) {
        pageId = "0";
        total = "";
        io.reactivex.Observable request = model.queryOrders(id, type, pageId, total)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<PrescriptionBean.PrescriptionList>(PrescriptionBean.PrescriptionList.class) {
            @Override
            public void success(PrescriptionBean.PrescriptionList model) {
                if (model == null || view == null) return;
                pageId = model.getPageid();
                total = model.getTotal();
                // vFirst gets the list even when it is null or empty, unlike the cancelShare path.
                view.vFirst(model.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void cancelShare(String id, String type) {
        if (model == null || view == null) return;
        io.reactivex.Observable<ResponseBody> request = model.queryOrders(id, type, pageId, total);
        HttpObserver observer = new HttpObserver<PrescriptionBean.PrescriptionList>(PrescriptionBean.PrescriptionList.class) {
            @Override
            public void success(PrescriptionBean.PrescriptionList model) {
                if (model == null || view == null) return;
                pageId = model.getPageid();
                total = model.getTotal();
                List<PrescriptionBean> list = model.getList();
                // A missing or empty page goes to the no-argument vOrder.
                if (list == null || list.size() == 0) {
                    view.vOrder();
                } else {
                    view.vOrder(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {}
}
