/*
 * Lists consultation records in a refreshable, paged RecyclerView driven by a presenter. initView
 * wires up pull-to-refresh and the list, then asks the presenter to refresh. The presenter answers
 * through vFirst, vRefresh and the vList callbacks, which replace, append or end the adapter's
 * data. Tapping a row opens JudgeNotesDescActivity with that row's id. Every one of these
 * callbacks uses the adapter field, so the adapter must be built before any presenter call.
 */
package com.tellador.doctor.view.activity.judgeTable;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.JudgeNotesBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import app.contract.JudgeNotesView;
import app.contract.OrderPresenter2;
import app.ui.AdapterHelper;
import app.doctor.presenter.JudgeNotesPresenter;
import app.network.client.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public final class JudgeNotesActivity extends BaseMvpActivity<OrderPresenter2> implements JudgeNotesView {

    /**
     * Created in initRecycle. Every view callback dereferences it, so it is null until initView
     * has run.
     */
    private BaseListAdapter<JudgeNotesBean.JudgeNotesItem> adapter;

    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.judge_recycle))
                .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        adapter = new BaseListAdapter<JudgeNotesBean.JudgeNotesItem>(R.layout.item_judge_notes,
                new ArrayList<>()) {

            @Override
            public void setViewData(BaseViewHolder holder, JudgeNotesBean.JudgeNotesItem item,
                                    int pos) {
                // Example: title "T" and realname "R" give "T（R）", while an empty realname leaves
                // just "T".
                String name = item.getTitle() + (AppUtils.isEmpty(item.getRealname())
                        ? ""
                        : "（" + item.getRealname() + "）");
                holder.setText(R.id.item_judge_notes_name, name);
                holder.setText(R.id.item_judge_notes_time,
                        ShareHelper.formatDate("yyyy-MM-dd HH:mm", item.getAddtime()));
                holder.setText(R.id.item_judge_notes_phone, item.getRemark());

                // Only the row's layout view is clickable, and its clicks are handled by the
                // child-click callback bound below.
                holder.addOnClickListener(R.id.item_judge_notes_layout);

                AppUtils.glideWith(mContext).load(item.getAvatar())
                        .apply(ShareHelper.circleImageOptions(R.mipmap.online_mode_5))
                        .into((ImageView) holder.getView(R.id.item_judge_notes_image));
            }
        };

        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<JudgeNotesBean.JudgeNotesItem>() {
            @Override
            public void click(BaseListAdapter<JudgeNotesBean.JudgeNotesItem> adapter, View view,
                              int pos) {
                Bundle bundle = new Bundle();
                // Passes the tapped item's id under the key that JudgeNotesDescActivity reads,
                // where a missing key falls back to -1.
                bundle.putInt("judge_notes_desc_id", adapter.getData().get(pos).getId());
                startActivity(JudgeNotesDescActivity.class, bundle);
            }
        });

        // Scrolling to the end of the list asks the presenter for the next page.
        adapter.setOnLoadMoreListener(() -> {
            if (mPresenter != null) mPresenter.loadMore();
        }, (RecyclerView) findViewById(R.id.judge_recycle));

        ((RecyclerView) findViewById(R.id.judge_recycle)).setAdapter(adapter);
    }

    private void initRefresh() {
        ((SmartRefreshLayout) findViewById(R.id.judge_refresh))
                .setOnRefreshListener(refreshLayout -> {
                    // A pull-to-refresh calls the presenter's release method. The refresh
                    // indicator is stopped in vRefresh.
                    if (mPresenter != null) mPresenter.release();
                });
    }

    @Override
    public OrderPresenter2 initPresenter() {
        return new JudgeNotesPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_judge_notes;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("问诊记录", R.mipmap.left_black_back);

        initRefresh();
        initRecycle();

        // Runs after the list exists, because the presenter's answers write to the adapter.
        if (mPresenter != null) mPresenter.refresh();
    }

    @Override
    public void vFirst(List<JudgeNotesBean.JudgeNotesItem> list) {
        // A null or empty first page shows the empty-state text and leaves the adapter data
        // untouched.
        if (list == null || list.size() == 0) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无问诊记录"));
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void vList() {
        // Marks paging as finished so that no further load-more requests are made, and sets the
        // empty-state view.
        adapter.loadMoreEnd();
        adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无问诊记录"));
    }

    public void vList(List<? extends JudgeNotesBean.JudgeNotesItem> list) {
        // Appends the next page and re-arms load-more for the next time the list is scrolled to
        // the end.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void vRefresh(List<JudgeNotesBean.JudgeNotesItem> list) {
        // Stops the pull-to-refresh indicator, but only if it is running, before the list is
        // replaced.
        if (((SmartRefreshLayout) findViewById(R.id.judge_refresh)).isRefreshing()) {
            ((SmartRefreshLayout) findViewById(R.id.judge_refresh)).finishRefresh();
        }

        if (list == null || list.size() == 0) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无问诊记录"));
        } else {
            adapter.setNewData(list);
        }
    }
}
