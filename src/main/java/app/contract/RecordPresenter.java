package app.contract;

import app.base.BasePresenter;
import com.tellador.doctor.bean.InfoBean;

import java.io.File;

public abstract class RecordPresenter extends BasePresenter<RecordModel, InfoView> {

    public abstract void changeInfo(InfoBean.InfoChange item);

    /**
     * uploadFile takes an int id, while RecordModel.uploadImage takes a String catid.
     */
    public abstract void uploadFile(File file, int id);

    public abstract void submitInfo();
}
