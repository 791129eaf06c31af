/*
 * A generic wheel picker whose setCWheelAdapter takes only CBaseWheelAdapter subclasses and
 * forwards them to setWheelAdapter.
 */
package com.tellador.doctor.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.wx.wheelview.widget.WheelView;

/**
 * 滚轮选择控件
 */
public class CWheelView<T> extends WheelView<T> {

    public CWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCWheelAdapter(CBaseWheelAdapter<T> adapter) {
        setWheelAdapter(adapter);
    }
}
