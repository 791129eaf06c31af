/*
 * Works on a single order or template through OrderRepository. queryTemplate reports the id to
 * vDel, deleteTemplate loads detail into vInfo, saveTemplate posts a template through
 * saveAsTemplate, and selectTemplate fetches share data for vShare. All four need both model and
 * view set, show a wait dialog and add their observer to helper.disposables. The method names do
 * not match the model calls they make, so go by the call when changing one.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.PrescriptionDescBean;
import com.tellador.doctor.bean.PrescriptionTempBean;
import com.tellador.doctor.bean.ShareBean;

import app.contract.PrescriptionTempPresenter;
import app.model.api.OrderRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

/**
 * 处方模板的删除、详情、保存与分享
 */
public class PrescriptionPresenter extends PrescriptionTempPresenter {
    @Override
    public Object getModel() {
        return new OrderRepository();
    }

    @Override
    public void queryTemplate(String id) {
        if (model == null || view == null) return;
        // This method calls the model's cancelOrder; vDel reports the removal.
        io.reactivex.Observable request = model.cancelOrder(id)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                if (view == null) return;
                // The id comes from the method argument, so the view learns which entry was
                // removed.
                view.vDel(id);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteTemplate(String id) {
        if (model == null || view == null) return;
        // The detail is loaded by id through loadOrder.
        io.reactivex.Observable request = model.loadOrder(id)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<PrescriptionDescBean>(PrescriptionDescBean.class) {
            @Override
            public void success(PrescriptionDescBean bean) {
                if (view == null) return;
                // The bean is passed on even when it is null.
                view.vInfo(bean);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void saveTemplate(PrescriptionTempBean.InfoBean infoBean) {
        if (model == null || view == null) return;
        io.reactivex.Observable request = model.saveAsTemplate(infoBean)
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<PrescriptionTempBean.InfoBean>(PrescriptionTempBean.InfoBean.class) {
            @Override
            public void success(PrescriptionTempBean.InfoBean obj) {
                // The result only reaches HttpObserver's own success handling, and no view method
                // is called after a save.
                super.success(obj);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void selectTemplate(String id) {
        if (model == null || view == null) return;
        // The three fixed values are passed to shareOrder as is.
        io.reactivex.Observable request = model.shareOrder(id, "0", "1", "6")
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<ShareBean>(ShareBean.class) {
            @Override
            public void success(ShareBean shareBean) {
                // A null share result is dropped without a view call.
                if (view == null || shareBean == null) return;
                view.vShare(shareBean);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {}
}
