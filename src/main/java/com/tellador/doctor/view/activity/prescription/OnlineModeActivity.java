/*
 * Lists patients page by page from the patient index endpoint and hands the tapped patient back
 * through the event bus with code 100008, then closes the screen. getData and the adapter's
 * load-more listener share the pageid and total cursor: each response stores the server's values,
 * and the next load-more sends them back. initView sets the title and builds the list, which
 * issues the first request. onDestroy disposes the latest request.
 */
package com.tellador.doctor.view.activity.prescription;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.PatientBean;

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

public final class OnlineModeActivity extends BaseActivity {
    /**
     * The keyword never changes from "", so every request asks for the whole list without
     * filtering.
     */
    private String keyword="";
    private String pageid = "0";
    private String total = "";
    private BaseListAdapter<PatientBean.PatientDesc> adapter;
    private Disposable disposable;

    private void getData() {
        final Map<String, String> params = new HashMap<>();
        params.put("pageid", pageid);
        params.put("total", total);
        params.put("keyword",keyword);
        HttpObserver<PatientBean> observer = new HttpObserver<PatientBean>(PatientBean.class) {
            @Override
            public void success(PatientBean data) {
                // When data is null, the cursor and load-more state stay as they were and no new
                // page is added.
                if (null != data) {
                    pageid = data.getPageid();
                    total = data.getTotal();
                    // A null or empty list both end loading; a non-empty one is appended and
                    // re-arms load-more.
                    if (null != data.getList() && data.getList().size() != 0) {
                        adapter.addData(data.getList());
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        };
        // The pageid is passed to signParams along with the parameters.
        ShareHelper.create().post("https://api.example/patient/index", ShareHelper.signParams(params, pageid))
                .compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        disposable = observer;
    }
    private void initRecycler() {
        ((RecyclerView)findViewById(R.id.online_mode_recycler)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        final List<PatientBean.PatientDesc> data = new ArrayList<>();
        adapter = new BaseListAdapter<PatientBean.PatientDesc>(R.layout.item_online_mode, data) {
            @Override
            public void setViewData(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                holder.setText(R.id.item_online_mode_name,item.getRealname()+"  "+((item.getSex()==1)?"男":(item.getSex()==2)?"女":"未知")+"  "+item.getAge()+"岁");
                holder.setText(R.id.item_online_mode_time,ShareHelper.formatDate("yyyy-MM-dd",item.getAddtime()));
                holder.setText(R.id.item_online_mode_phone,item.getTel());
            }

            @Override
            public void setEvent(BaseViewHolder holder, PatientBean.PatientDesc item, int position) {
                // The whole row is the click target; a null holder passes null to observeClicks.
                ShareHelper.observeClicks(holder == null ? null : holder.itemView, () -> {
                    EventBus.getDefault().postWithPayload(100008,item);
                    OnlineModeActivity.this.finish();
                });
            }
        };
        // Scrolling to the end calls getData again with the stored cursor.
        adapter.setOnLoadMoreListener(this::getData, (RecyclerView)findViewById(R.id.online_mode_recycler));
        ((RecyclerView)findViewById(R.id.online_mode_recycler)).setAdapter(adapter);
        // The first page is requested here, after the adapter is attached, because addData needs
        // it to be set.
        getData();
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_online_mode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("选择患者", R.mipmap.left_black_back);
        initRecycler();
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where no request was ever subscribed.
        if (disposable != null && !disposable.isDisposed()) disposable.dispose();
        super.onDestroy();
    }
}
