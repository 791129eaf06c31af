// Stand-in for the BottomBar widget (com.ldd.sdk, not served by Maven Central), written from the app's calls.
package com.ldd.sdk.widgets.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import base.sdk.core.widget.tab.BottomBarTab;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equally wide tabs, the first one selected. Tapping another tab selects it and tells the listener;
 * setCurrentItem only changes which tab shows as selected.
 */
public class BottomBar extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private final List<BottomBarTab> tabs = new ArrayList<>();
    private int current;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        int position = tabs.size();
        tabs.add(tab);
        tab.setSelected(position == current);
        tab.setOnClickListener(v -> {
            if (position == current) {
                if (listener != null) listener.onTabReselected(position);
                return;
            }
            int previous = current;
            setCurrentItem(position);
            if (listener != null) {
                listener.onTabSelected(position, previous);
                listener.onTabUnselected(previous);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int position) {
        tabs.get(current).setSelected(false);
        current = position;
        tabs.get(position).setSelected(true);
    }

    public int getCurrentItemPosition() {
        return current;
    }
}
