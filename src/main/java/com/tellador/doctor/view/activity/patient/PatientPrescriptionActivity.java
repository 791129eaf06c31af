/*
 * Shows all the prescriptions of one patient as a paged list with pull-to-refresh. initView builds
 * the refresh layout and the list, then passes the patientPrescriptionId extra from the launching
 * intent to the presenter's sendCode. The PrescriptionView callbacks then fill the list. vFirst
 * shows the rows or an empty message. vList(list) replaces the rows while a refresh is running and
 * appends them otherwise. vList() ends both the refresh and paging. Tapping a row's detail view
 * opens PrescriptionDescActivity for that prescription.
 */
package com.tellador.doctor.view.activity.patient;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PrescriptionBean;
import com.tellador.doctor.view.activity.prescription.PrescriptionDescActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseMvpActivity;
import app.contract.CodePresenter;
import app.contract.PrescriptionView;
import app.network.client.ShareHelper;
import app.doctor.presenter.PrescriptionListPresenter3;
import app.ui.AdapterHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  @Description: 患者全部处方记录
 */
public final class PatientPrescriptionActivity extends BaseMvpActivity<CodePresenter> implements PrescriptionView {
    /**
     * Created in initRecycle, so any callback that touches it must come after initView has run.
     */
    private
    BaseListAdapter<PrescriptionBean> adapter;

    @Override
    public CodePresenter initPresenter() {
        return new PrescriptionListPresenter3();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_prescription;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("全部处方", R.mipmap.left_black_back);
        initRefresh();
        initRecycle();
        if (mPresenter != null) {
            // The extra is read as-is; if the launching intent lacks it, sendCode receives null.
            mPresenter.sendCode(getIntent().getStringExtra("patientPrescriptionId"));
        }
    }

    private
    void initRefresh() {
        ((SmartRefreshLayout) findViewById(R.id.patient_prescription_refresh)).setOnRefreshListener(refreshLayout -> {
            if (mPresenter != null) {
                // Pulling to refresh calls clearCode. The refresh stays active until vList() or
                // vList(list) finishes it, and vList(list) uses that state to tell a refresh apart
                // from a next page.
                mPresenter.clearCode();
            }
        });
    }

    private
    void initRecycle() {
        ((RecyclerView) findViewById(R.id.patient_prescription_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter = new BaseListAdapter<PrescriptionBean>(R.layout.item_prescrition_list) {
            @Override
            public void setViewData(BaseViewHolder holder, PrescriptionBean item, int index) {
                // Sex 1 maps to 男, 2 to 女, and any other value to 未知. For example, name X, sex 2
                // and age 30 gives "X 女 30岁".
                holder.setText(R.id.item_prescription_title, item.getRealname() + ' ' + (item.getSex() == 1 ? "男" : item.getSex() == 2 ? "女" : "未知") + ' ' + item.getAge() + '岁');
                String payment = item.getPayment();
                holder.setText(R.id.item_prescription_status, status(payment));
                holder.setText(R.id.item_prescription_content, item.getRemark());
                holder.setText(R.id.item_prescription_time, ShareHelper.formatDate("yyyy年MM月dd日 HH:mm", item.getAddtime()) + "开方");
                // Only the detail view is registered, so only a tap on it reaches the child-click
                // callback below.
                holder.addOnClickListener(R.id.item_prescription_desc);
            }
        };
        AdapterHelper.bindChildClick(adapter, new AdapterHelper.ChildClickCallback<PrescriptionBean>() {
            @Override
            public void click(int position) {
                Bundle bundle = new Bundle();
                // The position indexes the adapter's current data, so the id comes from the row
                // actually shown.
                bundle.putString("prescription_desc_id", adapter.getData().get(position).getId());
                startActivity(PrescriptionDescActivity.class, bundle);
            }
        });
        // Reaching the end of the list calls checkCode for the next page; vList or vList(list)
        // must then end or complete the load-more state.
        adapter.setOnLoadMoreListener(() -> {
            if (mPresenter != null) {
                mPresenter.checkCode();
            }
        }, (RecyclerView) findViewById(R.id.patient_prescription_recycle));
        ((RecyclerView) findViewById(R.id.patient_prescription_recycle)).setAdapter(adapter);
    }

    private
    String status(String state) {
        // Codes 1 to 4 map to pending payment, paid, expired and withdrawn; any other code falls
        // through to the default label.
        switch (state) {
            case "1":
                return "待支付";
            case "2":
                return "已支付";
            case "3":
                return "已过期";
            case "4":
                return "已撤回";
        }
        return "全部订单";
    }

    /*
     * 首次加载处方
     */
    @Override
    public void vFirst(List<PrescriptionBean> prescription) {
        // A null or empty first page shows the empty message; otherwise the rows are appended to
        // whatever the adapter already holds.
        if (prescription == null || prescription.isEmpty()) {
            adapter.setEmptyView(AdapterHelper.createEmptyView(this, "该患者暂无开具处方"));
        } else {
            adapter.addData(prescription);
        }
    }

    /*
     * 后台无数据
     */
    @Override
    public void vList() {
        if (((SmartRefreshLayout) findViewById(R.id.patient_prescription_refresh)).isRefreshing()) {
            ((SmartRefreshLayout) findViewById(R.id.patient_prescription_refresh)).finishRefresh();
        }
        // Marks paging as finished so no further load-more request is made.
        adapter.loadMoreEnd();
    }

    /*
     * 加载更多
     */
    @Override
    public void vList(List<PrescriptionBean> prescription) {
        if (((SmartRefreshLayout) findViewById(R.id.patient_prescription_refresh)).isRefreshing()) {
            ((SmartRefreshLayout) findViewById(R.id.patient_prescription_refresh)).finishRefresh();
            adapter.setNewData(new ArrayList<>());
        }
        // A refresh replaces the rows shown; a next page is appended after them. loadMoreComplete
        // lets the next page be requested.
        adapter.addData(prescription);
        adapter.loadMoreComplete();
    }
}
