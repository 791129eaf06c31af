/*
 * Receives a JudgeTableDescBean through vInfo and a ShareBean through vShare.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;

import app.base.MvpView;

public interface JudgeTableDescView extends MvpView {

    void vInfo(JudgeTableDescBean buffer);

    void vShare(ShareBean buffer);
}
