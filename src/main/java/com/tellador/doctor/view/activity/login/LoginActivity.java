/*
 * Drives the login screen, which offers password login or SMS-code login depending on a radio
 * group, and hands checked input to the presenter built in initPresenter. initView wires the mode
 * switch and the click handlers, makes part of the agreement text a link, may show a privacy
 * dialog, and fills the phone and password fields from stored values. The login button needs the
 * agreement checkbox ticked and the phone-state permission granted, then calls loginY or loginP
 * depending on the checked radio button. The presenter calls vCode to start a 60-tick countdown on
 * the code button, held in timer until onDestroy disposes it, and calls vLogin to post an event
 * code and close the screen.
 */
package com.tellador.doctor.view.activity.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.WebViewActivity;
import com.tellador.doctor.view.dialog.PrivacyDialog;

import app.contract.RegisterPresenter;
import app.contract.LoginView;
import app.network.client.ShareHelper;
import app.doctor.presenter.RegisterPresenter2;
import com.common.base.AppUtils;
import app.eventbus.EventBus;
import app.mvp.activity.BaseMvpActivity;
import app.rx.SchedulerTransformer;
import com.common.base.util.AppInfo;
import com.common.base.util.DensityUtil;
import com.common.base.util.PermissionCallback;
import com.common.toast.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 登录页面
 */
@SuppressLint({"CheckResult", "SetTextI18n"})
public final class LoginActivity extends BaseMvpActivity<RegisterPresenter> implements LoginView {
    // Phone-state permission checked before a code is sent or a login runs; when it is missing,
    // permission() asks for it.
    private final String permission = Manifest.permission.READ_PHONE_STATE;

    // 倒计时
    private final int time = 59;
    // Subscription of the running countdown, null when none runs; vCode sets it, and the last tick
    // and onDestroy dispose it and clear it.
    private Disposable timer;

    /**
     * 账户登录
     */
    private void loginP() {
        // Password login: the phone text must be exactly 11 characters long (only the length is
        // checked) and the password must not be empty. Each failure shows one toast and stops. On
        // success, the phone, password, an empty code and the remember-me checkbox state go to
        // mPresenter.register.
        boolean check = false;
        EditText phone = findViewById(R.id.login_phone);
        if (phone.getText().length() == 0) {
            ToastUtils.show("手机号不可为空");
        } else if (phone.getText().length() == 11) {
            check = true;
        } else {
            ToastUtils.show("请输入正确的手机号");
        }
        boolean isName = false;
        if (check) {
            EditText pwd = findViewById(R.id.login_pwd);
            if (pwd.getText().length() == 0) {
                ToastUtils.show("密码不可为空");
            } else {
                isName = true;
            }
            if (isName) {
                // Reads both fields again by id instead of reusing phone and pwd; these are the
                // same views, so the values match.
                mPresenter.register(((EditText) findViewById(R.id.login_phone)).getText().toString(), ((EditText) findViewById(R.id.login_pwd)).getText().toString(), "", ((CheckBox) findViewById(R.id.login_save)).isChecked());
            }
        }
    }

    /**
     * 验证码登录
     */
    private void loginY() {
        // Code login follows loginP but sends an empty password with the SMS code. It always
        // passes false for remembering, which matches showHide hiding that checkbox in this mode.
        boolean check = false;
        EditText phone = findViewById(R.id.login_phone);
        if (phone.getText().length() == 0) {
            ToastUtils.show("手机号不可为空");
        } else if (phone.getText().length() == 11) {
            check = true;
        } else {
            ToastUtils.show("请输入正确的手机号");
        }
        // isCode starts true and is cleared only when the code is empty, the reverse of how isName
        // works in loginP.
        boolean isCode = true;
        if (check) {
            EditText code = findViewById(R.id.login_sms);
            if (code.getText().length() == 0) {
                ToastUtils.show("验证码不可为空");
                isCode = false;
            }
            if (isCode) {
                mPresenter.register(((EditText) findViewById(R.id.login_phone)).getText().toString(), "", ((EditText) findViewById(R.id.login_sms)).getText().toString(), false);
            }
        }

    }

    // Supplies RegisterPresenter2 as mPresenter, which the login and code handlers call.
    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter2();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // radio() runs first: it sets the change listener before checking radio_m, so
        // showHide(true) runs at once and the screen opens in password mode.
        radio();
        initClick();

        TextView mTextView = findViewById(R.id.login_service_text);

        clickableSpan(mTextView);

        // The dialog shows only when ShareHelper says so. A result of 1 starts the permission
        // request, and any other result does nothing here.
        if (ShareHelper.shouldShowPrivacyDialog()) {
            new PrivacyDialog(this, result -> {
                if (result == 1) {
                    permission();
                }
            }).show();
        }

        ((EditText) findViewById(R.id.login_phone)).setText(ShareHelper.decodeBase64(AppInfo.getValue("phone", "")));//手机号
        ((EditText) findViewById(R.id.login_pwd)).setText(ShareHelper.decodeBase64(AppInfo.getValue("pwd", "")));//密码


    }

    @Override
    public void vCode() {
        // Emits 0, 1, 2, … once a second, limited to 60 values, with threading supplied by
        // SchedulerTransformer; the subscription is kept in timer.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)//延迟每次时间1s
                .take(60)//需要执行轮询的次数为60次，达到一分钟
                .compose(new SchedulerTransformer<>())
                .subscribe(t -> {//开启轮询
                    // Example: t=0 shows 59S and t=58 shows 1S, with the button disabled. The 60th
                    // value, t=59, fails t < time, so it disposes the subscription, restores the
                    // orange colour and re-enables the button with the retry text.
                    if (t < time) {
                        ((TextView) findViewById(R.id.login_sms_code)).setTextColor(Color.parseColor("#999999"));
                        ((TextView) findViewById(R.id.login_sms_code)).setText("" + (time - t) + "S");
                        findViewById(R.id.login_sms_code).setEnabled(false);
                    } else {
                        if (timer != null) {
                            timer.dispose();// 停止倒计时
                        }
                        timer = null;
                        ((TextView) findViewById(R.id.login_sms_code)).setTextColor(Color.parseColor("#DE9056"));
                        ((TextView) findViewById(R.id.login_sms_code)).setText("重新获取");
                        findViewById(R.id.login_sms_code).setEnabled(true);
                    }
                });

    }

    /**
     * 协议模块添加点击事件 和 设置变色
     */
    private SpannableString clickableSpan(TextView mTextView) {

        // The clickable span covers characters 28 to 39 of the login_text string, so that string
        // must be at least 39 characters long or setSpan throws.
        SpannableString msp = new SpannableString(DensityUtil.getString(R.string.login_text));
        msp.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the span in the accent colour on a white background, without the default
                // link underline.
                ds.setColor(Color.parseColor("#DE9056"));
                ds.bgColor = Color.parseColor("#FFFFFF");
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "http://app.example/html/protocal");
                // Opens WebViewActivity with the agreement page address under the url extra.
                startActivity(WebViewActivity.class, intent);
            }
        }, 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(msp);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        return msp;

    }

    /**
     * 点击事件
     */
    private void initClick() {
        ((CheckBox) findViewById(R.id.login_save)).setChecked(true);

        // The clear button empties the phone field, and the text observer below shows the button
        // only while the field has text.
        findViewById(R.id.login_phone_clear).setOnClickListener(v -> {
            ((EditText) findViewById(R.id.login_phone)).setText("");
        });
        ShareHelper.observeNonEmptyText(findViewById(R.id.login_phone), (nonEmpty) -> {
            findViewById(R.id.login_phone_clear).setVisibility(nonEmpty ? View.VISIBLE : View.GONE);
        });

        //获取验证码
        ShareHelper.observeClickEvents(findViewById(R.id.login_sms_code), () -> {

            // Uses the same 11-character phone rule as loginP. If the permission is missing, the
            // request starts and no code is sent, so the user must tap again after granting it.
            boolean check = false;
            EditText phone = findViewById(R.id.login_phone);
            if (phone.getText().length() == 0) {
                ToastUtils.show("手机号不可为空");
            } else if (phone.getText().length() == 11) {
                check = true;
            } else {
                ToastUtils.show("请输入正确的手机号");
            }
            if (check) {
                if (!AppUtils.hasPermission(permission)) {
                    permission();
                    return;
                }

                mPresenter.sendRegisterCode(((EditText) findViewById(R.id.login_phone)).getText().toString());
            }

        });

        //忘记密码
        ShareHelper.observeClicks(findViewById(R.id.login_forget_pwd), () -> {
            startActivity(ForgetPassWordActivity.class);
        });
        //点击注册
        ShareHelper.observeClicks(findViewById(R.id.login_reg), () -> {
            startActivity(RegisterActivity.class);
        });


        //登录
        ShareHelper.observeClicks(findViewById(R.id.login_button), () -> {

            // Checks run in order: agreement checkbox, then permission, then the validation for
            // the chosen mode, and the first failure returns. An unticked agreement also plays the
            // pulse animation on the checkbox.
            if (!((CheckBox) findViewById(R.id.login_service_check)).isChecked()) {
                ToastUtils.show("请先同意隐私协议");
                ShareHelper.createPulseAnimator(findViewById(R.id.login_service_check), 500L, 1F, 1.5F, 1F, 1.2F, 1F).start();
                return;
            }
            if (!AppUtils.hasPermission(permission)) {
                permission();
                return;
            }

            // radio_y selects code login; otherwise, including the default radio_m, password login
            // runs.
            if (((RadioButton) findViewById(R.id.radio_y)).isChecked()) {//验证登录
                loginY();
            } else {//密码登录
                loginP();
            }

        });
    }

    // Asks for the permission: allow and refuse only show toasts, while noTips shows a prompt
    // offering to open the settings.
    private void permission() {
        AppUtils.requestPermission(this, permission, new PermissionCallback() {
            @Override
            public void allow() {
                ToastUtils.show("已可正常使用登录功能");
            }

            @Override
            public void noTips() {
                AppUtils.showSettingsTips(LoginActivity.this, "为保障账户安全，请同意读取手机权限，是否现在去设置？", true);
            }

            @Override
            public void refuse() {
                ToastUtils.show("登录功能需要同意读取手机权限");
            }
        });
    }

    /**
     * 处理两种登录的切换
     */
    private void radio() {
        ((RadioGroup) findViewById(R.id.radio_group)).setOnCheckedChangeListener((group, checkedId) -> showHide(((RadioButton) findViewById(R.id.radio_m)).isChecked()));
        ((RadioButton) findViewById(R.id.radio_m)).setChecked(true);
    }

    /**
     * 两种不同的登录方式切换
     */
    private void showHide(boolean isPwd) {
        // isPwd true shows the password row and the remember-me checkbox and hides the code row;
        // false does the reverse.
        findViewById(R.id.login_sms_layout).setVisibility(isPwd ? View.GONE : View.VISIBLE);//密码登录隐藏验证码布局
        findViewById(R.id.login_pwd_layout).setVisibility(isPwd ? View.VISIBLE : View.GONE);//验证码登录隐藏密码布局
        findViewById(R.id.login_save).setVisibility(isPwd ? View.VISIBLE : View.GONE);//记住密码按钮
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to the base class overload together with the phone field, its clear
        // button, the code field and the code button.
        return super.dispatchTouchEvent(ev, findViewById(R.id.login_phone), findViewById(R.id.login_phone_clear), findViewById(R.id.login_sms), findViewById(R.id.login_sms_code));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 登录成功 关闭当前页面
     */
    @Override
    public void vLogin() {
        // Posts code 100000 on the app EventBus before closing; RegisterActivity.vRegister posts
        // the same code.
        EventBus.getDefault().postCode(100000);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposes a running countdown so its callbacks stop updating this screen's views once it
        // is destroyed. The inner null check repeats the outer one.
        if (timer != null) {

            if (timer != null) {
                timer.dispose();// 停止倒计时
            }
            timer = null;
        }
        super.onDestroy();
    }

}
