/*
 * Manages the profile screen through UserRepository. changeInfo saves the profile fields and then
 * calls vChange. uploadFile sends an image together with a slot index. submitInfo loads the stored
 * profile into vInfo. Every request shows a wait dialog and adds its observer to
 * helper.disposables. Upload results go through an ImageUploadCallback built with this presenter,
 * so they reach the InfoView.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.InfoBean;

import app.contract.RecordPresenter;
import app.model.api.UserRepository;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import java.io.File;

public final class InfoPresenter extends RecordPresenter {
    @Override
    public Object getModel() {
        return new UserRepository();
    }

    @Override
    public void changeInfo(InfoBean.InfoChange infoChange) {
        // Both view and model must be set, or nothing is sent.
        if (view == null || model == null) return;
        // Argument order must match saveAuth. The int sex is sent as its decimal string.
        io.reactivex.Observable request = model.saveAuth(infoChange.getRealname(), infoChange.getIdcard(), String.valueOf(infoChange.getSex()),
                infoChange.getRegion(), infoChange.getCompany(), infoChange.getCard1(), infoChange.getCard2(), infoChange.getSignature())
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                view.vChange();
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void uploadFile(File file, int i) {
        if (view == null || model == null) return;
        // The slot index travels as text, so i = 2 is sent as "2".
        io.reactivex.Observable request = model.uploadImage(file, String.valueOf(i))
                .compose(new WaitDialogTransformer(view));
        // Both the file and this presenter are handed over, so the returned ImageBean carries the
        // local path and goes to this presenter's view.
        ImageUploadCallback callback = new ImageUploadCallback(file, this, ImageBean.class);
        request.subscribe(callback);
        helper.disposables.add(callback);
    }

    @Override
    public void submitInfo() {
        if (view == null || model == null) return;
        // loadInfo takes no arguments and fetches the stored profile; the result goes to vInfo as
        // it is.
        io.reactivex.Observable request = model.loadInfo()
                .compose(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<InfoBean>(InfoBean.class) {
            @Override
            public void success(InfoBean data) {
                view.vInfo(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {}
}
