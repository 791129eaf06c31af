/*
 * Presenter that fetches index data from a UserIndexApi model behind a wait dialog and passes the
 * result to the view, cast to HomeView2, through pIndex. The observer is kept in
 * helper.disposables, and destroy is empty.
 */
package app.doctor.presenter;

import android.annotation.SuppressLint;

import com.tellador.doctor.bean.UserBean;

import app.contract.HomeApi;
import app.contract.HomePresenter2;
import app.contract.HomeView2;
import app.model.api.UserIndexApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

@SuppressLint("CheckResult")
public class IndexPresenter extends HomePresenter2 {
    @Override
    public Object getModel() {
        return new UserIndexApi();
    }

    @Override
    public void loadIndex() {
        if (model == null || view == null) return;
        Observable request = ((HomeApi) model).fetchIndex()
                .compose(new WaitDialogTransformer(view));
        HttpObserver<UserBean.IndexBean> observer = new HttpObserver<UserBean.IndexBean>(UserBean.IndexBean.class) {
            @Override
            public void success(UserBean.IndexBean data) {
                // The view is checked again when the response arrives, not only at subscription. A
                // null body is dropped, so pIndex never receives null.
                if (view == null || data == null) return;
                ((HomeView2) view).pIndex(data);
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void destroy() {

    }
}
