/*
 * Resets a forgotten password in two presenter-driven steps: sending an SMS code to the phone,
 * then submitting phone, code and the new password twice. After the presenter reports through
 * vCode that the code was sent, a one-second countdown disables the code button and shows the
 * remaining seconds, then re-enables it. A successful submit reaches vSave and closes the screen.
 * The countdown subscription is shared by the timer callback and onDestroy, which both dispose it
 * and clear the field.
 */
package com.tellador.doctor.view.activity.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.tellador.doctor.R;

import app.contract.BindPresenter;
import app.contract.BindView;
import app.network.client.ShareHelper;
import app.doctor.presenter.ForgetPasswordPresenter;
import app.ui.InputValidator;
import app.mvp.activity.BaseMvpActivity;
import app.rx.SchedulerTransformer;
import com.common.toast.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class ForgetPassWordActivity extends BaseMvpActivity<BindPresenter> implements BindView {

    /**
     * Number of seconds the countdown shows on the code button.
     */
    private final int time = 59;
    private Disposable timer;

    private void startTimer() {
        // Ticks start at 0 at once and take(60) allows ticks 0 through 59; below 59 the button
        // reads 59 minus t, so 59S at t=0 down to 1S at t=58, and tick 59 restores it.
        timer = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .compose(new SchedulerTransformer<>())
                .subscribe(t -> {
                    if (t < time) {
                        ((TextView) findViewById(R.id.forget_sms_code)).setTextColor(Color.parseColor("#999999"));
                        ((TextView) findViewById(R.id.forget_sms_code)).setText(new StringBuilder().append(time - t).append('S').toString());
                        ((TextView) findViewById(R.id.forget_sms_code)).setEnabled(false);
                    } else {
                        // Disposing and nulling the field here lets a later vCode start a fresh
                        // timer and keeps onDestroy from disposing it again.
                        if (timer != null)
                            timer.dispose();
                        timer = null;
                        ((TextView) findViewById(R.id.forget_sms_code)).setTextColor(Color.parseColor("#DE9056"));
                        ((TextView) findViewById(R.id.forget_sms_code)).setText("重新获取");
                        ((TextView) findViewById(R.id.forget_sms_code)).setEnabled(true);
                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("忘记密码", R.mipmap.left_black_back);
        smsCode();
        saveButton();
    }

    @Override
    public BindPresenter initPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_pass_word;
    }

    @Override
    public void vCode() {
        // The code button is disabled while counting, which blocks repeat code requests from it
        // until the last tick.
        startTimer();
    }

    private void saveButton() {
        ShareHelper.observeClicks(findViewById(R.id.forget_button), () -> {
            // Checks stop at the first failure: phone, then the code being filled, then the two
            // new passwords matching.
            if (!InputValidator.isPhoneValid((EditText) findViewById(R.id.forget_phone))) {
                return;
            }
            if (!InputValidator.isCodeFilled((EditText) findViewById(R.id.forget_sms))) {
                return;
            }

            if (!InputValidator.isPasswordMatched((EditText) findViewById(R.id.forget_pwd), (EditText) findViewById(R.id.forget_confirm_pwd))) {
                return;
            }
            if (mPresenter != null)
                mPresenter.submit(((EditText) ForgetPassWordActivity.this.findViewById(R.id.forget_phone)).getText().toString(), ((EditText) ForgetPassWordActivity.this.findViewById(R.id.forget_sms)).getText().toString(), ((EditText) ForgetPassWordActivity.this.findViewById(R.id.forget_pwd)).getText().toString(), ((EditText) ForgetPassWordActivity.this.findViewById(R.id.forget_confirm_pwd)).getText().toString());
        });
    }

    private void smsCode() {
        ShareHelper.observeClicks(findViewById(R.id.forget_sms_code),
                () -> {
                    EditText phone = findViewById(R.id.forget_phone);
                    boolean pass = false;
                    // Only emptiness and an exact length of 11 are checked here; for example a
                    // 10-digit number gets the second toast and no request is sent.
                    if (phone.getText().length() == 0) {
                        ToastUtils.showToast("手机号不可为空");
                    } else if (phone.getText().length() != 11)
                        ToastUtils.showToast("请输入正确的手机号");
                    else pass = true;
                    if (pass)
                        mPresenter.sendCode(((EditText) findViewById(R.id.forget_phone)).getText().toString());
                });
    }

    @Override
    public void vSave() {
        // Called by the presenter after a successful submit.
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev, (EditText) findViewById(R.id.forget_phone), (EditText) findViewById(R.id.forget_sms), (TextView) findViewById(R.id.forget_sms_code), (EditText) findViewById(R.id.forget_pwd), (EditText) findViewById(R.id.forget_confirm_pwd));
    }

    @Override
    public void onDestroy() {
        if (timer != null) {
            timer.dispose();
            timer = null;
        }
        super.onDestroy();
    }
}
