// Stand-in for the yatoooon screen-adaptation library (not served by Maven Central), written from the app's calls.
package com.yatoooon.screenadaptation;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.yatoooon.screenadaptation.conversion.IConversion;

/**
 * Scales view trees laid out (in dp) for a design to this screen's width. The design is designWidth wide, in
 * pixels at designDpi when unit is "px", else in dp. fontSize, when set, further multiplies text sizes.
 * A design width of 0 (not configured) leaves views as they are.
 */
public class LoadViewHelper {
    private final int designWidth, designDpi;
    private final float fontSize;
    private final String unit;
    public float scale = 1, textScale = 1;

    public LoadViewHelper(Context context, int designWidth, int designDpi, float fontSize, String unit) {
        this.designWidth = designWidth;
        this.designDpi = designDpi;
        this.fontSize = fontSize;
        this.unit = unit;
        reset(context);
    }

    /** Recomputes the factors for the current screen (after a configuration change). */
    public void reset(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float widthDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        float designDp = "px".equalsIgnoreCase(unit) && designDpi > 0 ? designWidth * 160f / designDpi : designWidth;
        scale = designWidth <= 0 ? 1 : widthDp / designDp;
        textScale = scale * (fontSize > 0 ? fontSize : 1);
    }

    /** Applies the conversion to the view and all its descendants. */
    public void loadView(View view, IConversion conversion) {
        if (scale == 1 && textScale == 1) return;
        conversion.transform(view, this);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) loadView(((ViewGroup) view).getChildAt(i), conversion);
        }
    }
}
