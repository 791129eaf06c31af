/*
 * Observer for the login request sent by RegisterPresenter2.register. If the server answers with
 * the link value "register", it sends a register request with the same phone, password and code,
 * and a LoginCallback handles that result. On a direct success it stores uid, ukey and skey, saves
 * the phone and password Base64-encoded in AppInfo when remember is set, and calls vLogin. The
 * presenter reference supplies model, view and helper.disposables.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.RegLoginBean;

import app.contract.CaptchaModel;
import app.contract.LoginView;
import app.network.HttpObserver;
import app.network.client.ShareHelper;
import app.rx.WaitDialogTransformer;
import com.common.base.util.AppInfo;

import io.reactivex.Observable;

public final class RegisterCallback
        extends HttpObserver<RegLoginBean> {
    public final boolean remember;
    public final String phone;
    public final String pwd;
    public final RegisterPresenter2 presenter;
    public final String code;

    @Override
    public void link(String link) {
        // the account is not registered yet: register it and log in
        if ("register".equals(link)) {
            // Model and view are read from the presenter when the link arrives, not at
            // construction. The register request is skipped if either one is null.
            Object model = this.presenter.model;
            if (model != null && this.presenter.view != null) {
                Observable request = ((CaptchaModel) model).register(this.phone, this.pwd, this.code)
                        .compose(new WaitDialogTransformer(this.presenter.view));
                // LoginCallback stores the keys and calls vLogin but never writes phone or pwd, so
                // remember has no effect on this path.
                LoginCallback callback = new LoginCallback(this.presenter, RegLoginBean.class);
                request.subscribe(callback);
                this.presenter.helper.disposables.add(callback);
            }
        }
    }

    @Override
    public void success(RegLoginBean data) {
        ShareHelper.saveUid(data.getUid());
        ShareHelper.saveUkey(data.getUkey());
        ShareHelper.saveSkey(data.getSkey());
        // Saved under the keys "phone" and "pwd", each Base64-encoded through
        // ShareHelper.encodeBase64. This happens only after the three keys have been stored.
        if (this.remember) {
            AppInfo.save("phone", ShareHelper.encodeBase64(this.phone));
            AppInfo.save("pwd", ShareHelper.encodeBase64(this.pwd));
        }

        ((LoginView) this.presenter.view).vLogin();
    }

    public RegisterCallback(boolean remember, String phone, String pwd, RegisterPresenter2 presenter, String code, Class<RegLoginBean> clazz) {
        super(clazz);
        this.remember = remember;
        this.phone = phone;
        this.pwd = pwd;
        this.presenter = presenter;
        this.code = code;
    }
}
