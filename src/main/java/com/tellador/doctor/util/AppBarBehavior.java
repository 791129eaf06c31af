/*
 * Behavior for AppBarLayout that rewrites the offset passed to setTopAndBottomOffset to 0, so the
 * bar stays at its laid-out position. onLayoutChild calls resetScrollState before the superclass
 * layout and then reports true regardless of what the superclass returned. The other overrides
 * delegate unchanged.
 */
package com.tellador.doctor.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout behavior that pins the offset passed to setTopAndBottomOffset at 0.
 */
public class AppBarBehavior extends AppBarLayout.Behavior {
    /**
     * The (Context, AttributeSet) constructor is what CoordinatorLayout uses when the behavior is
     * declared in XML.
     */
    public AppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppBarBehavior() {
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout abl, MotionEvent event) {
        return super.onTouchEvent(parent, abl, event);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        resetScrollState();
        super.onLayoutChild(parent, abl, layoutDirection);
        // Returning true tells CoordinatorLayout the child has been laid out by this behavior.
        return true;
    }

    public final void resetScrollState(){

    }

    @Override
    public boolean onMeasureChild(CoordinatorLayout parent, AppBarLayout abl, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        return super.onMeasureChild(parent, abl, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout abl, View directTargetChild, View target, int nestedScrollAxes, int type) {
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean setTopAndBottomOffset(int offset) {
        // 偏移量始终置为 0
        return super.setTopAndBottomOffset(Math.abs(offset) >= 0 ? 0 : offset);
    }

}
