package app.ui;

import d.l.a.a.a.b.c_2;
import d.l.a.a.a.b.d_2;
import d.l.a.a.a.b.f_2;
import d.l.a.a.a.c.b_2;
import d.l.a.a.a.e.e_2;

/**
 * Reduces the refresh callbacks to three hooks: onRefresh(), onHeaderMoving(percent, offset) and
 * onRefreshFinish(). The rest do nothing.
 */
public abstract class RefreshListenerAdapter implements e_2 {
    @Override
    public void onHeaderFinish(d_2 header, boolean success) {
        // Runs whether or not the refresh succeeded.
        onRefreshFinish();
    }

    public abstract void onHeaderMoving(float percent, int offset);

    public abstract void onRefresh();

    @Override
    public void onLoadMore(f_2 refreshLayout) {
    }

    @Override
    public void onFooterReleased(c_2 footer, int offset, int extendHeight) {
    }

    public void onRefreshFinish() {
    }

    @Override
    public void onFooterStartAnimator(c_2 footer, int offset, int extendHeight) {
    }

    @Override
    public void onFooterFinish(c_2 footer, boolean success) {
    }

    @Override
    public void onFooterMoving(c_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderMoving(d_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

        // Drops the dragging state and heights; subclasses see only percent and offset.
        this.onHeaderMoving(percent,offset);
    }

    @Override
    public void onHeaderReleased(d_2 header, int offset, int extendHeight) {
    }

    @Override
    public void onRefresh(f_2 refreshLayout) {
        onRefresh();
    }

    @Override
    public void onStateChanged(f_2 refreshLayout, b_2 oldState, b_2 newState) {
    }

    @Override
    public void onHeaderStartAnimator(d_2 header, int offset, int extendHeight) {
    }
}
