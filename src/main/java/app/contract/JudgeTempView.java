/*
 * vIndex is overloaded with and without a JudgeTempItem list; vFirst takes such a list and vDel an
 * int.
 */
package app.contract;

import com.tellador.doctor.bean.JudgeBean;

import java.util.List;

import app.base.MvpView;

public interface JudgeTempView extends MvpView {

    void vIndex();

    void vIndex(List<JudgeBean.JudgeTempItem> items);

    void vFirst(List<JudgeBean.JudgeTempItem> items);

    void vDel(int size);
}
