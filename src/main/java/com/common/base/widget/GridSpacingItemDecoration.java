/*
 * Item decoration that splits each gap between neighbouring cells so that every grid column keeps
 * the same width.
 */
package com.common.base.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表的间距：列与列、行与行之间留 spacing 像素，四周不留
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Non-grid layouts count as one column: they get no side offsets, only a top gap from the
        // second item on.
        int spanCount = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        // A view no longer in the adapter has position -1 and gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // Example with spacing 30 and 3 columns: column 0 gets left 0, right 20; column 1 gets
        // left 10, right 10; column 2 gets left 20, right 0. Each cell gives up 20 px in total,
        // and neighbours end up 30 px apart.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
