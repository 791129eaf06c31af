/*
 * Starts an Alipay account authorization when the change button is tapped. getAl fills a map of
 * request parameters, joins them into one "&"-separated string with AuthResult.buildKeyValue, then
 * runs AuthTask.authV2 inside an RxJava Observable composed with SchedulerTransformer. The
 * observer is kept in a field so onDestroy can dispose it. initView picks the label visibility
 * from the "bind" intent extra before wiring the clicks.
 */
package com.tellador.doctor.view.activity.money;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.common.toast.util.ToastUtils;
import com.tellador.doctor.R;

import app.mvp.activity.BaseActivity;
import app.network.client.ShareHelper;
import app.rx.SchedulerTransformer;

import alipay.auth.AuthResult;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BindALActivity extends BaseActivity
{
    /**
     * Holds the observer of the latest authorization; each call to getAl overwrites it.
     */
    private DisposableObserver<Map<String, String>> disposable;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_bind_a_l;
    }

    private void initClick() {
        ShareHelper.setOnClick((TextView)findViewById(R.id.bind_change), () -> getAl());
        // The bind button is given an empty action, so only the change button starts
        // authorization.
        ShareHelper.setOnClick((TextView)findViewById(R.id.bind_button), () -> {});
    }

    @SuppressLint("CheckResult")
    private void getAl() {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", "");
        //商户uid
        params.put("pid", "PID");
        params.put("apiname", "com.alipay.account.auth");
        params.put("app_name", "");
        params.put("", "openservice");
        params.put("product_id", "APP_FAST_LOGIN");
        params.put("scope", "");
        params.put("target_id", ShareHelper.getTargetId());

        params.put("auth_type", "AUTHACCOUNT");
        params.put("sign_type", "RSA2");
        // The keys come from a HashMap, so their order is whatever its iteration gives, not the
        // order of the put calls. The map always holds ten entries, so the last index below is
        // never negative.
        List<String> keys = new ArrayList<String>(params.keySet());
        StringBuilder authInfo = new StringBuilder();
        // Every key but the last is followed by "&", and the last is appended alone. With keys a,
        // b and c this gives pair(a)&pair(b)&pair(c), with no trailing separator.
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            String value = params.get(key);
            authInfo.append(AuthResult.buildKeyValue(key, value, true)).append("&");
        }
        String targetId = keys.get(keys.size() - 1);
        String targetValue = params.get(targetId);
        authInfo.append(AuthResult.buildKeyValue(targetId, targetValue, true));
        String info = authInfo.toString();
        DisposableObserver<Map<String, String>> observer = new DisposableObserver<Map<String, String>>() {
            @Override
            public void onNext(Map<String, String> map) {
                AuthResult authResult = new AuthResult(map, true);
                boolean success = "9000".equals(authResult.resultStatus);
                String message = "" + authResult;
            }

            @Override
            public void onError(Throwable e) {
                String message = "onError---" + e.getMessage();
                // Any exception thrown by authV2 reaches here through emitter.onError and is shown
                // as a toast.
                ToastUtils.show(message);
            }

            @Override
            public void onComplete() {

            }
        };
        // The authV2 call runs in the Observable's subscribe body, so it executes on whatever
        // scheduler the SchedulerTransformer applies. Its result map is emitted once, then the
        // stream completes.
        Observable.create((ObservableOnSubscribe<Map<String, String>>) emitter -> {
            try {
                AuthTask authTask = new AuthTask(this);
                Map<String, String> result = authTask.authV2(info, true);
                emitter.onNext(result);
                emitter.onComplete();
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).compose(new SchedulerTransformer()).subscribe(observer);
        // The reference is saved only after subscribe, so onDestroy can cancel delivery of a
        // result that is still pending.
        disposable = observer;
    }

  @Override
  public void initView(Bundle savedInstanceState)
  {
    // A missing "bind" extra reads as 0 and takes this branch, which hides the name label (8 is
    // View.GONE). Any other value shows it (0 is View.VISIBLE).
    if (getIntent().getIntExtra("bind", 0) == 0) {
      setTitleBar("", R.mipmap.left_black_back);
      ((TextView)findViewById(R.id.bind_al_name)).setVisibility(8);
      ((TextView)findViewById(R.id.bind_change)).setText("");
    }
    else{
      setTitleBar("", R.mipmap.left_black_back);
      ((TextView)findViewById(R.id.bind_al_name)).setVisibility(0);
      ((TextView)findViewById(R.id.bind_change)).setText("");
    }
    initClick();
  }

    @Override
    public void onDestroy() {
        // The observer is disposed only if one exists and is not already disposed, and this
        // happens before super.onDestroy runs.
        if (this.disposable != null) {
            DisposableObserver<Map<String, String>> disposableObserver = this.disposable;
            if (disposableObserver != null && !disposableObserver.isDisposed()) {
                DisposableObserver<Map<String, String>> disposableObserver2 = this.disposable;
                if (disposableObserver2 != null) {
                    disposableObserver2.dispose();
                }
            }
        }
        super.onDestroy();
    }
}
