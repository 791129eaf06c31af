/*
 * Drives the registration screen, where a phone number, SMS code and password pair are checked and
 * passed to the presenter built in initPresenter. initView sets the title bar and the click
 * handlers, makes part of the agreement text a link, and may show a privacy dialog. The code
 * button checks the phone and the permission before calling queryOrders, and the presenter's vCode
 * callback starts a 60-tick countdown kept in timer until it ends or onDestroy disposes it.
 * vFinish closes each LoginActivity held in ActivityStack, and vRegister posts an event code and
 * closes this screen.
 */
package com.tellador.doctor.view.activity.login;

import android.Manifest;
import android.app.Activity;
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
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.WebViewActivity;
import com.tellador.doctor.view.dialog.PrivacyDialog;

import app.contract.OrderPresenter;
import app.contract.RegisterView;
import app.eventbus.EventBus;
import app.network.client.ShareHelper;
import app.doctor.presenter.RegisterPresenter;
import app.ui.InputValidator;
import com.common.base.ActivityStack;
import com.common.base.AppUtils;
import app.mvp.activity.BaseMvpActivity;
import app.rx.SchedulerTransformer;
import com.common.base.util.DensityUtil;
import com.common.base.util.PermissionCallback;
import com.common.toast.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * 注册页
 */
public final class RegisterActivity extends BaseMvpActivity<OrderPresenter> implements RegisterView {
    /**
     * Phone-state permission needed before a code is requested or a registration is submitted;
     * permission() asks for it when it is missing.
     */
    private final String permission = Manifest.permission.READ_PHONE_STATE;

    // 倒计时
    private final int time = 59;
    /**
     * Subscription of the running countdown, null when none runs; vCode sets it, and the last tick
     * and onDestroy dispose it and clear it.
     */
    private Disposable timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar();
        initClick();

        TextView mTextView = findViewById(R.id.register_service_text);
        clickableSpan(mTextView);

        // The dialog shows only when ShareHelper says so, and only a result of 1 starts the
        // permission request.
        if (ShareHelper.shouldShowPrivacyDialog()) {
            new PrivacyDialog(this, result -> {
                if (result == 1) {
                    permission();
                }
            }).show();
        }
    }

    /**
     * Asks for the permission: allow and refuse only show toasts, while noTips shows a prompt
     * offering to open the settings.
     */
    private void permission() {
        AppUtils.requestPermission(this, permission, new PermissionCallback() {
            @Override
            public void allow() {
                ToastUtils.show("已可正常使用注册功能");
            }

            @Override
            public void noTips() {
                AppUtils.showSettingsTips(RegisterActivity.this, "为保障账户安全，请同意读取手机权限，是否现在去设置？", true);
            }

            @Override
            public void refuse() {
                ToastUtils.show("注册功能需要同意读取手机权限");
            }
        });
    }

    private void titleBar() {
        setTitleBar("注册", R.mipmap.left_black_back);
    }

    @Override
    public OrderPresenter initPresenter() {
        // Supplies RegisterPresenter as mPresenter; the code button calls its queryOrders and the
        // register button calls its submitOrder.
        return new RegisterPresenter();
    }

    /**
     * 协议的点击事件
     */
    private void clickableSpan(TextView mTextView) {
        // Spans characters 28 to 39 of the same login_text string used on the login screen, so the
        // string must be at least 39 characters long or setSpan throws.
        SpannableString msp = new SpannableString(DensityUtil.getString(R.string.login_text));
        msp.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#DE9056"));
                ds.bgColor = Color.parseColor("#FFFFFF");
                ds.setUnderlineText(false); //去掉下划线
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.putExtra("url", "http://app.example/html/protocal");
                startActivity(WebViewActivity.class, intent);
            }
        }, 28, 39, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextView.setText(msp);
        // LinkMovementMethod lets taps on the TextView reach the ClickableSpan.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 点击事件
     */
    private void initClick() {


        //获取验证码
        ShareHelper.observeClickEvents(findViewById(R.id.register_sms_code), () -> {
            // The phone is accepted only when its text is exactly 11 characters long. If the
            // permission is missing, the request starts and nothing is sent, so the user must tap
            // again.
            boolean check = false;
            EditText phone = findViewById(R.id.register_phone);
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

                // On a valid phone with the permission granted, the phone text goes to
                // queryOrders.
                mPresenter.queryOrders(((EditText) findViewById(R.id.register_phone)).getText().toString());
            }

        });
        //点击注册
        ShareHelper.observeClicks(findViewById(R.id.register_button), () -> {
            // Checks run in order: agreement checkbox, then permission, then the three
            // InputValidator checks, and the first failure returns. An unticked agreement also
            // plays the pulse animation on the checkbox.
            if (!((CheckBox) findViewById(R.id.register_service_check)).isChecked()) {
                ToastUtils.show("请先同意注册协议");
                ShareHelper.createPulseAnimator(findViewById(R.id.register_service_check), 500L, 1F, 1.5F, 1F, 1.2F, 1F).start();
                return;
            }
            if (!AppUtils.hasPermission(permission)) {
                permission();
                return;
            }
            // Each InputValidator check returns false to stop the submit: the phone first, then
            // the code, then the password against its confirmation.
            if (!InputValidator.isPhoneValid(((EditText) findViewById(R.id.register_phone)))) {
                return;
            }

            if (!InputValidator.isCodeFilled(((EditText) findViewById(R.id.register_sms)))) {
                return;
            }
            if (!InputValidator.isPasswordMatched((EditText) findViewById(R.id.register_pwd),(EditText) findViewById(R.id.register_confirm_pwd))) {
                return;
            }
            // submitOrder takes phone, password and code in that order, which differs from the
            // order of the fields on screen.
            if (null != mPresenter) {
                mPresenter.submitOrder(((EditText) findViewById(R.id.register_phone)).getText().toString(),
                        ((EditText) findViewById(R.id.register_pwd)).getText().toString(),
                        ((EditText) findViewById(R.id.register_sms)).getText().toString());
            }
        });

    }

    /**
     * 倒计时
     */
    @Override
    public void vCode() {
        // Emits 0, 1, 2, … once a second, limited to 60 values, with threading supplied by
        // SchedulerTransformer; the subscription is kept in timer.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)//延迟每次时间1s
                .take(60)//需要执行轮询的次数为60次，达到一分钟
                .compose(new SchedulerTransformer<>())
                .subscribe(t -> {//开启轮询
                    // Example: t=0 shows 59S and t=58 shows 1S, with the button disabled. At t=59
                    // the test fails, so the subscription is disposed and the button is re-enabled
                    // with the retry text.
                    if (t < time) {
                        ((TextView) findViewById(R.id.register_sms_code)).setTextColor(Color.parseColor("#999999"));
                        ((TextView) findViewById(R.id.register_sms_code)).setText("" + (time - t) + "S");
                        findViewById(R.id.register_sms_code).setEnabled(false);
                    } else {
                        if (timer != null) {
                            timer.dispose();// 停止倒计时
                        }
                        timer = null;
                        ((TextView) findViewById(R.id.register_sms_code)).setTextColor(Color.parseColor("#DE9056"));
                        ((TextView) findViewById(R.id.register_sms_code)).setText("重新获取");
                        findViewById(R.id.register_sms_code).setEnabled(true);
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Passes the event to the base class overload together with the phone field, the code
        // field and the code button.
        return super.dispatchTouchEvent(ev, findViewById(R.id.register_phone), findViewById(R.id.register_sms), findViewById(R.id.register_sms_code));
    }

    @Override
    public void vFinish() {
        //关闭登录页
        Iterator<Activity> iterator = ActivityStack.getInstance().activities.iterator();
        // Removes each LoginActivity through the iterator, which allows removal while looping, and
        // then finishes it; other activities in the stack stay.
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity.getClass().equals(LoginActivity.class)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 注册成功 关闭当前页面
     */
    @Override
    public void vRegister() {
        // Posts code 100000 on the app EventBus before closing, the same code LoginActivity.vLogin
        // posts.
        EventBus.getDefault().postCode(100000);
        finish();
    }

    @Override
    public void onDestroy() {
        // Disposes a running countdown so its callbacks stop touching this screen's views after it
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
