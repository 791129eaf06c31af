package com.tellador.doctor.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import c.b.h.a0;

public class MarqueeTextView extends a0 {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
