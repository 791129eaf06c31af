/*
 * Text view whose text is drawn turned 90 degrees clockwise about the centre of the view.
 */
package com.tellador.doctor.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RotateTextView extends AppCompatTextView {

    public RotateTextView(Context context) {
        super(context);
    }

    public RotateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        // The shift halves the measured size to get the pivot, e.g. 200 by 40 pivots at (100, 20).
        // The view's bounds are not swapped.
        canvas.rotate(90f, getMeasuredWidth() >> 1, getMeasuredHeight() >> 1);
        super.onDraw(canvas);
    }
}
