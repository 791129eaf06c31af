/*
 * Bill detail screen that lists entries for a month and shows income, expense and drug-fee totals
 * in a header. month starts empty, which the header shows as "全部". Every query passes month to
 * searchPatient: on start, on pull-to-refresh, and when EventBus code 1000025 delivers a new
 * month. The presenter answers with vInfo for the header and one of the vList overloads for the
 * rows. Tapping a row opens BillDescListActivity with that entry.
 */
package com.tellador.doctor.view.activity.money;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.BillDescBean;
import com.tellador.doctor.view.dialog.BillMonthDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.contract.BillDescView;
import app.contract.SearchPresenter;
import app.doctor.presenter.BillSearchPresenter;
import app.ui.AdapterHelper;
import app.network.client.ShareHelper;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import com.common.base.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class BillDescActivity extends BaseMvpActivity<SearchPresenter> implements BillDescView {

    /**
     * Month passed to every search; only changeMonth replaces it.
     */
    private String month = "";

    private BaseListAdapter<BillDescBean.BillDescItem> adapter;

    private void initRecycle() {

        ((RecyclerView) findViewById(R.id.bill_desc_recycle)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        List<BillDescBean.BillDescItem> list = new ArrayList<>();

        adapter = new BaseListAdapter<BillDescBean.BillDescItem>(R.layout.item_bill_desc_content, list) {
            @Override
            public void setViewData(BaseViewHolder holder, BillDescBean.BillDescItem item, int position) {

                holder.setText(R.id.item_bill_content_name, item.getTitle());
                // An iscut of 1 gets a "-" prefix and getImage picks bill_desc_up; any other value
                // gets "+" and bill_desc_de.
                holder.setText(R.id.item_bill_content_money, (item.getIscut() == 1 ? "-" : "+") + item.getCore());
                holder.setText(R.id.item_bill_content_time, item.getRemark());

                // Registers the row layout for the child-click callback bound below.
                holder.addOnClickListener(R.id.item_bill_content_layout);
                ShareHelper.loadImage((ImageView) holder.getView(R.id.item_bill_content_image), getImage(item.getIscut()), 0);
            }
        };
        adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无该月份数据"));
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<BillDescBean.BillDescItem>() {
            @Override
            public void click(@NonNull BaseListAdapter<BillDescBean.BillDescItem> adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The entry is passed whole, so the bean must implement Serializable or this cast
                // throws ClassCastException.
                bundle.putSerializable("billDescItem", (Serializable) adapter.getData().get(position));
                startActivity(BillDescListActivity.class, bundle);
            }
        });
        ((RecyclerView) findViewById(R.id.bill_desc_recycle)).setAdapter(adapter);
    }

    private void initRefresh() {
        ((SmartRefreshLayout) findViewById(R.id.bill_desc_refresh)).setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                mPresenter.searchPatient(month);
            }
        });
    }


    @Override
    public SearchPresenter initPresenter() {
        return new BillSearchPresenter();
    }

    private int getImage(int i) {
        if (i == 1) {
            return R.mipmap.bill_desc_up;
        } else
            return R.mipmap.bill_desc_de;
    }

    private void initClick() {
        // The header tap only shows the dialog; a new month reaches this screen through
        // changeMonth.
        ShareHelper.observeClicks((TextView) findViewById(R.id.bill_header_name), () -> new BillMonthDialog(BillDescActivity.this).show());
    }

    private void initTitle() {
        setTitleBar("账单明细", R.mipmap.left_black_back);
    }

    /**
     * Inserts 年 after the fourth character and appends 月, so "123456" becomes "1234年56月"; a value
     * shorter than four characters makes insert throw StringIndexOutOfBoundsException.
     */
    private String setMonth(String s) {
        StringBuilder builder = new StringBuilder(s);
        builder.insert(4, "年");
        builder.append("月");
        return builder.toString();
    }

    @Subscribe(code = 1000025)
    public final void changeMonth(@NonNull String search) {
        // Replaces the month and reloads; the header text is updated when vInfo answers.
        month = search;
        if (mPresenter != null) {
            mPresenter.searchPatient(month);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_desc;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initTitle();
        initRefresh();
        initRecycle();
        initClick();
        if (mPresenter != null) {
            mPresenter.searchPatient(month);
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void vInfo(@NonNull BillDescBean.BillDescInfo info) {
        // Stops the spinner only when this result came from a pull-to-refresh, then rewrites the
        // month label and the three totals.
        if (((SmartRefreshLayout) findViewById(R.id.bill_desc_refresh)).isRefreshing())
            ((SmartRefreshLayout) findViewById(R.id.bill_desc_refresh)).finishRefresh();
        ((TextView) findViewById(R.id.bill_header_name)).setText(AppUtils.isEmpty(month) ? "全部" : setMonth(month));
        ((TextView) findViewById(R.id.bill_header_desc)).setText(new StringBuilder("总收益 ¥")
                .append(info.getiFee())
                .append("　总支出 ¥")
                .append(info.geteFee())
                .append("　总药费 ¥")
                .append(info.getdFee()).toString());

    }

    @Override
    public void vList() {
        // With no rows the list is cleared so the empty view shows, and loading is marked as
        // ended.
        adapter.setNewData(new ArrayList<>());
        adapter.loadMoreEnd();
    }

    @Override
    public void vList(@NonNull List<BillDescBean.BillDescItem> list) {
        // Replaces all rows with the new result and marks loading complete.
        adapter.setNewData(list);
        adapter.loadMoreComplete();
    }

}
