/*
 * Presenter that shows a judge table answer through a QuestionAnswerApi model. queryTemplate loads
 * a table description by skill tag. It calls vInfo with the whole bean and then vList with its
 * content rows, or only vInfo(null) when the response is null. deleteTemplate requests share data
 * for an id and an account and shows it through vShare. Both calls skip the request when view or
 * model is missing, show a wait dialog and add their observer to helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.JudgeTableBean;
import com.tellador.doctor.bean.JudgeTableDescBean;
import com.tellador.doctor.bean.ShareBean;

import app.contract.JudgeTableView;
import app.contract.LoginModel;
import app.contract.TemplatePresenter;
import app.model.api.QuestionAnswerApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

import java.util.List;

public class JudgeTableInfoPresenter extends TemplatePresenter {

    @Override
    public Object getModel() {
        return new QuestionAnswerApi();
    }

    @Override
    public void queryTemplate(String skillTag) {
        if (model == null || view == null) return;
        Observable request = ((LoginModel) model).loadAnswer(skillTag)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<JudgeTableDescBean> observer = new HttpObserver<JudgeTableDescBean>(JudgeTableDescBean.class) {
            @Override
            public void success(JudgeTableDescBean data) {
                if (view == null) return;
                if (data == null) {
                    ((JudgeTableView) view).vInfo(null);
                } else {
                    ((JudgeTableView) view).vInfo(data);
                    // vList is only reached for a non-null bean, after vInfo has already been
                    // called with it.
                    List<JudgeTableBean> list = data.getContent();
                    // A missing list and an empty list both become vList(null), so the view cannot
                    // tell zero rows from no rows.
                    if (list == null || list.size() == 0) {
                        ((JudgeTableView) view).vList(null);
                    } else {
                        ((JudgeTableView) view).vList(list);
                    }
                }
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteTemplate(int id, String account) {
        if (view == null || model == null) return;
        // The fixed strings "0", "1" and "7" go to shareAnswer with the caller's id and account.
        // JudgeDetailPresenter passes "5" in the same position to shareQuest.
        Observable request = ((LoginModel) model).shareAnswer(id, "0", "1", "7", account)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<ShareBean> observer = new HttpObserver<ShareBean>(ShareBean.class) {
            @Override
            public void success(ShareBean data) {
                if (view == null || data == null) return;
                ((JudgeTableView) view).vShare(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
