/*
 * Presenter for phone sign-in over a LoginApi model. sendRegisterCode asks the server to send a
 * code and calls vCode on success. register sends phone, password and code as a login request and
 * leaves the outcome to a RegisterCallback, which may go on to register the account. Both calls
 * need view and model, show a wait dialog and keep their observer in helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.RegLoginBean;

import app.contract.CaptchaModel;
import app.contract.RegisterPresenter;
import app.model.api.LoginApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;

import io.reactivex.Observable;

public final class RegisterPresenter2
        extends RegisterPresenter {

    @Override
    public Object getModel() {
        return new LoginApi();
    }

    @Override
    public void sendRegisterCode(String phone) {
        if (view == null || model == null) return;
        Observable request = ((CaptchaModel) model).sendLoginCode(phone)
                .compose(new WaitDialogTransformer(view));
        HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success(Object data) {
                // The body is ignored; any successful response leads to vCode.
                view.vCode();
            }
        };
        request.subscribe(observer);
        helper.disposables.add(observer);
    }

    @Override
    public void register(String phone, String pwd, String code, boolean remember) {
        if (view == null || model == null) return;
        // register starts with login. RegisterCallback sends the actual register request only when
        // the server replies with the "register" link.
        Observable request = ((CaptchaModel) model).login(phone, pwd, code)
                .compose(new WaitDialogTransformer(view));
        // Holds a reference to this presenter so the callback can reach model, view and
        // helper.disposables after the response arrives.
        RegisterCallback callback = new RegisterCallback(remember, phone, pwd, this, code, RegLoginBean.class);
        request.subscribe(callback);
        helper.disposables.add(callback);
    }

    @Override
    public void destroy() {

    }
}
