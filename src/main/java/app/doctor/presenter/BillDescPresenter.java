/*
 * Runs a paged bill query through the account model. login stores the two query strings and
 * fetches the first page behind a wait dialog, while logout fetches the next page using the stored
 * strings and cursor. Each success copies the server's pageid and total into the shared fields, so
 * the next call continues from where the last response left off. clearLogin resets the cursor and
 * reloads through logout.
 */
package app.doctor.presenter;

import app.contract.AccountModel;
import app.contract.BillListView;
import app.contract.LoginPresenter;
import app.model.api.RevenueListRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.BillDescBean;
import io.reactivex.Observable;
import java.util.List;

public class BillDescPresenter extends LoginPresenter {

    /**
     * Paging cursor sent with each query. "0" with an empty total asks for the first page, and
     * each response replaces both values.
     */
    public String pageId = "0", total = "";

    public String name = "", code = "";

    @Override
    public Object getModel() {
        return new RevenueListRepository();
    }

    @Override
    public void login(String username, String pwd) {
        // Kept so that logout and clearLogin can repeat the same query for later pages.
        name = username;
        code = pwd;
        // A new query starts from the first page.
        pageId = "0";
        total = "";
        if (view != null && model != null) {
            Observable observable = ((AccountModel) model)
                    .queryBillList(username, pwd, pageId, total)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<BillDescBean> observer = new HttpObserver<BillDescBean>(BillDescBean.class) {
                @Override
                public void success(BillDescBean data) {
                    if (view != null && data != null) {
                        pageId = data.getPageid();
                        total = data.getTotal();
                        ((BillListView) view).vFirst(data.getList());
                    }
                }
            };
            observable.subscribe(observer);
            // Added to helper.disposables so it can be disposed together with the presenter's
            // other pending requests.
            helper.disposables.add(observer);
        }
    }

    @Override
    public void logout() {
        if (view != null && model != null) {
            Observable observable = ((AccountModel) model)
                    .queryBillList(name, code, pageId, total);
            HttpObserver<BillDescBean> observer = new HttpObserver<BillDescBean>(BillDescBean.class) {
                @Override
                public void success(BillDescBean data) {
                    if (view != null && data != null) {
                        pageId = data.getPageid();
                        total = data.getTotal();
                        List<BillDescBean.BillDescItem> list = data.getList();
                        // A null or empty page goes to the no-argument vList rather than passing
                        // an empty list.
                        if (list != null && list.size() != 0) {
                            ((BillListView) view).vList(list);
                        } else {
                            view.vList();
                        }
                    }
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void clearLogin() {
        // Resetting before logout makes it request the first page again, without the wait dialog
        // that login adds.
        pageId = "0";
        total = "";
        logout();
    }

    @Override
    public void destroy() {

    }

}
