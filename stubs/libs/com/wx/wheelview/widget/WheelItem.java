// Stand-in for WheelView (com.wx.wheelview, not served by Maven Central), written from the app's calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** One centred line of text on a wheel. */
public class WheelItem extends TextView {
    public WheelItem(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }
}
