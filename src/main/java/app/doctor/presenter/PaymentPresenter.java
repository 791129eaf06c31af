/*
 * Account-screen logic over AccountRepository. loadHome shows account info, checkLogin binds an
 * account with a user name and password, and showNotice turns an openId into a user profile. For
 * showNotice, the token response goes through WechatLoginMapper via flatMap. The nickname and
 * unionid read from the resulting JSON body then go to vUser.
 */
package app.doctor.presenter;

import app.contract.AccountView;
import app.contract.HomeModel;
import app.contract.HomePresenter;
import app.model.api.AccountRepository;
import app.network.HttpObserver;
import app.rx.SchedulerTransformer;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.BillCashBean;
import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class PaymentPresenter extends HomePresenter {

    public String unionId = "";

    @Override
    public Object getModel() {
        return new AccountRepository();
    }

    @Override
    public void loadHome() {
        Observable observable = ((HomeModel) model)
                .loadAccount()
                .compose(new WaitDialogTransformer(view));
        HttpObserver<BillCashBean.BillInfo> observer = new HttpObserver<BillCashBean.BillInfo>(BillCashBean.BillInfo.class) {
            @Override
            public void success(BillCashBean.BillInfo data) {
                if (view != null && data != null) {
                    ((AccountView) view).vAccount(data);
                }
            }
        };
        observable.subscribe(observer);
        // Registered for disposal with the presenter's other requests.
        helper.disposables.add(observer);
    }

    @Override
    public void checkLogin(String username, String pwd) {
        if (view != null && model != null) {
            Observable observable = ((HomeModel) model)
                    .bindWechat(username, pwd)
                    .compose(new WaitDialogTransformer(view));
            HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
                @Override
                public void success() {
                    view.vSave();
                }
            };
            observable.subscribe(observer);
            helper.disposables.add(observer);
        }
    }

    @Override
    public void showNotice(String openId) {
        if (view != null && model != null) {
            // flatMap runs with delayErrors false and maxConcurrency Integer.MAX_VALUE.
            // SchedulerTransformer is applied before the wait-dialog transformer.
            Observable observable = ((HomeModel) model).requestWechatToken(openId)
                    .flatMap(new WechatLoginMapper(this), false, Integer.MAX_VALUE)
                    .compose(new SchedulerTransformer())
                    .compose(new WaitDialogTransformer(view));
            // A plain DisposableObserver receives the raw ResponseBody, and its error and
            // completion callbacks do nothing.
            DisposableObserver<ResponseBody> observer = new DisposableObserver<ResponseBody>() {

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(ResponseBody data) {
                    try {
                        // data.string() reads the whole body. getString throws when either key is
                        // missing, and any exception here shows a toast instead of calling vUser.
                        JSONObject jsonObject = new JSONObject(data.string());
                        String nickname = jsonObject.getString("nickname");
                        String unionid = jsonObject.getString("unionid");
                        view.vUser(nickname, unionid);
                    } catch (Exception throwable) {
                        com.common.toast.util.ToastUtils.show("获取微信信息失败,请重新授权");
                    }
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
