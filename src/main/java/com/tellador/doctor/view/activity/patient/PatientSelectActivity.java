/*
 * Shows a paged, searchable list of patients and adds the tapped patient to the group whose id
 * arrives in the intent extra "group_id". pageid and total form a paging cursor shared by getData,
 * the load-more listener and the search and cancel handlers. Each response overwrites the cursor,
 * and load-more sends it back to fetch the next page. Search and cancel reset the cursor and empty
 * the adapter before refetching. A tap posts a group-change request, and on success broadcasts the
 * patient on the event bus and closes the screen.
 */
package com.tellador.doctor.view.activity.patient;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import app.adapter.BaseListAdapter;
import app.eventbus.EventBus;
import app.mvp.activity.BaseActivity;
import app.rx.ProgressDialogTransformer;
import app.rx.SchedulerTransformer;
import app.network.HttpObserver;
import app.network.client.ShareHelper;

import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PatientSelectActivity extends BaseActivity {
    private BaseListAdapter<PatientBean.PatientDesc> adapter;
    private View emptyView;
    /**
     * Replaced in initView with String.valueOf of the intent extra, so a missing extra becomes the
     * text "null" rather than this default.
     */
    private String groupId = "0";
    /**
     * pageid "0" and total "" stand for the first page; after that both hold whatever the server
     * last returned.
     */
    private String pageid = "0";
    private String total = "";
    /**
     * Each holds the observer of the latest request of its kind, overwritten on every call, so
     * onDestroy can dispose the pending one.
     */
    private Disposable get, add;

    /**
     * 根据条件获取数据
     */
    private void getData() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        // The keyword is read from the search box on every call, so load-more pages keep using the
        // text currently typed.
        params.put("keyword", ((EditText) findViewById(R.id.patient_select_input)).getText().toString());
        HttpObserver<PatientBean> observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean data) {
                // The cursor is stored before the emptiness check, so the next load-more continues
                // from the position the server reported.
                pageid = data.getPageid();
                total = data.getTotal();
                // An empty page marks the end: loadMoreEnd stops further loading, while
                // loadMoreComplete lets the next scroll to the bottom call getData again.
                if (!data.getList().isEmpty()) {
                    adapter.addData(data.getList());
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
            }
        };
        // The current pageid is passed to signParams along with the parameters to build the signed
        // request body.
        ShareHelper.create().post("https://api.example/patient/index", ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        get = observer;
    }

    /**
     * 初始化
     */
    private void initRecycle() {
        //设置空布局
        initEmpty();
        //初始化Recycle
        ((RecyclerView) findViewById(R.id.patient_select_recycle)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        final List<PatientBean.PatientDesc> data = new ArrayList<>();
        adapter = new BaseListAdapter<PatientBean.PatientDesc>(R.layout.item_main_patient, data) {
            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                ((SwipeMenuLayout) holder.getView(R.id.item_patient_layout)).setSwipeEnable(false);//永远不滑动
                // Every row except position 0 hides its divider, so only the first row shows it.
                holder.setGone(R.id.item_patient_line, position != 0);
                // For example, sex 1 and age 30 gives name, "男" and "30岁" joined by single spaces;
                // values other than 1 or 2 show "未知".
                holder.setText(R.id.item_patient_name, item.getRealname() + " " + (item.getSex() == 1 ? "男" : item.getSex() == 2 ? "女" : "未知") + " " + item.getAge() + "岁");
                holder.setText(R.id.item_patient_time, ShareHelper.formatDate("yyyy-MM-dd", item.getAddtime()));
                holder.setText(R.id.item_patient_phone, item.getTel());
            }

            @Override
            public void setEvent(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                // Tapping a row starts the group-change request for that row's patient.
                ShareHelper.observeClicks(holder.getView(R.id.item_patient_item), () -> PatientSelectActivity.this.add(item));
            }
        };
        adapter.setEmptyView(emptyView);
        // Reaching the end of the list calls getData with the saved cursor, which appends the next
        // page.
        adapter.setOnLoadMoreListener(this::getData, (RecyclerView) findViewById(R.id.patient_select_recycle));
        //设置Recycle的adapter
        ((RecyclerView) findViewById(R.id.patient_select_recycle)).setAdapter(adapter);
    }

    /**
     * 设置空布局
     */
    private void initEmpty() {
        // The view is inflated without a parent because the adapter attaches it when the list is
        // empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.empty_patient_list, null);
        ((TextView) emptyView.findViewById(R.id.empty_patient_text)).setText("很抱歉！您还没有添加患者");
        emptyView.findViewById(R.id.empty_patient_text).setVisibility(View.VISIBLE);
    }

    /**
     * 添加
     */
    @SuppressLint("CheckResult")
    private void add(final PatientBean.PatientDesc item) {
        final Map<String, String> params = new HashMap<>();
        // The patient id is also passed to signParams below.
        params.put("sid", item.getId());
        params.put("gid", groupId);
        params.put("status", "1");
        HttpObserver<Object> observer = new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                // The patient is broadcast only after the server accepts the change, and the
                // screen closes afterwards.
                EventBus.getDefault().postWithPayload(1000016, item);
                finish();
            }
        };
        ShareHelper.create().post("https://api.example/group/change", ShareHelper.signParams(params, item.getId()))
                .compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        add = observer;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The search input is handed to BaseActivity's two-argument overload together with the
        // event.
        return super.dispatchTouchEvent(ev, findViewById(R.id.patient_select_input));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_select;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //标题栏设置
        setTitleBar("选择患者", R.mipmap.left_black_back);
        //分组id
        groupId = String.valueOf(getIntent().getStringExtra("group_id"));
        //初始化列表
        initRecycle();
        //初始化事件
        ShareHelper.setSearchAction(findViewById(R.id.patient_select_input), () -> {
            // Resetting the cursor and clearing the data makes the search results replace the old
            // list instead of being appended to it.
            pageid = "0";
            total = "";
            adapter.setNewData(new ArrayList<>());
            getData();
        });
        //初始化取消事件
        ShareHelper.observeClicks(findViewById(R.id.patient_select_cancel), () -> {
            ((EditText) findViewById(R.id.patient_select_input)).setText("");
            pageid = "0";
            total = "";
            adapter.setNewData(new ArrayList<>());
            getData();
        });
        //请求获取数据
        getData();
    }

    @Override
    public void onDestroy() {
        if (!get.isDisposed()) get.dispose();
        // add is set only after a row is tapped, so it may still be null here.
        if (null != add && !add.isDisposed()) add.dispose();
        super.onDestroy();
    }
}
