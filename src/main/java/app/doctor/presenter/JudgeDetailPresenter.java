/*
 * Presenter for a judge table's detail screen, backed by a QuestionApi model. selectJudge loads
 * the table description for an id and shows it through vInfo. deleteJudge requests share data for
 * an id and a type and shows it through vShare. Both calls skip the request when view or model is
 * missing, show a wait dialog, ignore null responses and add their observer to helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;

import app.contract.GroupModel;
import app.contract.JudgePresenter;
import app.contract.JudgeTableDescView;
import app.model.api.QuestionApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

public class JudgeDetailPresenter extends JudgePresenter {

    @Override
    public Object getModel() {
        return new QuestionApi();
    }

    @Override
    public void selectJudge(int id) {
        if (model == null || view == null) return;
        Observable request = ((GroupModel) model).loadQuest(id)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeTableDescBean> observer = new HttpObserver<JudgeTableDescBean>(JudgeTableDescBean.class) {
            @Override
            public void success(JudgeTableDescBean data) {
                // The view can be gone by the time the response arrives, so it is checked again
                // here. A null body produces no view call at all.
                if (view == null || data == null) return;
                ((JudgeTableDescView) view).vInfo(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteJudge(int id, String type) {
        if (view == null || model == null) return;
        // The fixed strings "0", "1" and "5" are passed to shareQuest unchanged, along with the
        // caller's id and type.
        Observable request = ((GroupModel) model).shareQuest(id, "0", "1", "5", type)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<ShareBean> observer = new HttpObserver<ShareBean>(ShareBean.class) {
            @Override
            public void success(ShareBean data) {
                if (view == null || data == null) return;
                ((JudgeTableDescView) view).vShare(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
