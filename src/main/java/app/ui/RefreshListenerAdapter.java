/*
 * Narrows the refresh layout's multi-listener to what subclasses need. They must implement a
 * simplified header-moving callback and a no-argument refresh, and they may override
 * onRefreshFinish, which fires on the header finish event. Every footer, load-more, release, state
 * and animator event is left empty.
 */
package app.ui;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public abstract class RefreshListenerAdapter implements OnMultiListener {
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {
        // The success flag is dropped, so a finish is reported the same way whether it succeeded
        // or failed.
        onRefreshFinish();
    }

    public abstract void onHeaderMoving(float percent, int offset);

    public abstract void onRefresh();

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onFooterReleased(RefreshFooter footer, int offset, int extendHeight) {
    }

    public void onRefreshFinish() {
    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int offset, int extendHeight) {
    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {
    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

        // Forwards only the drag percent and the pixel offset, dropping the header, the dragging
        // flag and the heights.
        this.onHeaderMoving(percent,offset);
    }

    @Override
    public void onHeaderReleased(RefreshHeader header, int offset, int extendHeight) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Drops the layout argument, so subclasses do not receive it here.
        onRefresh();
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int offset, int extendHeight) {
    }
}
