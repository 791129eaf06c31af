// Stand-in for the yatoooon screen-adaptation library (not served by Maven Central), written from the app's calls.
package com.yatoooon.screenadaptation.conversion;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yatoooon.screenadaptation.LoadViewHelper;

/** Scales a view's fixed width and height, margins, padding and text size. */
public class SimpleConversion implements IConversion {
    @Override
    public void transform(View view, LoadViewHelper helper) {
        float s = helper.scale;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) params.width = Math.round(params.width * s);
            if (params.height > 0) params.height = Math.round(params.height * s);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams m = (ViewGroup.MarginLayoutParams) params;
                m.setMargins(Math.round(m.leftMargin * s), Math.round(m.topMargin * s), Math.round(m.rightMargin * s), Math.round(m.bottomMargin * s));
            }
        }
        view.setPadding(Math.round(view.getPaddingLeft() * s), Math.round(view.getPaddingTop() * s),
                Math.round(view.getPaddingRight() * s), Math.round(view.getPaddingBottom() * s));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * helper.textScale);
        }
    }
}
