package app.contract;

import app.base.MvpView;
import com.tellador.doctor.bean.JudgeNotesBean;

import java.util.List;

/**
 * vList takes no data; list contents arrive only through vFirst or vRefresh.
 */
public interface JudgeNotesView extends MvpView {

    void vList();

    void vFirst(List<JudgeNotesBean.JudgeNotesItem> notes);

    void vRefresh(List<JudgeNotesBean.JudgeNotesItem> notes);
}
