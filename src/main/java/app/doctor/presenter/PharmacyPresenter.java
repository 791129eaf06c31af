/*
 * Loads pharmacy entries for a type from ConfigTypesApi, used as PwdModel. It does not use
 * helper.disposables. It keeps only the latest request in pendingCall and disposes any unfinished
 * one before starting a new search, so an older response cannot reach the view after a newer
 * search. destroy disposes the last one.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PharmacyBean;

import app.contract.BasePharmacyPresenter;
import app.contract.PwdModel;
import app.model.api.ConfigTypesApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

public class PharmacyPresenter extends BasePharmacyPresenter {
    public                  String pageId             = "0";
    public                  String total              = "";

    @Override
    public Object getModel() {
        return new ConfigTypesApi();
    }

    /**
     * Holds the observer of the most recent search, and is null before the first one.
     */
    public io.reactivex.disposables.Disposable pendingCall = null;

    @Override
    public void searchPharmacy(String typeId) {
        // The cursor is reset on every search, so each call asks for the first page.
        pageId = "0";
        total = "";
        // 取消上一次尚未完成的请求
        if (pendingCall != null && !pendingCall.isDisposed()) {
            pendingCall.dispose();
        }
        io.reactivex.Observable request = ((PwdModel) model).queryPharmacies(typeId, pageId, total)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<PharmacyBean>(PharmacyBean.class) {
            @Override
            public void success(PharmacyBean core) {
                if (view == null) return;
                pageId = core.getPageid();
                total = core.getTotal();
                view.vItem(core.getList());
            }
        };
        request.subscribe(observer);
        pendingCall = observer;
    }

    @Override
    public void destroy() {
        if (pendingCall != null) pendingCall.dispose();
    }
}
