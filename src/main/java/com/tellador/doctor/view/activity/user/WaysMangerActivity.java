/*
 * Lists the user's way items and lets them be added and deleted through a CashPresenter, created
 * here as HerbsWayPresenter. initView registers with the event bus, builds the list and asks the
 * presenter for the first load. The WayView callbacks update the adapter: vFirst replaces the data
 * or shows a placeholder, vWays appends a page or ends paging, vEdit appends one item and vDel
 * removes one row. Titles posted with code 1000026 reach addItem, which asks the presenter to save
 * them.
 */
package com.tellador.doctor.view.activity.user;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.view.dialog.HerbsNameDialog;

import app.contract.CashPresenter;
import app.contract.WayView;
import app.network.client.ShareHelper;
import app.doctor.presenter.HerbsWayPresenter;
import app.ui.AdapterHelper;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;
import com.common.base.util.AppInfo;
import com.common.base.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class WaysMangerActivity extends BaseMvpActivity<CashPresenter> implements WayView {

    private BaseListAdapter<HerbsBean.WayItem> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ways_manger;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registering first lets addItem receive code 1000026; onDestroy unregisters before the
        // base teardown.
        EventBus.getDefault().register(this);
        setTitleBar("入药方法管理", R.mipmap.left_black_back);
        initRecycle();
        initClick();
        if (mPresenter != null) {
            mPresenter.loadCash();
        }
    }

    @Override
    public CashPresenter initPresenter() {
        return new HerbsWayPresenter();
    }

    private void initClick() {
        ShareHelper.observeClicks(findViewById(R.id.ways_button), ()->{
            // The dialog is given 1000026, the same code addItem subscribes to.
            new HerbsNameDialog(this, 1000026).show();
        });
    }

    /**
     * A one-column grid lays the rows out like a vertical list, with GridSpacingItemDecoration(30)
     * spacing them.
     */
    private void initRecycle() {
        ((RecyclerView)findViewById(R.id.ways_recycle)).setLayoutManager(new GridLayoutManager(this, 1));
        ((RecyclerView)findViewById(R.id.ways_recycle)).addItemDecoration(new GridSpacingItemDecoration(30));
        adapter = new WaysAdapter(new ArrayList<>());
        adapter.setOnLoadMoreListener(()-> {
            if (mPresenter != null) {
                mPresenter.refreshCash();
            }
        }, ((RecyclerView)findViewById(R.id.ways_recycle)));
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<HerbsBean.WayItem>() {
            @Override
            public void click(int position, HerbsBean.WayItem item) {
                if (mPresenter != null) {
                    // The adapter position is passed along so vDel can remove the same row
                    // afterwards.
                    mPresenter.deleteCash(item.getId(), position);
                }
            }
        });
        ((RecyclerView)findViewById(R.id.ways_recycle)).setAdapter(adapter);
    }

    @Override
    public void vFirst(List<HerbsBean.WayItem> list) {
        // A null or empty result leaves the current data in place and only installs the
        // placeholder.
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无入药方法"));
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void vWays(List<HerbsBean.WayItem> list) {
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    /**
     * This overload ends paging and sets the empty placeholder in one step.
     */
    @Override
    public void vWays() {
        adapter.loadMoreEnd();
        adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无入药方法"));
    }

    @Override
    public void vEdit(HerbsBean.WayItem item) {
        adapter.addData(item);
    }

    @Override
    public void vDel(String id, int position) {
        // The stored way list is filtered as well, dropping every entry with this id and not just
        // the first. It is then written back as JSON under "ConfigWays" so the stored copy matches
        // the screen.
        List<HerbsBean.WayItem> list = ShareHelper.getConfigWays();
        Iterator<HerbsBean.WayItem> it = list.iterator();
        while (it.hasNext()) {
            if (id.equals(it.next().getId())) {
                it.remove();
            }
        }
        AppInfo.put("ConfigWays", ShareHelper.toJson(list));
        // Removes the row by the position captured when the delete view was clicked.
        adapter.remove(position);
    }

    @Subscribe(code = 1000026)
    public void addItem(String title) {
        if (mPresenter != null) {
            mPresenter.saveCash("", title);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
