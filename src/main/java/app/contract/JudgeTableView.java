/*
 * Receives a JudgeTableBean list, a JudgeTableDescBean and a ShareBean; vInfo and vShare have the
 * same signatures as JudgeTableDescView's callbacks.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;

import java.util.List;

import app.base.MvpView;

public interface JudgeTableView extends MvpView {

    void vList(List<JudgeTableBean> items);

    void vInfo(JudgeTableDescBean buffer);

    void vShare(ShareBean buffer);
}
