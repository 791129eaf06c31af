/*
 * Pages through prescription orders with an OrderApi2 model used as PatientArchiveModel. sendCode
 * fetches for an id and remembers it in sid. checkCode fetches again for the remembered id, and
 * clearCode resets paging before calling checkCode. Every query sends sid, pageId, total, status
 * and keyword. Each non-null response replaces pageId and total, so these fields act as a cursor
 * shared by all three methods.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PrescriptionBean;

import app.contract.PatientArchiveModel;
import app.contract.CodePresenter;
import app.contract.PrescriptionView;
import app.model.api.OrderApi2;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.util.List;

public class PrescriptionListPresenter3 extends CodePresenter {
    public String total = "";
    public String keyword = "";
    /**
     * status starts at "0" and keyword starts empty. Both are sent unchanged on every query, so a
     * caller changes the filter by setting them before the next request.
     */
    public String status = "0";
    public String pageId = "0";
    /**
     * Set only by sendCode. checkCode sends whatever is stored here, so it is null until sendCode
     * has run once.
     */
    private String sid;

    @Override
    public Object getModel() {
        return new OrderApi2();
    }

    @Override
    public void sendCode(String id) {
        if (this.model == null || this.view == null) {
            return;
        }
        HttpObserver<PrescriptionBean.PrescriptionList> observer = new HttpObserver<PrescriptionBean.PrescriptionList>(PrescriptionBean.PrescriptionList.class) {
            @Override
            public void success(PrescriptionBean.PrescriptionList data) {
                if (view == null) {
                    return;
                }
                // sendCode does not reset pageId or total, so it queries from wherever the cursor
                // stands. A null response leaves the cursor as it was and shows vFirst(null).
                if (data == null) {
                    ((PrescriptionView) view).vFirst(null);
                } else {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    ((PrescriptionView) view).vFirst(data.getList());
                }
            }
        };
        ((PatientArchiveModel) this.model).queryOrders(sid = id, pageId, total, status, keyword)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void checkCode() {
        if (this.model == null || this.view == null) {
            return;
        }
        // Sends the id given to sendCode and no wait dialog. Null data or an empty list calls the no-argument
        // vList(). Otherwise pageId and total advance from the response.
        HttpObserver<PrescriptionBean.PrescriptionList> observer = new HttpObserver<PrescriptionBean.PrescriptionList>(PrescriptionBean.PrescriptionList.class) {
            @Override
            public void success(PrescriptionBean.PrescriptionList data) {
                if (view == null) {
                    return;
                }
                if (data == null) {
                    ((PrescriptionView) view).vList();
                } else {
                    pageId = data.getPageid();
                    total = data.getTotal();
                    List<PrescriptionBean> list = data.getList();
                    if (list == null || list.size() == 0) {
                        view.vList();
                    } else {
                        ((PrescriptionView) view).vList(list);
                    }
                }
            }
        };
        ((PatientArchiveModel) this.model).queryOrders(sid, pageId, total, status, keyword)
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void clearCode() {
        // Resetting first makes checkCode query from page "0" with an empty total, still for the
        // sid stored by sendCode.
        pageId = "0";
        total = "";
        checkCode();
    }
}
