// Stand-in for the hjq Toast library (com.hjq.toast, not served by Maven Central), written from the app's calls.
package com.hjq.toast.config;

import android.view.View;

/**
 * 视图
 *
 * */
public interface IToastStyle<V extends View> {
}
