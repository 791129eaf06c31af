package app.contract;

import app.base.MvpView;
import com.tellador.doctor.bean.JudgeNotesBean;

import java.util.List;

/**
 * vList() ends paging, vList(list) appends a page; vFirst and vRefresh replace the list.
 */
public interface JudgeNotesView extends MvpView {

    void vList();

    void vList(List<? extends JudgeNotesBean.JudgeNotesItem> notes);

    void vFirst(List<JudgeNotesBean.JudgeNotesItem> notes);

    void vRefresh(List<JudgeNotesBean.JudgeNotesItem> notes);
}
