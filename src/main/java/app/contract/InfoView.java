/*
 * Receives an InfoBean, an ImageBean, and an argument-free vChange signal.
 */
package app.contract;

import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.InfoBean;

import app.base.MvpView;

public interface InfoView extends MvpView {

    void vInfo(InfoBean buffer);

    void vImage(ImageBean item);

    void vChange();
}
