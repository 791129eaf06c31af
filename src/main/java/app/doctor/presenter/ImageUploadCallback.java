/*
 * Receives the parsed upload response as an ImageBean, records on it the absolute path of the
 * local file that was sent, and forwards it to the view of the presenter it was built for.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;

import app.contract.HerbsView;
import app.contract.InfoView;
import app.network.HttpObserver;

import java.io.File;

/**
 * 图片上传结果回调
 * InfoPresenter.uploadFile results go to InfoView.vImage, HerbPresenter.uploadFile results to
 * HerbsView.vUpImage; the constructor used picks which.
 */
public final class ImageUploadCallback extends HttpObserver {
    /**
     * 上传的本地文件
     */
    public              final       File             file;
    /**
     * Set only by the InfoPresenter constructor and null otherwise.
     */
    public final InfoPresenter presenter;
    /**
     * Set only by the HerbPresenter constructor; success tests this field to choose the target
     * view.
     */
    public final HerbPresenter herbPresenter;

    @Override
    public void success(Object obj) {
        // The cast relies on both constructors passing an ImageBean class to the superclass.
        ImageBean imageBean = (ImageBean) obj;
        // A null result is dropped without any view call.
        if (imageBean != null) {
            imageBean.setAbsolute(file.getAbsolutePath());
            if (herbPresenter != null) {
                ((HerbsView) herbPresenter.view).vUpImage(imageBean);
            } else {
                ((InfoView) presenter.view).vImage(imageBean);
            }
        }
    }

    public ImageUploadCallback(File file, InfoPresenter infoPresenter, Class<ImageBean> cls) {
        super(cls);
        this.file = file;
        this.presenter = infoPresenter;
        this.herbPresenter = null;
    }

    public ImageUploadCallback(File file, HerbPresenter presenter, Class<ImageBean> dataClass) {
        super(dataClass);
        this.file = file;
        this.presenter = null;
        this.herbPresenter = presenter;
    }
}
