// Stand-in for the hjq Toast library (com.hjq.toast, not served by Maven Central), written from the app's calls.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToastStyle;

/** Static toast entry point; the app fills these fields in Application.onCreate. */
public final class ToastUtils {
    public static Application sApplication;
    public static ToastStrategy sToastStrategy;
    public static IToastStyle<?> sToastStyle;

    public static void show(CharSequence text) {
        sToastStrategy.showToast(text);
    }
}
