/*
 * Presenter for editing a judge table through a QuestionEditApi model. queryTables loads a table
 * description by title and passes it to vJudgeTable. saveTables sends the id, title, remark,
 * knowledgeAuth and content rows. From the response it builds a JudgeTableDescBean out of the
 * returned id and the values it sent, so vSubmit gets the saved table without a second request.
 * Both calls need view and model, show a wait dialog and keep their observer in
 * helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.JudgeBean;
import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.bean.JudgeTableDescBean;

import app.contract.JudgeTableModel;
import app.contract.JudgeTablePresenter;
import app.model.api.QuestionEditApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

import java.util.List;

public class JudgeSubmitPresenter extends JudgeTablePresenter {

    @Override
    public Object getModel() {
        return new QuestionEditApi();
    }

    @Override
    public void queryTables(String title) {
        if (model == null || view == null) return;
        Observable request = ((JudgeTableModel) model).queryJudgeTable(title)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeTableDescBean> observer = new HttpObserver<JudgeTableDescBean>(JudgeTableDescBean.class) {
            @Override
            public void success(JudgeTableDescBean data) {
                if (view == null) return;
                // Unlike saveTables, this does not check for a null body, so vJudgeTable can
                // receive null.
                view.vJudgeTable(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void saveTables(int id, String title, String remark, int knowledgeAuth, List<JudgeTableBean> content) {
        if (model == null || view == null) return;
        Observable request = ((JudgeTableModel) model).saveJudgeTable(id, title, remark, knowledgeAuth, content)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeBean.JudgeTempItem> observer = new HttpObserver<JudgeBean.JudgeTempItem>(JudgeBean.JudgeTempItem.class) {
            @Override
            public void success(JudgeBean.JudgeTempItem data) {
                if (view == null || data == null) return;
                // Only the id comes from the server. Content, title and remark are the arguments
                // captured from this saveTables call. For example, a returned id 42 gives a bean
                // with id "42" and the caller's title and remark.
                JudgeTableDescBean item = new JudgeTableDescBean();
                item.setId("" + data.getId());
                item.setContent(content);
                item.setTitle(title);
                item.setRemark(remark);
                view.vSubmit(item);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }

}
