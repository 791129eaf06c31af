package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.InfoBean;

import app.contract.RecordModel;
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
        if (view == null || model == null) return;
        // Argument order must match saveRecord. The int sex is sent as its decimal string.
        e.a.e_2 request = ((RecordModel) model).saveRecord(infoChange.getRealname(), infoChange.getIdcard(), String.valueOf(infoChange.getSex()),
                infoChange.getRegion(), infoChange.getCompany(), infoChange.getCard1(), infoChange.getCard2(), infoChange.getSignature())
                .c(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<Object>(Object.class) {
            // The body is typed as Object, so only completion matters; the view is told through
            // vChange.
            @Override
            public void success() {
                view.vChange();
            }
        };
        request.a(observer);
        helper.disposables.c(observer);
    }

    @Override
    public void uploadFile(File file, int i) {
        if (view == null || model == null) return;
        // The int i is sent as its decimal string.
        e.a.e_2 request = ((RecordModel) model).uploadRecord(file, String.valueOf(i))
                .c(new WaitDialogTransformer(view));
        // The callback keeps the local file so the uploaded image can be linked to its on-device
        // path.
        ImageUploadCallback callback = new ImageUploadCallback(file, this, ImageBean.class);
        request.a(callback);
        helper.disposables.c(callback);
    }

    @Override
    public void submitInfo() {
        if (view == null || model == null) return;
        e.a.e_2 request = ((RecordModel) model).loadRecord()
                .c(new WaitDialogTransformer(view));
        HttpObserver observer = new HttpObserver<InfoBean>(InfoBean.class) {
            @Override
            public void success(InfoBean data) {
                view.vInfo(data);
            }
        };
        request.a(observer);
        helper.disposables.c(observer);
    }

    @Override
    public void destroy() {}
}
