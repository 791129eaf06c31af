/*
 * Click listener that only dismisses the HerbsNameDialog passed to its constructor, whichever view
 * was clicked.
 */
package com.feature.core.ui.listener;

import android.view.View;

import com.tellador.doctor.view.dialog.HerbsNameDialog;

/**
 * 取消按钮：关闭对话框
 */
public class RightClickListener implements View.OnClickListener {
    private final HerbsNameDialog dialog;

    public RightClickListener(HerbsNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
