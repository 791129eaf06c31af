/*
 * Handles registration over LoginRepository. queryOrders asks for a registration code and reports
 * vCode. submitOrder registers with openid, password and code, stores the returned uid, ukey and
 * skey through ShareHelper, and calls vFinish and vRegister on the view.
 */
package app.doctor.presenter;

import app.contract.OrderPresenter;
import app.model.api.LoginRepository;
import app.network.HttpObserver;
import app.network.client.ShareHelper;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.RegLoginBean;
import io.reactivex.Observable;

public final class RegisterPresenter extends OrderPresenter {

    @Override
    public Object getModel() {
        return new LoginRepository();
    }

    @Override
    public void queryOrders(String code) {
        if (model != null && view != null) {
            Observable observable = model
                    .sendRegisterCode(code)
                    .compose(new WaitDialogTransformer(view));
            // Only the no-argument success is overridden, so the response data is not used.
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
    public void submitOrder(String openid, String pwd, String code) {
        if (model != null && view != null) {
            Observable observable = model
                    .register(openid, pwd, code)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<RegLoginBean> observer = new HttpObserver<RegLoginBean>(RegLoginBean.class) {
                @Override
                public void success(RegLoginBean data) {
                    // The steps run in this order: uid is saved, vFinish is called, then ukey and
                    // skey are saved before vRegister. Any code in vFinish therefore runs before
                    // the two keys are stored.
                    ShareHelper.saveUid(data.getUid());
                    view.vFinish();
                    ShareHelper.saveUkey(data.getUkey());
                    ShareHelper.saveSkey(data.getSkey());
                    view.vRegister();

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
