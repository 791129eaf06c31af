/*
 * Drives a cash withdrawal screen through ExchangeRepository. loadBillDetail submits a withdrawal
 * and tells the view through vAdd. refreshBill loads the cash summary, and only refreshBill wraps
 * its request in a WaitDialogTransformer bound to the view. Each observer is added to
 * helper.disposables with the presenter's other calls.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.BillCashBean;

import app.contract.BillPresenter;
import app.model.api.ExchangeRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import okhttp3.ResponseBody;

public class BillCashPresenter extends BillPresenter {
    @Override
    public Object getModel() {
        return new ExchangeRepository();
    }

    @Override
    public void loadBillDetail(String money, String account, String userName) {
        // Both view and model must be set, or the call is dropped and nothing is sent.
        if (view == null || model == null) return;
        io.reactivex.Observable<ResponseBody> request = model.withdraw(money, account, userName);
        HttpObserver observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                // The view is checked again because it can be null by the time the response
                // arrives.
                if (view == null) return;
                view.vAdd();
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void refreshBill() {
        if (model == null || view == null) return;
        io.reactivex.Observable request = model.loadCash()
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<BillCashBean>(BillCashBean.class) {
            @Override
            public void success(BillCashBean core) {
                if (view == null || core == null) return;
                view.vIndex(core.getInfo());
                // vIndex runs for any non-null response, but vList is called only when the list
                // has at least one entry, and it gets the money from the same info.
                if (view == null || core.getList() == null || core.getList().size() == 0)
                    return;
                view.vList(core.getInfo().getMoney(), core.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {}
}
