/*
 * Builds a title-less dialog with a transparent window background from the wait layout and exposes
 * its message TextView for screens to fill.
 */
package app.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.tellador.doctor.R;

/**
 * 请求中的等待框：转圈和一行可选的提示文字
 */
public class WaitProgressDialog extends Dialog {

    /**
     * 提示文字（默认隐藏，有文字时由页面设置并显示）
     */
    public TextView tvMessage;

    public WaitProgressDialog(Activity activity) {
        super(activity);
        // Must run before setContentView, since Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait_progress);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Taps outside do not dismiss it; the back key still can, because cancelable is left at
        // its default.
        setCanceledOnTouchOutside(false);
        tvMessage = findViewById(R.id.wait_progress_message);
    }
}
