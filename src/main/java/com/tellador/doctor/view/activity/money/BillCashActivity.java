/*
 * Withdrawal screen: a radio group picks one of two payout channels, kept in type as "2" or "3",
 * and a three-column grid offers preset amounts while an edit field takes a custom one. The
 * presenter fills the screen through vIndex, which supplies the balance and the two account names,
 * and vList, which supplies the amount options with one preselected. On submit, a typed amount
 * overrides the grid selection and is sent with the channel and item id to loadBillDetail, and
 * vAdd closes the screen. Account names also arrive through EventBus codes 100005 and 100006, so
 * the activity registers in initView and unregisters in onDestroy.
 */
package com.tellador.doctor.view.activity.money;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.tellador.doctor.R;
import com.tellador.doctor.bean.BillCashBean;

import app.contract.BillAddView;
import app.contract.BillPresenter;
import app.doctor.presenter.BillCashPresenter;
import app.network.client.ShareHelper;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import com.common.base.AppUtils;
import com.common.toast.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class BillCashActivity extends BaseMvpActivity<BillPresenter> implements BillAddView {

    /**
     * Created in initRecycle and dereferenced by vList, so it must exist before the presenter
     * delivers the amount list.
     */
    private BaseListAdapter<BillCashBean.BillCashItem> adapter;
    private BillCashBean.BillInfo info;
    /**
     * Position of the currently selected grid item, updated whenever a selected item is bound; the
     * touch handler reads it to clear the old selection.
     */
    private int index;
    /**
     * Channel code sent to loadBillDetail: "2" goes with the cash_wx option and "3" with the
     * cash_al option, starting at "2".
     */
    private String type = "2";
    /**
     * Amount and item id sent on submit; id is "0" for a typed amount.
     */
    private String money = "";
    private String id = "0";

    @Override
    public BillPresenter initPresenter() {
        return new BillCashPresenter();
    }

    private void initClick() {
        ((RadioGroup) findViewById(R.id.cash_type_layout)).setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.cash_wx:
                    ((LinearLayout) findViewById(R.id.cash_wx_layout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.cash_al_layout)).setVisibility(View.GONE);
                    type = "2";
                    break;

                case R.id.cash_al:
                    ((LinearLayout) findViewById(R.id.cash_al_layout)).setVisibility(View.VISIBLE);
                    ((LinearLayout) findViewById(R.id.cash_wx_layout)).setVisibility(View.GONE);
                    type = "3";
                    break;
            }
        });

        ShareHelper.observeClicks((TextView) findViewById(R.id.cash_wx_bing_change), () -> {
            //微信绑定
            startActivity(BindWXActivity.class);
        });

        ShareHelper.observeClicks((TextView) findViewById(R.id.cash_al_bing_change), () -> {

            Bundle bundle = new Bundle();
            startActivity(BindALActivity.class, bundle);
        });

        ShareHelper.observeClicks((TextView) findViewById(R.id.cash_button), () -> {

            // A non-empty custom amount wins; otherwise the first selected grid item supplies both
            // money and id.
            String s1 = ((EditText) findViewById(R.id.cash_other)).getText().toString();
            if (AppUtils.isEmpty(s1)) {
                for (BillCashBean.BillCashItem item : adapter.getData()) {
                    if (item.getSelect()) {
                        money = item.getTitle();
                        id = item.getId();
                        break;
                    }
                }
            } else {
                money = s1;
                id = "0";
            }
            // Nothing is sent when no amount was found; a toast asks the user to pick or type one.
            if (AppUtils.isEmpty(money)) {
                ToastUtils.show("请选择或输入提现金额");
                return;
            }
            if (mPresenter != null) {
                mPresenter.loadBillDetail(type, money, id);
            }
        });
    }


    private void initRecycle() {
        ((RecyclerView) findViewById(R.id.cash_recycle)).setLayoutManager(new GridLayoutManager(this, 3));
        List<BillCashBean.BillCashItem> list = new ArrayList<>();

        adapter = new BaseListAdapter<BillCashBean.BillCashItem>(R.layout.item_bill_cash, list) {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void setEvent(BaseViewHolder holder, BillCashBean.BillCashItem item, int position) {

                // On finger-up the previously selected item is cleared and this one selected, and
                // both rows are rebound so setViewData moves index to this position. The listener
                // returns true for every event, so the row consumes all its touches.
                holder.itemView.setOnTouchListener((v, event) -> {
                    boolean handler = false;
                    if (event != null && event.getAction() == MotionEvent.ACTION_UP) {
                        handler = true;
                    }
                    if (handler) {
                        getData().get(index).setSelect(false);
                        item.setSelect(true);
                        notifyItemChanged(index);
                        notifyItemChanged(position);
                    }
                    return true;
                });

            }

            @Override
            public void setViewData(BaseViewHolder holder, BillCashBean.BillCashItem item, int position) {
                holder.setText(R.id.item_bill_cash_check, item.getTitle());
                holder.setChecked(R.id.item_bill_cash_check, item.getSelect());

                // Rebinding a selected item is how index keeps track of the selection.
                if (item.getSelect())
                    index = position;
            }
        };
        ((RecyclerView) findViewById(R.id.cash_recycle)).setAdapter(adapter);
    }

    private void initTitle() {
        setTitleBar("提现", R.mipmap.left_black_back);
        setRight("提现记录", R.color.c_999999, view -> {
            startActivity(BillNotesActivity.class);
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev, (EditText) findViewById(R.id.cash_other));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_cash;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initTitle();
        initClick();
        initRecycle();
        // initRecycle has already run, so the adapter exists when vList arrives.
        if (mPresenter != null) {
            mPresenter.refreshBill();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, matching the register call in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(code = 100006)
    public final void setAlUser(@NonNull String el) {
        // An empty name leaves the old name text and only switches the link label to the bind
        // prompt.
        if (!AppUtils.isEmpty(el)) {
            ((TextView) findViewById(R.id.cash_al_name)).setText(el);
            ((TextView) findViewById(R.id.cash_al_bing_change)).setText("去更改");
        } else {
            ((TextView) findViewById(R.id.cash_al_bing_change)).setText("去绑定");
        }
    }

    @Subscribe(code = 100005)
    public final void setWxUser(@NonNull String wx) {
        if (!AppUtils.isEmpty(wx)) {
            ((TextView) findViewById(R.id.cash_wx_name)).setText(wx);
            ((TextView) findViewById(R.id.cash_wx_bing_change)).setText("去更改");
        } else {
            ((TextView) findViewById(R.id.cash_wx_bing_change)).setText("去绑定");
        }
        ((RadioButton) findViewById(R.id.cash_wx)).setChecked(true);
    }

    @Override
    public void vAdd() {
        finish();
    }

    @Override
    public void vIndex(BillCashBean.BillInfo bean) {
        if (null == bean) return;
        info = bean;
        ((TextView) findViewById(R.id.cash_money)).setText(bean.getMoney());
        // Empty names become "" so the setters show the bind prompt.
        setWxUser(AppUtils.isEmpty(bean.getName2()) ? "" : bean.getName2());
        setAlUser(AppUtils.isEmpty(bean.getName3()) ? "" : bean.getName3());
    }


    @Override
    public void vList(@NonNull String money, @NonNull List<BillCashBean.BillCashItem> list) {
        // 默认选中小于 money 的最大金额
        BigDecimal t = new BigDecimal(money);
        BigDecimal tem = new BigDecimal("0.00");
        int k = 0, j = 0;
        // Example: money "150" with titles 50, 100, 200 selects 100 at position 1; with money "30"
        // nothing qualifies, k stays 0 and the first item is selected. Both money and every title
        // must parse as BigDecimal, or a NumberFormatException is thrown.
        for (int i = 0; i < list.size(); i++) {
            BillCashBean.BillCashItem item = list.get(i);
            BigDecimal t1 = new BigDecimal(item.getTitle());
            if (t1.compareTo(t) < 0 && t1.compareTo(tem) > 0) {
                k = j;
                tem = t1;
            }
            j++;
        }
        // An empty list gets no selection and simply clears the grid.
        if (!list.isEmpty()) list.get(k).setSelect(true);
        adapter.setNewData(list);
    }
}
