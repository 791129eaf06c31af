/*
 * Both callbacks, vJudgeTable and vSubmit, receive a JudgeTableDescBean.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeTableDescBean;

import app.base.MvpView;

public interface JudgeTableEditView extends MvpView {

    void vJudgeTable(JudgeTableDescBean buffer);

    void vSubmit(JudgeTableDescBean buffer);
}
