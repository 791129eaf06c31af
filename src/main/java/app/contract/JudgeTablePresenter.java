/*
 * Presenter on JudgeTableModel and JudgeTableEditView; saveTables matches
 * JudgeTableModel.saveJudgeTable in parameter types and order.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeTableBean;

import java.util.List;

import app.base.BasePresenter;

public abstract class JudgeTablePresenter extends BasePresenter<JudgeTableModel, JudgeTableEditView> {

    public abstract void queryTables(String id);

    public abstract void saveTables(int index, String title, String uid, int count, List<JudgeTableBean> items);
}
