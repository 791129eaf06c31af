/*
 * Shows a searchable list of classic prescription templates and opens a detail screen for a tapped
 * entry. initView wires the search box, builds the adapter, then asks the presenter for templates
 * with an empty query. Pressing the keyboard search action reloads with the typed text. The
 * presenter answers through vFirst, which replaces the rows or shows an empty view, and through
 * the two vList overloads, which append a page or end paging.
 */
package com.tellador.doctor.view.activity.prescription;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.PrescriptionTempBean;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.contract.PrescriptionTempPresenter2;
import app.contract.PrescriptionTempView;
import app.doctor.presenter.PrescriptionTempPresenter;
import app.ui.AdapterHelper;
import app.network.client.ShareHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典方
 */
public final class PrescriptionClassicActivity extends BaseMvpActivity<PrescriptionTempPresenter2> implements PrescriptionTempView {
    /**
     * Template list adapter, assigned in initRecycle, which initView calls before the first load
     * so the v* callbacks find it set.
     */
    @NotNull
    private BaseListAdapter<PrescriptionTempBean.ItemBean> adapter;

    private void initRecycle() {
        ((androidx.recyclerview.widget.RecyclerView) findViewById(R.id.prescription_classic_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        List<PrescriptionTempBean.ItemBean> list = new ArrayList<>();
        adapter = new BaseListAdapter<PrescriptionTempBean.ItemBean>(R.layout.item_prescription_classic, list) {

            @Override
            public void setViewData(@NotNull BaseViewHolder holder, @NotNull PrescriptionTempBean.ItemBean item, int i) {
                holder.setText(R.id.item_prescription_classic_title, item.getTitle());
                // The content line shows the item's typeid as text.
                holder.setText(R.id.item_prescription_classic_content, String.valueOf(item.getTypeid()));
                // Registers the detail view for child clicks; bindChildClick below turns those
                // clicks into a launch of the detail screen.
                holder.addOnClickListener(R.id.item_prescription_classic_desc);
            }
        };
        // When the list scrolls to its end, the presenter's deleteTemplate is called with the
        // current search text; nothing happens without a presenter.
        adapter.setOnLoadMoreListener(() -> {
            PrescriptionTempPresenter2 presenter = mPresenter;
            if (presenter != null) {
                presenter.deleteTemplate(((android.widget.EditText) findViewById(R.id.prescription_classic_input)).getText().toString());
            }
        }, (androidx.recyclerview.widget.RecyclerView) findViewById(R.id.prescription_classic_recycle));
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PrescriptionTempBean.ItemBean>() {

            @Override
            public void click(int i, PrescriptionTempBean.ItemBean t) {
                // Passes the template id to PrescriptionTempDescActivity under the key
                // prescription_id.
                Bundle bundle = new Bundle();
                bundle.putString("prescription_id", t.getId());
                startActivity(PrescriptionTempDescActivity.class, bundle);
            }
        });
        ((androidx.recyclerview.widget.RecyclerView) findViewById(R.id.prescription_classic_recycle)).setAdapter(adapter);
    }

    @Override
    public PrescriptionTempPresenter2 initPresenter() {
        return new PrescriptionTempPresenter();
    }

    private void initClick() {
        // Cancel only hides the keyboard and leaves the typed text in place.
        ShareHelper.observeClicks((android.widget.TextView) findViewById(R.id.prescription_classic_cancel), () -> {
            AppUtils.hideKeyboard((android.widget.EditText) findViewById(R.id.prescription_classic_input));
        });
        // The keyboard search action runs keySearch with whatever the input holds.
        ShareHelper.setSearchAction((android.widget.EditText) findViewById(R.id.prescription_classic_input), () -> {
            keySearch();
        });
        // The clear icon is visible only while the input holds text. INVISIBLE rather than GONE
        // keeps its space in the layout.
        ShareHelper.observeNonEmptyText((android.widget.EditText) findViewById(R.id.prescription_classic_input), aBoolean -> {
            ((android.widget.ImageView) findViewById(R.id.prescription_classic_close)).setVisibility(aBoolean ? View.VISIBLE : View.INVISIBLE);
        });
        // The clear icon empties the input.
        ShareHelper.observeClicks((android.widget.ImageView) findViewById(R.id.prescription_classic_close), () -> {
            ((android.widget.EditText) findViewById(R.id.prescription_classic_input)).setText("");
        });
    }

    /**
     * Reloads templates filtered by the input text; does nothing when no presenter is attached.
     */
    private void keySearch() {
        PrescriptionTempPresenter2 presenter = mPresenter;
        if (presenter != null) {
            presenter.loadTemplates(((android.widget.EditText) findViewById(R.id.prescription_classic_input)).getText().toString());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Forwards each touch to the base class's overload, together with the search input and its
        // clear icon.
        return super.dispatchTouchEvent(ev, ((EditText) findViewById(R.id.prescription_classic_input)), ((ImageView) findViewById(R.id.prescription_classic_close)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_classic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Click handlers and the adapter are set up before loadTemplates, so the adapter exists
        // before any result can arrive.
        setTitleBar("经典方", R.mipmap.left_black_back);
        initClick();
        initRecycle();
        PrescriptionTempPresenter2 presenter = mPresenter;
        if (presenter != null) {
            presenter.loadTemplates("");
        }
    }

    @Override
    public void vFirst(List<PrescriptionTempBean.ItemBean> list) {
        // A null or empty result clears the rows and installs the empty view.
        if (list == null || list.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂未上传经典方"));
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void vList() {
        // No further page, so the load-more footer stops triggering.
        adapter.loadMoreEnd();
    }

    @Override
    public void vList(@NotNull List<PrescriptionTempBean.ItemBean> list) {
        // Appends a page, then loadMoreComplete re-arms load-more for the next time the list
        // reaches its end.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }
}
