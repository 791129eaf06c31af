/*
 * Changes the account password by posting the phone, the current password and the new password
 * twice, plus device details, to a findpwd endpoint. The button handler validates input in order
 * and calls http only when every check passes. http signs the parameters with the phone, runs the
 * request behind a progress dialog and, when the reply's url is "login", clears stored user data,
 * posts code 100001, opens the login screen and closes this one. The request's subscription is
 * kept so onDestroy can cancel it.
 */
package com.tellador.doctor.view.activity.login;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.CommonBean;

import app.network.client.ShareHelper;
import app.network.HttpObserver;
import app.ui.InputValidator;
import com.common.base.AppUtils;
import app.eventbus.EventBus;
import com.base.framework.device.AgentUtils;
import app.mvp.activity.BaseActivity;
import app.rx.ProgressDialogTransformer;
import app.rx.SchedulerTransformer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class ChangePassWordActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass_word;
    }

    private Disposable disposable;

    @SuppressLint("CheckResult")
    public void http(String phone, String pwd, String new1, String confirm) {
        Map<String, String> map = new HashMap<>();
        map.put("uuid", AppUtils.getUUID());
        map.put("imei", AppUtils.getImei());
        map.put("brand", Build.MANUFACTURER);
        map.put("agent", AgentUtils.getAgent());
        map.put("type", "0");
        map.put("openid", phone);
        map.put("password", pwd);
        map.put("password1", new1);
        map.put("password2", confirm);
        // subscribeWith returns the observer itself, cast to Disposable; each call replaces the
        // stored one, so onDestroy cancels only the latest request.
        disposable = (Disposable) ShareHelper.createApi().post("https://app.clinic.example/index/findpwd", ShareHelper.signParams(map, phone))
                .compose(new SchedulerTransformer())
                .compose(new ProgressDialogTransformer(this))
                .subscribeWith(new HttpObserver<CommonBean>(CommonBean.class) {
                    @Override
                    public void success(CommonBean data) {
                        // Any other url value leaves the screen open and takes no action here.
                        if ("login".equals(data.getUrl())) {
                            ShareHelper.clearUserData();
                            EventBus.getDefault().postCode(100001);
                            ChangePassWordActivity.this.startActivity(LoginActivity.class);
                            ChangePassWordActivity.this.finish();
                        }
                    }
                });
    }

    @Override
    public void initView(Bundle saveInstance) {
        setTitleBar("修改密码", R.mipmap.left_black_back);
        ShareHelper.observeClicks(findViewById(R.id.change_forget_pwd), () -> startActivity(ForgetPassWordActivity.class));
        ShareHelper.observeClicks(findViewById(R.id.change_button), () -> {
            // Each validator returning false stops the handler; the new and confirm fields are
            // only checked for matching each other.
            if (!InputValidator.isPhoneValid((EditText) findViewById(R.id.change_phone))) return;
            if (!InputValidator.isPasswordFilled((EditText) findViewById(R.id.change_pwd))) return;
            if (!InputValidator.isPasswordMatched((EditText) findViewById(R.id.change_new_pwd), (EditText) findViewById(R.id.change_confirm_pwd))) return;
            try {
                http(((EditText) findViewById(R.id.change_phone)).getText().toString(), ((EditText) findViewById(R.id.change_pwd)).getText().toString(), ((EditText) findViewById(R.id.change_new_pwd)).getText().toString(), ((EditText) findViewById(R.id.change_confirm_pwd)).getText().toString());
            } catch (Exception e) {
                String message = "---->" + e.getMessage();
            }

        });
    }

    @Override
    public void onDestroy() {
        // The null check covers leaving the screen before any request was made.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
