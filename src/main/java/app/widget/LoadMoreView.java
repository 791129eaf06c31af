/*
 * Supplies the list adapter's load-more footer with its layout and the ids of the three state
 * views inside it; the library base class shows one of them according to the loading state.
 */
package app.widget;

import com.tellador.doctor.R;

/**
 * 列表底部的加载更多：加载中、加载失败（点击重试）、没有更多
 */
public class LoadMoreView extends com.chad.library.adapter.base.loadmore.LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_fail;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end;
    }
}
