/*
 * Shares an invitation webpage built from server data. The invite button opens InvitationDialog,
 * and the chosen index selects a category for getData. getData sends a signed request through the
 * scheduler and progress-dialog transformers and hands the returned ShareBean to
 * ShareHelper.shareWebpage. The request's observer is kept as a Disposable so onDestroy can cancel
 * it.
 */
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
import com.common.toast.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public final class InvitationActivity extends BaseActivity {

    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_invitation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("邀请医生入驻", R.mipmap.left_black_back);
        ShareHelper.observeClicks(findViewById(R.id.invitation_exercise), ()-> ToastUtils.show("邀请医生入驻"));
        ShareHelper.observeClicks(findViewById(R.id.invitation_button), ()->{
            // Index 0 maps to category "0", and every other index maps to "1".
            new InvitationDialog(this, index -> getData(index == 0 ? "0" : "1"));
        });
    }

    private void getData(String catid) {
        Map<String, String> map = new HashMap<>();
        map.put("catid", catid);
        map.put("type", "1");
        map.put("form", "9");
        // The category id is also passed to signParams as its second argument, next to the
        // parameter map.
        Observable observable = ShareHelper.createApi().request("http://api.clinic.example/index/share", ShareHelper.signParams(map, catid));
        HttpObserver<ShareBean> observer = new HttpObserver<ShareBean>(ShareBean.class) {
            @Override
            public void success(ShareBean bean) {
                ShareHelper.shareWebpage(InvitationActivity.this, bean);
            }
        };
        observable.compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        // HttpObserver is itself the Disposable, and each call overwrites this field, so onDestroy
        // disposes only the most recent request.
        disposable = observer;
    }

    @Override
    public void onDestroy() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
