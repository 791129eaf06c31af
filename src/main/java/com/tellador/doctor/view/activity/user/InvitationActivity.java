package com.tellador.doctor.view.activity.user;

import android.os.Bundle;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.ShareBean;
import com.tellador.doctor.view.dialog.InvitationDialog;

import app.network.client.ShareHelper;
import app.network.HttpObserver;
import app.mvp.activity.BaseActivity;
import app.rx.ProgressDialogTransformer;
import app.rx.SchedulerTransformer;
import d.f.a.b.a_2;

import e.a.e_2;
import e.a.n.b_2;

import java.util.HashMap;
import java.util.Map;

public final class InvitationActivity extends BaseActivity {

    private b_2 disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("邀请医生入驻", R.mipmap.left_black_back);
        ShareHelper.observeClicks(findViewById(R.id.invitation_exercise), ()-> a_2.x("邀请医生入驻"));
        ShareHelper.observeClicks(findViewById(R.id.invitation_button), ()->{
            // The dialog's choice picks the catid: index 0 sends "0" and any other index sends
            // "1".
            new InvitationDialog(this, index -> getData(index == 0 ? "0" : "1"));
        });
    }

    private void getData(String catid) {
        Map<String, String> map = new HashMap<>();
        map.put("catid", catid);
        map.put("type", "1");
        map.put("form", "9");
        // catid goes into the map and is also the second argument to signParams.
        e_2 observable = ShareHelper.createApi().request("http://api.clinic.example/index/share", ShareHelper.signParams(map, catid));
        HttpObserver<ShareBean> observer = new HttpObserver<ShareBean>(ShareBean.class) {
            @Override
            public void success(ShareBean bean) {
                ShareHelper.shareWebpage(InvitationActivity.this, bean);
            }
        };
        // The observer is kept as the disposable so onDestroy can cancel a request that has not
        // finished.
        observable.c(new SchedulerTransformer()).c(new ProgressDialogTransformer(this))
                .a(observer);
        // Each share request replaces this field, so only the latest one is disposed.
        disposable = observer;
    }

    @Override
    public void onDestroy() {
        // This stays null until a share is requested.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
