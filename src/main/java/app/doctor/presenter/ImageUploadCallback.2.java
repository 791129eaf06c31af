package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;

import app.contract.HerbsView;
import app.network.HttpObserver;

import java.io.File;

/**
 * Observer for HerbPresenter.uploadFile. On a non-null result it stores the uploaded file's
 * absolute path in the bean, then passes it to HerbsView.vUpImage.
 */
public final class ImageUploadCallback extends HttpObserver<ImageBean> {
    public final File file;
    public final HerbPresenter presenter;

    public ImageUploadCallback(File file, HerbPresenter presenter, Class<ImageBean> dataClass) {
        super(dataClass);
        this.file = file;
        this.presenter = presenter;
    }

    @Override
    public void success(ImageBean data) {
        if (data == null) {
            return;
        }
        data.setAbsolute(this.file.getAbsolutePath());
        ((HerbsView) this.presenter.view).vUpImage(data);
    }
}
