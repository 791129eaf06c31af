/*
 * Lists prescription templates with a search box and paging. In picking mode it returns the tapped
 * template to the caller instead of opening it. The mode is decided once in initView from whether
 * the intent carries the "EditorHerbsActivity" extra. A search or the first load calls
 * loadArchive, and scrolling to the end calls deleteArchive with the same text. Results arrive
 * through vFirst for the first page and through the vList overloads for later pages. A tap in
 * picking mode posts the template content as JSON on the message bus and closes the screen.
 */
package com.tellador.doctor.view.activity.prescription;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PrescriptionTempBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.contract.ArchivePresenter;
import app.contract.TemplateItemView;
import app.network.client.ShareHelper;
import app.doctor.presenter.PrescriptionListPresenter2;
import app.ui.AdapterHelper;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.mvp.activity.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

public final class PrescriptionTempActivity
        extends BaseMvpActivity<ArchivePresenter>
        implements TemplateItemView {

    private BaseListAdapter<PrescriptionTempBean.ItemBean> adapter;

    /**
     * Sets up the list with an empty starting list, its load-more trigger and the tap handler.
     * initView sends the first request only after this runs.
     */
    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.temp_recycle))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseListAdapter<PrescriptionTempBean.ItemBean>(R.layout.item_prescription_temp
                , new ArrayList<>()) {
            @Override
            public void setViewData(BaseViewHolder holder, PrescriptionTempBean.ItemBean item, int index) {
                holder.setText(R.id.item_temp_title, item.getTitle());
                holder.setText(R.id.item_temp_type, item.getTypeidTs());
                holder.setText(R.id.item_temp_desc, item.getContentTs());
                holder.addOnClickListener(R.id.item_temp_layout);
            }
        };
        // Later pages use the text that is in the search input at the time of the scroll.
        adapter.setOnLoadMoreListener(() -> {
                    if (mPresenter != null) {
                        mPresenter.deleteArchive(((EditText) findViewById(R.id.temp_search_input)).getText().toString());
                    }
                }
                , (RecyclerView) findViewById(R.id.temp_recycle)
        );
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PrescriptionTempBean.ItemBean>() {
            @Override
            public void click(int index, PrescriptionTempBean.ItemBean t) {
                // When isSend is empty, taps do nothing. Otherwise the item's content is
                // serialised with ShareHelper.toJson and posted under bus code 1000028, and then
                // the screen finishes.
                if (AppUtils.isEmpty(isSend)) return;
                EventBus.getDefault().postWithPayload(1000028, ShareHelper.toJson(t.getContent()));
                finish();
            }
        });
        ((RecyclerView) findViewById(R.id.temp_recycle)).setAdapter(adapter);
    }

    /**
     * Stays "" unless the intent has the extra. It is read on every tap to decide whether the tap
     * sends.
     */
    private String isSend = "";

    private void initClick() {
        ShareHelper.setSearchAction(((EditText) findViewById(R.id.temp_search_input)), () -> {
            // Clears the old rows before the new query, so a search result replaces the list
            // instead of being appended to it.
            adapter.setNewData(new ArrayList<>());
            if (mPresenter != null) {
                mPresenter.loadArchive(((EditText) findViewById(R.id.temp_search_input)).getText().toString());
            }
        });
        ShareHelper.observeNonEmptyText(((EditText) findViewById(R.id.temp_search_input)), (hasText) -> {
            ((ImageView) findViewById(R.id.temp_search_close)).setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        });
        ShareHelper.observeClicks(((ImageView) findViewById(R.id.temp_search_close)), () -> {
            ((EditText) findViewById(R.id.temp_search_input)).setText("");
        });
        ShareHelper.observeClicks(((TextView) findViewById(R.id.temp_search_cancel)), () -> {
            ((EditText) findViewById(R.id.temp_search_input)).setText("");
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev, ((EditText) findViewById(R.id.temp_search_input)), ((ImageView) findViewById(R.id.temp_search_close)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_temp;
    }

    @Override
    public void initView(Bundle bundle) {
        // hasExtra alone switches on picking mode. String.valueOf turns a null extra value into
        // the text "null", so it is never left as "".
        if (getIntent().hasExtra("EditorHerbsActivity"))
            isSend = String.valueOf(getIntent().getStringExtra("EditorHerbsActivity"));
        setTitleBar("处方模板", R.mipmap.left_black_back);
        initClick();
        initRecycle();
        if (mPresenter != null) {
            mPresenter.loadArchive(((EditText) findViewById(R.id.temp_search_input)).getText().toString());
        }
    }

    @Override
    public ArchivePresenter initPresenter() {
        return new PrescriptionListPresenter2();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void vFirst(List<? extends PrescriptionTempBean.ItemBean> list) {
        // The presenter must pass a non-null list. An empty one shows the empty view and leaves
        // any existing rows in place.
        if (list.isEmpty()) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无该类型处方"));
        } else {
            // The cast is unchecked and exists only at compile time. It lets the wildcard list be
            // handed to an adapter typed on ItemBean.
            adapter.setNewData((List<PrescriptionTempBean.ItemBean>) list);
        }
    }

    @Override
    public void vList() {
        adapter.loadMoreEnd();
    }

    @Override
    public void vList(List<? extends PrescriptionTempBean.ItemBean> list) {
        // An empty later page ends paging. Otherwise the rows are appended and load-more is
        // re-armed for the next scroll.
        if (!list.isEmpty()) {
            adapter.addData(list);
            adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd();
        }
    }
}
