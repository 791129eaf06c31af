// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by Maven Central), written from the app's calls.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/** The footer row of a paged list, from a layout holding one view per state; only the current state's view shows. */
public abstract class LoadMoreView {
    public static final int STATUS_LOADING = 1, STATUS_END = 2;

    public abstract int getLayoutId();

    public abstract int getLoadingViewId();

    public abstract int getLoadFailViewId();

    public abstract int getLoadEndViewId();

    public void convert(BaseViewHolder holder, int status) {
        holder.setGone(getLoadingViewId(), status == STATUS_LOADING);
        holder.setGone(getLoadFailViewId(), false);
        holder.setGone(getLoadEndViewId(), status == STATUS_END);
    }
}
