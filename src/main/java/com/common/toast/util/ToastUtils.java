/*
 * Forwards text to the com.hjq.toast ToastUtils; showToast is another name for show.
 */
package com.common.toast.util;

/**
 * 吐司提示
 */
public class ToastUtils {

    public static void show(CharSequence text) {
        com.hjq.toast.ToastUtils.show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }
}
