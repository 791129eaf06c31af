/*
 * Builds a two-state button background. Both the pressed and the normal state get a rectangle with
 * square top corners, and which picks the rounded bottom corners.
 */
package lib.shape;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 按钮背景：常态与按下两种颜色的矩形
 */
public class ShapeHelper {

    /**
     * @param radius     圆角（px）
     * @param color      常态颜色
     * @param pressColor 按下颜色
     * @param which      0：左下角圆角（左按钮）；1：右下角圆角（右按钮）；其他：下边两个角都圆
     */
    public static Drawable createShape(int radius, int color, int pressColor, int which) {
        StateListDrawable drawable = new StateListDrawable();
        // Only the pressed shape goes first. StateListDrawable uses the first state that matches,
        // and the empty set added next matches every state, so in the other order the pressed
        // color would never show.
        drawable.addState(new int[]{android.R.attr.state_pressed}, rectangle(radius, pressColor, which));
        drawable.addState(new int[]{}, rectangle(radius, color, which));
        return drawable;
    }

    private static GradientDrawable rectangle(int radius, int color, int which) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        // Example: which=0 gives left=radius and right=0, so only the bottom-left corner is round.
        // which=1 gives left=0 and right=radius. which=2 rounds both bottom corners.
        float left = which == 1 ? 0 : radius;
        float right = which == 0 ? 0 : radius;
        // 顺序：左上、右上、右下、左下，每角两个值
        shape.setCornerRadii(new float[]{0, 0, 0, 0, right, right, left, left});
        return shape;
    }
}
