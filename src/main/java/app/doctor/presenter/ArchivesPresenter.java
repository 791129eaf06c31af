/*
 * Backs a patient-group screen with two requests on a PatientGroupApi, which getModel supplies and
 * the code reaches through a SearchModel cast. loginUser creates a group from a code and a title
 * and hands it to vAddGroup. queryUser loads one archive and hands it to GroupView.vInfo. Each
 * request is wrapped in WaitDialogTransformer with the current view, and its observer is kept in
 * helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PatientBean;

import app.contract.SearchModel;
import app.contract.UserPresenter;
import app.contract.GroupView;
import app.model.api.PatientGroupApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

public class ArchivesPresenter extends UserPresenter {
    @Override
    public Object getModel() {
        return new PatientGroupApi();
    }

    @Override
    public void loginUser(final String code, final String title) {
        // Only the model is checked here. A null view is caught later, inside success.
        if (this.model == null) {
            return;
        }
        HttpObserver<PatientBean.GroupItem> observer = new HttpObserver<PatientBean.GroupItem>(PatientBean.GroupItem.class) {
            @Override
            public void success(PatientBean.GroupItem data) {
                if (view == null || data == null) {
                    return;
                }
                // The returned item gets the title the caller sent, replacing any title the
                // response carried, before vAddGroup sees it.
                data.setTitle(title);
                view.vAddGroup(data);
            }
        };
        ((SearchModel) this.model).addPatientGroup(code, title)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void queryUser(String id) {
        if (this.view == null || this.model == null) {
            return;
        }
        HttpObserver<PatientBean.PatientArchivesBean> observer = new HttpObserver<PatientBean.PatientArchivesBean>(PatientBean.PatientArchivesBean.class) {
            @Override
            public void success(PatientBean.PatientArchivesBean data) {
                if (view == null || data == null) {
                    return;
                }
                ((GroupView) view).vInfo(data);
            }
        };
        ((SearchModel) this.model).loadArchive(id)
                .compose(new WaitDialogTransformer(this.view))
                .subscribe(observer);
        this.helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
