package app.contract;

import com.tellador.doctor.bean.JudgeTableBean;

import java.util.List;

import e.a.e_2;
import h.k0;

public interface JudgeTableModel {

    /**
     * count is an int here, and the items list is passed separately.
     */
    e_2<k0> saveJudgeTable(int index, String title, String content, int count, List<JudgeTableBean> items);

    e_2<k0> queryJudgeTable(String id);
}
