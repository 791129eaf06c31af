// Stand-in for the hjq Toast library (com.hjq.toast, not served by Maven Central), written from the app's calls.
package com.hjq.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

/** Shows a short toast on the main thread, over the foreground activity when there is one. */
public class ToastStrategy {
    public Application mApplication;
    public ActivityStack mActivityStack;
    public IToastStyle<?> mToastStyle;

    public void showToast(CharSequence text) {
        Runnable show = () -> {
            Activity top = mActivityStack == null ? null : mActivityStack.foregroundActivity;
            Toast.makeText(top != null ? top : mApplication, text, Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
