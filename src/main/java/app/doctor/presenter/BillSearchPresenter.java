/*
 * Searches bills for a user from the first page, reached by resetting the cursor fields, and shows
 * a wait dialog during the request.
 */
package app.doctor.presenter;

import app.contract.SearchPresenter;
import app.model.api.RevenueRepository;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.BillDescBean;
import io.reactivex.Observable;

public class BillSearchPresenter extends SearchPresenter {

    public String pageId = "0", total = "";

    @Override
    public Object getModel() {
        return new RevenueRepository();
    }

    @Override
    public void searchPatient(String user) {
        pageId = "0";
        total = "";
        if (model != null && view != null) {
            Observable observable = model
                    .queryBills(pageId, total, user)
                    .compose(new WaitDialogTransformer(view));
            // BillDescObserver writes the response cursor back into pageId and total and updates
            // this presenter's view.
            BillDescObserver observer = new BillDescObserver(this, BillDescBean.class);
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void destroy() {

    }
}
