/*
 * Loads one prescription template by id from RemedyRepository behind a wait dialog and passes it
 * to the TemplateInfoView.
 */
package app.doctor.presenter;

import app.contract.DiagnosisModel;
import app.contract.DiagnosisPresenter;
import app.contract.TemplateInfoView;
import app.model.api.RemedyRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.PrescriptionTempBean;
import io.reactivex.Observable;

public class PrescriptionInfoPresenter extends DiagnosisPresenter {

    @Override
    public Object getModel() {
        return new RemedyRepository();
    }

    @Override
    public void loadDiagnosis(String id) {
        // Both checks stop a request from starting when there is no model to ask or no view to
        // fill.
        if (model != null && view != null) {
            Observable observable = ((DiagnosisModel) model)
                    .loadTemplate(id)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<PrescriptionTempBean.InfoBean> observer = new HttpObserver<PrescriptionTempBean.InfoBean>(PrescriptionTempBean.InfoBean.class) {
                @Override
                public void success(PrescriptionTempBean.InfoBean data) {
                    // The view is checked again here because the response arrives later than the
                    // call. A null body shows nothing.
                    if (view != null && data != null) {
                        ((TemplateInfoView) view).vInfo(data);
                    }
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void destroy() {

    }
}
