/*
 * Shows a splash layout, optionally a privacy dialog first, and then after a one-second delay
 * starts MainActivity and finishes itself. The pending timer is held in a field so that onDestroy
 * can cancel it.
 */
package com.tellador.doctor.view.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tellador.doctor.R;
import com.tellador.doctor.view.dialog.PrivacyDialog;

import app.mvp.activity.BaseActivity;
import app.rx.SchedulerTransformer;
import app.network.client.ShareHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public final class SplashActivity extends BaseActivity {

    /**
     * Holds the delayed-navigation subscription. It is null until toMain runs and is disposed in
     * onDestroy, so a destroyed splash never starts MainActivity.
     */
    private Disposable disposable;

    @SuppressLint("CheckResult")
    private final void toMain() {
        // Opens the main screen after a one-second delay
        disposable = Observable.timer(1L, TimeUnit.SECONDS)
                .compose(new SchedulerTransformer<Long>())
                .subscribe(aLong -> {
                    startActivity(MainActivity.class);
                    // Finishing removes the splash from the back stack, so pressing back on the
                    // main screen does not return here.
                    finish();
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @SuppressLint("CheckResult")
    @Override
    public void initView(Bundle savedInstanceState) {
        setNavigation(R.color.translucent);

        // Both branches end in toMain. The dialog callback ignores its result, so navigation
        // starts whenever the dialog calls back, whatever it reports.
        if (ShareHelper.shouldShowPrivacyDialog()) {
            PrivacyDialog dialog = new PrivacyDialog(this, result -> toMain());
            dialog.show();
        } else {
            toMain();
        }
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    // Swallows every key, including back, while the splash screen is shown
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }
}
