package app.doctor.presenter;

import com.tellador.doctor.bean.ImageBean;

import app.contract.InfoView;
import app.network.HttpObserver;

import java.io.File;

/**
 * 图片上传结果回调
 */
public final class ImageUploadCallback extends HttpObserver {
    /**
     * 上传的本地文件
     */
    public              final       File             file;
    public final InfoPresenter presenter;

    @Override
    public void success(Object obj) {
        ImageBean imageBean = (ImageBean) obj;
        if (imageBean != null) {
            // The absolute path of the local file is stored on the bean before it reaches the
            // view.
            imageBean.setAbsolute(file.getAbsolutePath());
            ((InfoView) presenter.view).vImage(imageBean);
        }
    }

    public ImageUploadCallback(File file, InfoPresenter infoPresenter, Class<ImageBean> cls) {
        super(cls);
        this.file = file;
        this.presenter = infoPresenter;
    }
}
