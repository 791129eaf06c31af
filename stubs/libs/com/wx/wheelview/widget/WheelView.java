// Stand-in for WheelView (com.wx.wheelview, not served by Maven Central), written from the app's calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.List;

/**
 * A vertical wheel of wheelSize rows whose middle row is the selection. Scrolling snaps the nearest row to the
 * middle; a click on a row (when clickable) selects it. Each new selection goes to the selected listener.
 */
public class WheelView<T> extends ListView {
    public enum Skin {Common, Holo, None}

    public static class WheelViewStyle {
        public int backgroundColor = Color.WHITE, textColor = Color.GRAY, selectedTextColor = Color.BLACK;
        public float textSize = 16, selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final int itemHeight;
    private final Paint linePaint = new Paint();
    private BaseWheelAdapter<T> adapter;
    private List<T> data;
    private int wheelSize = 3, current;
    private Skin skin = Skin.None;
    private WheelViewStyle style = new WheelViewStyle();
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows are fixed at 40dp in this stub, while the real WheelView takes the row height from
        // its first laid-out item.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
        linePaint.setColor(Color.parseColor("#CCCCCC"));
        linePaint.setStrokeWidth(2);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setClipToPadding(false);
        setWheelSize(wheelSize);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                if (state == SCROLL_STATE_IDLE && getChildCount() > 0) snap();
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    private void snap() {
        int best = 0;
        for (int i = 1; i < getChildCount(); i++) {
            if (Math.abs(getChildAt(i).getTop() - getPaddingTop()) < Math.abs(getChildAt(best).getTop() - getPaddingTop())) best = i;
        }
        int position = getFirstVisiblePosition() + best;
        if (position == current) setSelectionFromTop(position, getPaddingTop());
        else setSelection(position);
    }

    /** Sizes a row and styles it as selected or not. */
    public void decorate(View view, int position) {
        view.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(position == current ? style.selectedTextColor : style.textColor);
            ((TextView) view).setTextSize(position == current ? style.selectedTextSize : style.textSize);
        }
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    /** Shows a new list, keeping the selected index where it still exists. */
    public void setWheelData(List<T> list) {
        data = list;
        adapter.setData(list);
        setSelection(Math.min(current, Math.max(list.size() - 1, 0)));
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setWheelClickable(boolean clickable) {
        setOnItemClickListener(clickable ? (parent, view, position, id) -> setSelection(position) : null);
    }

    public void setWheelSize(int size) {
        wheelSize = size;
        // This stub accepts an even size and pads size/2 rows on each side, while the real
        // WheelView throws when the size is not odd.
        setPadding(0, itemHeight * (size / 2), 0, itemHeight * (size / 2));
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        invalidateViews();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    /** Moves the given row to the middle and reports it as selected. */
    @Override
    public void setSelection(int position) {
        if (data == null || data.isEmpty()) return;
        current = position;
        setSelectionFromTop(position, getPaddingTop());
        invalidateViews();
        if (listener != null) listener.onItemSelected(position, data.get(position));
    }

    public T getSelectionItem() {
        return data == null || data.isEmpty() ? null : data.get(current);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Common and Holo draw the same two lines in this stub, while the real WheelView draws the
        // two skins differently.
        if (skin != Skin.None) {
            int top = getPaddingTop();
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        }
    }
}
