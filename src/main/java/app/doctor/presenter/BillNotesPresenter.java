/*
 * Loads cash notes one page at a time. pageId and total act as a paging cursor: logout sends the
 * current values and replaces them with the ones in each response, so repeated calls fetch the
 * pages in turn. clearSession first sets them back to "0" and "", so its fetch gets the first
 * page. A missing or empty list goes to the no-argument vList.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.BillNotesBean;

import app.contract.LogoutPresenter;
import app.model.api.ExchangeListRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.util.List;

public class BillNotesPresenter extends LogoutPresenter {
    public                  String pageId             = "0";
    public                  String total              = "";

    @Override
    public Object getModel() {
        return new ExchangeListRepository();
    }

    @Override
    public void logout() {
        if (model == null || view == null) return;
        io.reactivex.Observable request = model.queryCashList(pageId, total)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<BillNotesBean>(BillNotesBean.class) {
            @Override
            public void success(BillNotesBean core) {
                if (view == null || core == null) return;
                // The server's pageid and total become the cursor for the next call.
                pageId = core.getPageid();
                total = core.getTotal();
                List<BillNotesBean.BillNotesItem> list = core.getList();
                if (list == null || list.size() == 0) {
                    view.vList();
                } else {
                    view.vList(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void clearSession() {
        // The cursor is reset before logout runs, so that request carries the first-page values.
        pageId = "0";
        total = "";
        logout();
    }

    @Override
    public void destroy() {}
}
