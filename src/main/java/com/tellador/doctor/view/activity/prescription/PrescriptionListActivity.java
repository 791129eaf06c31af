/*
 * Shows the doctor's issued prescriptions as a paged list that is filtered by payment status and a
 * search text. The radio group and the search action both start a fresh query through shareRecord.
 * Scrolling to the end asks cancelShare for the next page, using the same payment filter and
 * search text. Results come back through vFirst for the first page, and through the two vOrder
 * overloads for later pages or the end of the data. The payment field is the state that all
 * requests share. An event on the message bus can mark one row as status "4" without reloading.
 */
package com.tellador.doctor.view.activity.prescription;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PrescriptionBean;

import com.chad.library.adapter.base.BaseViewHolder;
import app.contract.PrescriptionOrderView;
import app.contract.SharePresenter;
import app.network.client.ShareHelper;
import app.doctor.presenter.PrescriptionListPresenter;
import app.ui.AdapterHelper;
import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.mvp.activity.BaseMvpActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开处方
 * 订单列表
 */

public final class PrescriptionListActivity
        extends BaseMvpActivity<SharePresenter>
        implements PrescriptionOrderView {

    /**
     * Builds the vertical list and its row binding. It wires the row click to the detail screen
     * and scrolling to the next-page request. The adapter must exist before the radio listener or
     * a presenter callback touches it, which is why initView calls this before it sends the first
     * request.
     */
    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.prescription_list_recycle))
                .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new BaseListAdapter<PrescriptionBean>(R.layout.item_prescrition_list) {
            @Override
            public void setViewData(BaseViewHolder holder, PrescriptionBean item, int index) {
                // Any sex code other than 1 or 2, including 0, keeps the default unknown label.
                String sex = "未知";
                int i = item.getSex();
                if (i == 1) {
                    sex = "男";
                } else if (i == 2) {
                    sex = "女";
                }
                // For a patient aged 35 with code 1, this gives "<realname> 男 35岁". A char after a
                // String is appended as text, not added as a number.
                holder.setText(R.id.item_prescription_title, item.getRealname() + ' ' + sex + ' ' + item.getAge() + '岁');
                // Turns the payment code into its label through status(). The item's payment must
                // not be null.
                holder.setText(R.id.item_prescription_status, status(item.getPayment()));
                holder.setText(R.id.item_prescription_content, item.getRemark());
                holder.setText(R.id.item_prescription_time, ShareHelper.formatDate("yyyy年MM月dd日 HH:mm", item.getAddtime()));
                holder.addOnClickListener(R.id.item_prescription_desc);
            }
        };
        // Only the row index comes back, so the id is read from the adapter's current data. The
        // detail activity receives it under the key "prescription_desc_id".
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PrescriptionBean>() {
            @Override
            public void click(int index) {
                Bundle bundle = new Bundle();
                bundle.putString("prescription_desc_id", adapter.getData().get(index).getId());
                startActivity(PrescriptionDescActivity.class, bundle);
            }
        });
        // Next-page requests read the payment field and the keyword of the first page, so text
        // typed but not searched does not reach later pages.
        adapter.setOnLoadMoreListener(() -> {
            if (mPresenter != null) {
                mPresenter.cancelShare(payment, key);
            }
        }, (RecyclerView) findViewById(R.id.prescription_list_recycle));
        ((RecyclerView) findViewById(R.id.prescription_list_recycle)).setAdapter(adapter);
    }

    private BaseListAdapter<PrescriptionBean> adapter;

    /**
     * Choosing a tab first empties the list, so rows from the old filter never mix with the new
     * results, and then requests the first page for that filter.
     */
    private void initCheck() {
        ((RadioGroup) findViewById(R.id.prescription_list_radio_layout)).setOnCheckedChangeListener((group, checkedId) -> {
            adapter.setNewData(new ArrayList<>());
            // Radio 4 maps to "4", so code "3" is never chosen here. An unknown checked id leaves
            // payment as it was.
            switch (checkedId) {
                case R.id.prescription_list_radio_1:
                    payment = "0";
                    break;
                case R.id.prescription_list_radio_2:
                    payment = "1";
                    break;
                case R.id.prescription_list_radio_3:
                    payment = "2";
                    break;
                case R.id.prescription_list_radio_4:
                    payment = "4";
                    break;
            }
            key = ((EditText) findViewById(R.id.prescription_list_search_input)).getText().toString();
            if (mPresenter != null) {
                mPresenter.shareRecord(payment, key);
            }
        });
    }

    private void initClick() {
        ShareHelper.setSearchAction(((EditText) findViewById(R.id.prescription_list_search_input)), () -> {
            key = ((EditText) findViewById(R.id.prescription_list_search_input)).getText().toString();
            if (mPresenter != null) {
                mPresenter.shareRecord(payment, key);
            }
        });
        ShareHelper.observeNonEmptyText(((EditText) findViewById(R.id.prescription_list_search_input)), (hasText) -> {
            ((ImageView) findViewById(R.id.prescription_list_search_close)).setVisibility(hasText ? View.VISIBLE : View.INVISIBLE);
        });
        ShareHelper.observeClicks(((ImageView) findViewById(R.id.prescription_list_search_close)), () -> {
            ((EditText) findViewById(R.id.prescription_list_search_input)).setText("");
        });
        ShareHelper.observeClicks(((TextView) findViewById(R.id.prescription_list_search_cancel)), () -> {
            ((EditText) findViewById(R.id.prescription_list_search_input)).setText("");
        });
    }

    /**
     * payment starts at "0", the 全部 tab checked in the layout, and changes when a radio button is
     * checked. key is the keyword of the last first-page request.
     */
    private String key = "", payment = "0";

    /**
     * Maps "0" to all orders, "1" to awaiting payment, "2" to paid, "3" to expired and "4" to
     * withdrawn. Any other code falls back to the all-orders label. s must not be null, because a
     * switch on a null String throws NullPointerException.
     */
    private String status(String s) {
        String desc = "全部订单";
        switch (s) {
            case "0":
                desc = "全部订单";
                break;
            case "1":
                desc = "待支付";
                break;
            case "2":
                desc = "已支付";
                break;
            case "3":
                desc = "已过期";
                break;
            case "4":
                desc = "已撤回";
                break;
        }
        return desc;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hands the search input and its clear icon to the base class's three-argument touch
        // handling for every touch.
        return super.dispatchTouchEvent(ev, ((EditText) findViewById(R.id.prescription_list_search_input)), ((ImageView) findViewById(R.id.prescription_list_search_close)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prescription_list;
    }

    @Subscribe(code = 1000030)
    public final void changeStatus(String id) {
        int index = 0;
        for (PrescriptionBean d : adapter.getData()) {
            if (id.equals(d.getId())) {
                d.setPayment("4");
                adapter.notifyItemChanged(index);
                break;
            }
            index++;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the activity is torn down, matching the register at the start of
        // initView, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void initView(Bundle bundle) {
        // Registers first so that an event posted while the first page loads can still update
        // rows.
        EventBus.getDefault().register(this);
        setTitleBar("已开处方", R.mipmap.left_black_back);
        initClick();
        initCheck();
        initRecycle();
        if (mPresenter != null) {
            // The first page always asks for "0" with the current input text, which is empty on a
            // fresh start.
            mPresenter.shareRecord("0", ((EditText) findViewById(R.id.prescription_list_search_input)).getText().toString());
        }
    }

    @Override
    public SharePresenter initPresenter() {
        return new PrescriptionListPresenter();
    }

    @Override
    public void vFirst(List<PrescriptionBean> list) {
        // A null or empty first page clears the rows and installs the empty view.
        if (list == null || list.size() == 0) {
            adapter.setNewData(null);
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "暂无该类型处方"));
        } else {
            adapter.setNewData(list);
        }
    }

    @Override
    public void vOrder(List<PrescriptionBean> list) {
        // Appends the page and re-arms load-more so that the next scroll to the end can ask again.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void vOrder() {
        // Tells the adapter that no more pages exist, which stops further load-more calls.
        adapter.loadMoreEnd();
    }
}
