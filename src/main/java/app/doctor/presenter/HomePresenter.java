/*
 * Presenter that loads home data through a UserApi model. loadWays fetches room data behind a wait
 * dialog and passes it to the view, together with a hint built from the same response. deleteWay
 * requests speed data for an id and a value and hands the list to the view as a HomeView. Both
 * calls subscribe an HttpObserver and add it to helper.disposables, and destroy does nothing
 * itself.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.UserBean;

import app.contract.HomeView;
import app.contract.WayModel;
import app.contract.WayPresenter;
import app.model.api.UserApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

public class HomePresenter extends WayPresenter {

    @Override
    public Object getModel() {
        return new UserApi();
    }

    @Override
    public void loadWays() {
        // Both model and view must be set; otherwise no request is sent and the view gets no
        // callback.
        if (model == null || view == null) return;
        Observable request = ((WayModel) model).loadRoom()
                .compose(new WaitDialogTransformer(view));
        HttpObserver<UserBean.HomBean> observer = new HttpObserver<UserBean.HomBean>(UserBean.HomBean.class) {
            @Override
            public void success(UserBean.HomBean data) {
                view.pRoom(data);
                // Runs right after pRoom and uses the same response, passing its card flag and UI
                // data to vHint.
                view.vHint(data.getIscard(), data.getDataUI());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void deleteWay(int id, String value) {
        if (model == null || view == null) return;
        // The int id becomes a string by concatenation, e.g. 12 is sent as "12". Unlike loadWays,
        // no wait dialog is attached.
        Observable request = ((WayModel) model).loadSpeed("" + id, value);
        HttpObserver<UserBean.HomeSpeed> observer = new HttpObserver<UserBean.HomeSpeed>(UserBean.HomeSpeed.class) {
            @Override
            public void success(UserBean.HomeSpeed data) {
                ((HomeView) view).vSpeed(data.getList());
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
