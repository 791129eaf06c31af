/*
 * Image span that centres its drawable on the vertical middle of the surrounding text, not on the
 * baseline.
 */
package com.tellador.doctor.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalAlignImageSpan extends ImageSpan {

    public VerticalAlignImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Text centre minus drawable centre. For baseline 100, ascent -30 and descent 10, the text
        // centre is 90. Bounds 0 to 40 give a centre of 20, so transY is 70 and the image spans 70
        // to 110.
        int transY = (int) (((fm.ascent + y + y + fm.descent) / 2) - ((b.getBounds().bottom + b.getBounds().top) / 2));
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
