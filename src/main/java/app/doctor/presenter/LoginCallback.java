/*
 * Observer for the register request sent by RegisterCallback. On success it stores the returned
 * uid, ukey and skey through ShareHelper, then calls vLogin on the presenter's view as a
 * LoginView.
 */
package app.doctor.presenter;

import com.tellador.doctor.bean.RegLoginBean;

import app.contract.LoginView;
import app.network.HttpObserver;
import app.network.client.ShareHelper;

public final class LoginCallback
        extends HttpObserver<RegLoginBean> {
    /**
     * Used only to reach the view once the response arrives.
     */
    public final RegisterPresenter2 presenter;

    @Override
    public void success(RegLoginBean data) {
        ShareHelper.saveUid(data.getUid());
        ShareHelper.saveUkey(data.getUkey());
        ShareHelper.saveSkey(data.getSkey());
        ((LoginView) this.presenter.view).vLogin();
    }

    public LoginCallback(RegisterPresenter2 presenter, Class<RegLoginBean> clazz) {
        super(clazz);
        this.presenter = presenter;
    }
}
