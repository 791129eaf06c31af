/*
 * Adapts the quick-adapter child-click event to ChildClickCallback and drops clicks that come
 * within one second of the last accepted one.
 */
package app.ui;

import android.view.View;

import app.adapter.BaseListAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

public final class ItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener{
    public final AdapterHelper.ChildClickCallback callback;
    public final BaseListAdapter adapter;

    @Override
    public final void onItemChildClick(BaseQuickAdapter ad, View view, int position) {
        //避免1秒内的连续点击
        long currentTimeMillis = System.currentTimeMillis();

        // The static timestamp is shared by every list. A click at t fires, one at t+800 ms is
        // dropped, and one at t+1001 ms fires.
        if ((currentTimeMillis - AdapterHelper.lastClickTime) > 1000) {
            AdapterHelper.lastClickTime = currentTimeMillis;
            // Passes the adapter stored at construction, not the one from the event.
            callback.click(adapter , view , position);
        }
    }

    public ItemChildClickListener(AdapterHelper.ChildClickCallback callback,BaseListAdapter adapter) {
        this.callback = callback;
        this.adapter = adapter;
    }
}
