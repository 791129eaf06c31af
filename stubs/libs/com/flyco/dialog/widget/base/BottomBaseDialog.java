// Stand-in for FlycoDialog (not served by Maven Central), written from the app's calls.
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

/** A full-width dialog at the bottom of the screen whose content slides up in mInnerAnimDuration ms. */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected long mInnerAnimDuration = 350;

    public BottomBaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setGravity(Gravity.BOTTOM);
        mOnCreateView.setTranslationY(mDisplayMetrics.heightPixels);
        mOnCreateView.animate().translationY(0).setDuration(mInnerAnimDuration).start();
    }
}
