/*
 * Drives the password-reset flow against PasswordApi, with each request behind a wait dialog.
 * sendCode requests a reset code for a mobile number. submit sends the number, code, new password
 * and the custom value. The view is told vCode or vSave only from the success callbacks, and
 * submit's response data is not read.
 */
package app.doctor.presenter;

import app.contract.BindPresenter;
import app.contract.ShareModel;
import app.model.api.PasswordApi;
import app.network.HttpObserver;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.ForgetBean;
import io.reactivex.Observable;

public class ForgetPasswordPresenter extends BindPresenter {

    @Override
    public Object getModel() {
        return new PasswordApi();
    }

    @Override
    public void sendCode(String mobile) {
        if (view != null && model != null) {
            Observable observable = ((ShareModel) model)
                    .sendResetCode(mobile)
                    .compose(new WaitDialogTransformer(view));
            // Overrides the no-argument success, so no response data is read here.
            HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
                @Override
                public void success() {
                    view.vCode();
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void submit(String mobile, String code, String pass, String custom) {
        if (view != null && model != null) {
            Observable observable = ((ShareModel) model)
                    .resetPassword(mobile, code, pass, custom)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<ForgetBean> observer = new HttpObserver<ForgetBean>(ForgetBean.class) {
                @Override
                public void success(ForgetBean data) {
                    view.vSave();
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);

        }
    }

    @Override
    public void destroy() {

    }

}
