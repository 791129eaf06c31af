package app.doctor.presenter;

import app.contract.AccountView;
import app.contract.HomeModel;
import app.contract.HomePresenter;
import app.model.api.AccountRepository;
import app.network.HttpObserver;
import app.rx.SchedulerTransformer;
import app.rx.WaitDialogTransformer;
import com.tellador.doctor.bean.BillCashBean;
import e.a.e_2;
import e.a.r.a_2;
import h.k0;
import org.json.JSONObject;

public class PaymentPresenter extends HomePresenter {

    public String unionId = "";

    @Override
    public Object getModel() {
        return new AccountRepository();
    }

    @Override
    public void loadHome() {
        // Unlike the other methods here, this one does not check view or model before sending.
        e_2 observable = ((HomeModel) model)
                .loadHome()
                .c(new WaitDialogTransformer(view));
        HttpObserver<BillCashBean.BillInfo> observer = new HttpObserver<BillCashBean.BillInfo>(BillCashBean.BillInfo.class) {
            @Override
            public void success(BillCashBean.BillInfo data) {
                if (view != null && data != null) {
                    ((AccountView) view).vAccount(data);
                }
            }
        };
        observable.a(observer);
        helper.disposables.c(observer);
    }

    @Override
    public void checkLogin(String username, String pwd) {
        if (view != null && model != null) {
            e_2 observable = ((HomeModel) model)
                    .loadNotice(username, pwd)
                    .c(new WaitDialogTransformer(view));
            // The response body is not read. Reaching success alone triggers vSave().
            HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
                @Override
                public void success() {
                    view.vSave();
                }
            };
            observable.a(observer);
            helper.disposables.c(observer);
        }
    }

    @Override
    public void showNotice(String openId) {
        if (view != null && model != null) {
            // This chain maps through WechatLoginMapper and adds SchedulerTransformer on top of
            // the wait dialog.
            e_2 observable = ((HomeModel) model).logoutHome(openId)
                    .d(new WechatLoginMapper(this), false, Integer.MAX_VALUE)
                    .c(new SchedulerTransformer())
                    .c(new WaitDialogTransformer(view));
            // onError and onComplete are empty, so a failed request gives the view no callback
            // from this observer.
            a_2<k0> observer = new a_2<k0>() {

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(k0 data) {
                    try {
                        // getString throws when "nickname" or "unionid" is missing, so vUser runs
                        // only when both keys are present.
                        JSONObject jsonObject = new JSONObject(data.C());
                        String nickname = jsonObject.getString("nickname");
                        String unionid = jsonObject.getString("unionid");
                        view.vUser(nickname, unionid);
                    } catch (Exception throwable) {
                        // Any parsing failure ends here, and the view gets no call.
                        d.f.a.b.a_2.x("获取微信信息失败,请重新授权");
                    }
                }

            };
            observable.a(observer);
            helper.disposables.c(observer);
        }
    }

    @Override
    public void destroy() {

    }

}
