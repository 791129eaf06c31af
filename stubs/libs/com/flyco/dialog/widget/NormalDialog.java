// Stand-in for FlycoDialog (not served by Maven Central), written from the app's calls.
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.internal.BaseAlertDialog;

/**
 * Alert with a title (hidden by a title text size of 0), a content text and a row of buttons, left to right as
 * given to btnText. A button calls its OnBtnClickL, or dismisses the dialog when it has none.
 */
public class NormalDialog extends BaseAlertDialog<NormalDialog> {
    public int mTitleColor = Color.BLACK, mContentGravity = Gravity.CENTER_VERTICAL;
    public int mLeftBtnTextColor = Color.DKGRAY, mRightBtnTextColor = Color.DKGRAY;
    private String mContent = "";
    private float mTitleTextSize = 20;
    private String[] mBtnTexts = {"取消", "确定"};
    private float[] mBtnTextSizes = {15, 15};
    private OnBtnClickL[] mOnBtnClickLs = {};

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog content(String content) {
        mContent = content;
        return this;
    }

    public NormalDialog titleTextSize(float size) {
        mTitleTextSize = size;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleColor = color;
        return this;
    }

    public NormalDialog btnText(String... texts) {
        mBtnTexts = texts;
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        mBtnTextSizes = sizes;
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        mOnBtnClickLs = listeners;
    }

    private TextView text(String value, float size, int color) {
        TextView view = new TextView(mContext);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(color);
        int pad = dp2px(15);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBgColor);
        bg.setCornerRadius(dp2px(mCornerRadius));
        root.setBackground(bg);
        if (mTitleTextSize > 0) root.addView(text("提示", mTitleTextSize, mTitleColor));
        TextView content = text(mContent, 15, Color.parseColor("#383838"));
        content.setGravity(mContentGravity);
        root.addView(content, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout buttons = new LinearLayout(mContext);
        for (int i = 0; i < mBtnTexts.length; i++) {
            final int index = i;
            // Every button after the first takes mRightBtnTextColor, so a middle button has no
            // colour of its own, unlike the library, which keeps a separate middle-button colour.
            TextView button = text(mBtnTexts[i], mBtnTextSizes[Math.min(i, mBtnTextSizes.length - 1)], i == 0 ? mLeftBtnTextColor : mRightBtnTextColor);
            button.setGravity(Gravity.CENTER);
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(mBtnPressColor));
            button.setBackground(press);
            button.setOnClickListener(v -> {
                if (index < mOnBtnClickLs.length && mOnBtnClickLs[index] != null) mOnBtnClickLs[index].onBtnClick();
                else dismiss();
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        }
        root.addView(buttons);
        return root;
    }
}
