// Stand-in for FlycoDialog (not served by Maven Central), written from the app's calls.
package com.flyco.dialog.widget.internal;

import android.content.Context;
import android.graphics.Color;

import com.flyco.dialog.widget.base.BaseDialog;

/** A centred alert: background and button-press colours and corner radius (dp) for its subclasses. */
public abstract class BaseAlertDialog<T extends BaseAlertDialog<T>> extends BaseDialog<T> {
    public int mBgColor = Color.WHITE;
    public int mBtnPressColor = Color.parseColor("#E3E3E3");
    public float mCornerRadius = 3;

    public BaseAlertDialog(Context context) {
        super(context);
        mWidthScale = 0.88f;
    }

    @SuppressWarnings("unchecked")
    public T cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return (T) this;
    }

    @Override
    public void setUiBeforShow() {
    }
}
