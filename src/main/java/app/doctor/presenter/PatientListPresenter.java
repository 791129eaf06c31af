/*
 * Paged patient search presenter over a PatientSearchApi model, with pageId, total and filter as
 * the query state. loadChange requests the first page behind a wait dialog and shows it through
 * vFirst. clearChange requests the first page without a dialog and shows it through vRefresh.
 * submitChange sends the stored cursor and filter to get the following page and appends it through
 * vPatient. Each success with a non-null body copies the response's page id and total into the
 * fields, so submitChange continues from whatever page was loaded last.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PatientBean;

import app.contract.ChangeModel;
import app.contract.ChangePresenter;
import app.contract.PatientListView;
import app.model.api.PatientSearchApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

import java.util.List;

public class PatientListPresenter extends ChangePresenter {

    public String pageId = "0";
    public String total = "";
    /**
     * No method here assigns filter. loadChange and clearChange always send an empty filter, so
     * only submitChange uses this value.
     */
    public String filter = "";

    @Override
    public Object getModel() {
        return new PatientSearchApi();
    }

    /**
     * pageId and total are not reset here. The first-page cursor is written only when the response
     * arrives.
     */
    @Override
    public void loadChange() {
        //发起请求
        Observable request = ((ChangeModel) model).queryPatients("0", "", "")
                .compose(new WaitDialogTransformer(view));
        HttpObserver<PatientBean> observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean data) {
                // A null body leaves both the cursor and the list unchanged. An empty page gives
                // vFirst(null).
                if (view == null || data == null) return;
                pageId = data.getPageid();
                total = data.getTotal();
                List<PatientBean.PatientDesc> list = data.getList();
                if (list == null || list.size() == 0) {
                    ((PatientListView) view).vFirst(null);
                } else {
                    ((PatientListView) view).vFirst(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void submitChange() {
        if (view == null || model == null) return;
        // This is the only request that sends the stored cursor and filter. The first-page
        // requests pass "0" and two empty strings.
        Observable request = ((ChangeModel) model).queryPatients(pageId, total, filter);
        HttpObserver<PatientBean> observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean bean) {
                if (view == null || bean == null) return;
                pageId = bean.getPageid();
                total = bean.getTotal();
                List<PatientBean.PatientDesc> list = bean.getList();
                if (list == null || list.size() == 0) {
                    // An empty or missing page ends in the no-argument vPatient. The cursor has
                    // already been updated from this response.
                    view.vPatient();
                } else {
                    view.vPatient(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void clearChange() {
        // Same first-page query as loadChange, but without a wait dialog, and results go to
        // vRefresh.
        if (view == null || model == null) return;
        //发起请求
        Observable request = ((ChangeModel) model).queryPatients("0", "", "");
        HttpObserver<PatientBean> observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean bean) {
                if (view == null || bean == null) return;
                pageId = bean.getPageid();
                total = bean.getTotal();
                List<PatientBean.PatientDesc> list = bean.getList();
                if (list == null || list.size() == 0) {
                    ((PatientListView) view).vRefresh(null);
                } else {
                    ((PatientListView) view).vRefresh(list);
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }


}
