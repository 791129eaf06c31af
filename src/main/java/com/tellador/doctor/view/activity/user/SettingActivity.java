/*
 * Settings screen that shows the image cache size, deletes local storage after confirmation, and
 * opens the privacy page or the about screen. It also logs out and requests account cancellation.
 * Logout clears stored user data, posts code 100001 on the event bus and closes the screen.
 * Cancellation sends a signed request whose observer ignores success. The latest cancellation
 * request is kept as a Disposable and disposed in onDestroy.
 */
package com.tellador.doctor.view.activity.user;

import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.WebViewActivity;
import com.tellador.doctor.view.dialog.GeneralDialog;

import app.network.client.ShareHelper;
import app.eventbus.EventBus;
import app.mvp.activity.BaseActivity;
import app.rx.ProgressDialogTransformer;
import app.rx.SchedulerTransformer;
import com.common.base.util.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public final class SettingActivity extends BaseActivity {

    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setTitleBar("系统设置", R.mipmap.left_black_back);
        setCache();
        ShareHelper.observeClicks(findViewById(R.id.setting_update_layout), ()-> {
        });
        ShareHelper.observeClicks(findViewById(R.id.setting_cache_layout), ()->{
            showCache();
        });
        ShareHelper.observeClicks(findViewById(R.id.setting_privacy), ()->{
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://api.clinic.example/html/protocal");
            startActivity(WebViewActivity.class, bundle);
        });
        ShareHelper.observeClicks(findViewById(R.id.setting_about), ()->{
            startActivity(AboutActivity.class);
        });
        ShareHelper.observeClicks(findViewById(R.id.setting_button), ()->{
            ShareHelper.clearUserData();
            EventBus.getDefault().postCode(100001);
            finish();
        });
        ShareHelper.observeClicks(findViewById(R.id.setting_button_account), ()->{
            setCancel();
        });
    }

    private void showCache() {
        GeneralDialog.showDialog("\n确定要清除所有的缓存和图片吗\n", "取消", "确定",()->{
            DensityUtil.deleteDir(getCacheDir());
            // The external cache directory is deleted only while external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                DensityUtil.deleteDir(getExternalCacheDir());
            }
            DensityUtil.deleteDir(getFilesDir());
            DensityUtil.deleteDir(getExternalFilesDir(""));
            // Recomputes the label after deletion so it shows what remains in the EasyImage
            // folder.
            setCache();
        });
    }

    /**
     * The size shown covers only the EasyImage subfolder of the cache directory, not every
     * directory that showCache deletes.
     */
    private void setCache() {
        ((TextView)findViewById(R.id.setting_cache_size)).setText(formatData(DensityUtil.getDirSize(new File(getCacheDir(), "EasyImage"))));
    }

    /**
     * Picks the 1024-based unit that keeps the value below 1024 and formats it with two decimals.
     * For example, 1536 is at least 1024 and below 1048576, so it becomes 1536/1024 = "1.50 K";
     * 500 stays "500.00 B" and 0 gives "0.00 B".
     */
    private String formatData(long fileS) {
        DecimalFormat df = new DecimalFormat("#0.00");
        String fileSizeString;
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + " B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + " G";
        }
        return fileSizeString;
    }

    private void setCancel() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "");
        // Signed with the current user id; the only parameter sent is an empty status.
        Observable observable = ShareHelper.createApi().request("http://api.clinic.example/user/zhuxiao", ShareHelper.signParams(map, ShareHelper.getUid()));
        CancelObserver observer = new CancelObserver(Object.class);
        observable.compose(new SchedulerTransformer()).compose(new ProgressDialogTransformer(this))
                .subscribe(observer);
        // Each tap replaces this reference, so onDestroy disposes only the most recent
        // cancellation request.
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
