// Stand-in for the hjq Toast library (com.hjq.toast, not served by Maven Central), written from the app's calls.
package com.hjq.toast.style;

import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 * TextView 视图
 *
 * */
public class BlackToastStyle implements IToastStyle<TextView> {

}
