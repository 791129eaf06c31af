/*
 * Shows a styled two-button confirmation dialog over the activity at the top of ActivityStack and
 * routes button taps to the caller's listeners.
 */
package com.tellador.doctor.view.dialog;

import android.graphics.Color;

import com.common.base.ActivityStack;
import com.flyco.dialog.widget.NormalDialog;
import com.flyco.dialog.listener.OnBtnClickL;

public class GeneralDialog {

    /**
     * With two listeners, the left button runs the first and the right button runs the second.
     * With one listener, the left button only dismisses and the right button runs it. Each button
     * dismisses the dialog before calling its listener.
     */
    public static void showDialog(String title,String content, String left, String right, OnBtnClickL... onBtnClickL) {
        final NormalDialog dialog = new NormalDialog(ActivityStack.getInstance()
                .getTopActivity());

        NormalDialog builder = dialog.content(content);
        builder.mContentGravity = 1;
        builder = builder.titleTextSize(0).titleTextColor(Color
                .parseColor("#A37A5E"));
        builder.mTitleColor = Color.parseColor("#A37A5E");
        builder = builder.cornerRadius(10).widthScale(0.75F);
        builder.mRightBtnTextColor = Color.WHITE;
        builder.mLeftBtnTextColor = Color.parseColor("#A37A5E");
        builder = builder.btnText(left, right);
        builder.btnTextSize(17, 17);
        builder.show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (onBtnClickL.length == 2) {
                            onBtnClickL[0].onBtnClick();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        (onBtnClickL.length == 2 ? onBtnClickL[1] : onBtnClickL[0])
                                .onBtnClick();
                    }
                });
    }

    /**
     * Passes an empty title and a single listener, so only the right button triggers a callback.
     */
    public static void showDialog(String content, String left, String right, OnBtnClickL onBtnClickL) {
        showDialog("", content, left, right, onBtnClickL);
    }
}
