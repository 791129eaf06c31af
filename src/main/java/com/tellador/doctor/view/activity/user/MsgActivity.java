/*
 * Shows the user's messages in a paged list. initView sets up the RecyclerView and loads the first
 * page. Each load-more callback repeats getData with the pageid and total the server returned last
 * time. Results are appended to dataList, the list handed to MsgAdapter at construction. An empty
 * placeholder is installed whenever the adapter has no rows after a response.
 */
package com.tellador.doctor.view.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.MsgBean;

import app.network.client.ShareHelper;
import app.network.HttpObserver;
import app.mvp.activity.BaseActivity;
import app.rx.ProgressDialogTransformer;
import app.rx.SchedulerTransformer;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class MsgActivity extends BaseActivity {

    /**
     * Page cursor sent with each request: it starts at 0 and is replaced by the server's value
     * after every successful load.
     */
    private int pageid;

    /**
     * Never assigned in this class, so every request sends catid 0.
     */
    private int catid;

    private ArrayList<MsgBean.MsgItem> dataList = new ArrayList<>();

    private MsgAdapter adapter = new MsgAdapter(dataList);

    /**
     * Value reported by the previous response and echoed back on the next request; it is empty for
     * the first page.
     */
    private String total = "";

    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("消息", R.mipmap.left_black_back);
        initRecycle();
        getData(String.valueOf(pageid), total, String.valueOf(catid));
    }

    private void getData(String pageid, String total, String catid) {
        Map<String, String> map = new HashMap<>();
        map.put("pageid", pageid);
        map.put("total", total);
        map.put("catid", catid);
        // The current page id is also the second argument to signParams.
        Observable observable = ShareHelper.createApi().request("http://api.clinic.example/user/message", ShareHelper.signParams(map, pageid));
        HttpObserver<MsgBean> observer = new HttpObserver<MsgBean>(MsgBean.class) {
            @Override
            public void success(MsgBean data) {
                MsgActivity.this.pageid = data.getPageid();
                MsgActivity.this.total = data.getTotal();
                // A missing or empty list ends paging so the adapter stops firing load-more;
                // otherwise the rows are appended and paging stays open.
                if (data.getList() == null || data.getList().size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    dataList.addAll(data.getList());
                    adapter.loadMoreComplete();
                }
                // Runs in both branches, so a first page with no rows still gets the placeholder.
                addEmptyView();
            }

            @Override
            public void warning(String msg) {
                super.warning(msg);
                // A failed request also gets the placeholder if nothing has been loaded yet.
                addEmptyView();
            }
        };
        observable.compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        disposable = observer;
    }

    private void initRecycle() {
        ((RecyclerView)findViewById(R.id.msg_recycle)).setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((RecyclerView)findViewById(R.id.msg_recycle)).setAdapter(adapter);
        adapter.setOnLoadMoreListener(()-> getData(String.valueOf(pageid), total, String.valueOf(catid)), ((RecyclerView)findViewById(R.id.msg_recycle)));
    }

    private void addEmptyView() {
        // Acts only while the adapter holds no data; once rows exist, no placeholder is set.
        if (adapter.getData().size() == 0) {
            View view = View.inflate(this, R.layout.empty_patient_list, null);
            ((TextView)view.findViewById(R.id.empty_patient_text)).setText("暂无消息");
            ((TextView)view.findViewById(R.id.empty_patient_text)).setVisibility(View.VISIBLE);
            adapter.setEmptyView(view);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
