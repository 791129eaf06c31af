/*
 * Base for single-layout list adapters. Every constructor runs the same setup: it installs the
 * app's load-more footer, turns load-more on and enables the item load animation. The library's
 * convert callback is split into setViewData, which subclasses must supply, and an optional
 * setEvent hook, and both get the holder's layout position read at bind time.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.widget.LoadMoreView;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    public BaseListAdapter(int layoutResId) {
        super(layoutResId);
        init();
    }

    public BaseListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        init();
    }

    public BaseListAdapter(List<T> data) {
        super(data);
        init();
    }

    private void init() {
        setLoadMoreView(new LoadMoreView());
        setEnableLoadMore(true);
        openLoadAnimation();
    }

    public abstract void setViewData(BaseViewHolder helper, T item, int position);

    public void setEvent(BaseViewHolder helper, T item, int position) {
    }

    @Override
    public void convert(BaseViewHolder holper, T item) {
        setViewData(holper, item, holper.getLayoutPosition());
        setEvent(holper, item, holper.getLayoutPosition());
    }

    public void onItemChildClick(int position) {
        //点击事件
    }
}
