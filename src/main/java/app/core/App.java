/*
 * Reads screen-adaptation settings from the manifest meta-data at startup, builds a LoadViewHelper
 * from them and stores it in AppUtils.config, then sets the static application context and package
 * name and sets up the toast library. The toast setup creates a ToastStrategy with activity
 * tracking only when none exists yet, and keeps any toast style already set, falling back to
 * BlackToastStyle. onConfigurationChanged depends on onCreate having stored AppUtils.config first.
 */
package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.common.base.AppUtils;
import com.common.base.util.AppInfo;
import com.hjq.toast.ToastStrategy;
import com.hjq.toast.ToastUtils;
import com.yatoooon.screenadaptation.LoadViewHelper;
import com.hjq.toast.style.BlackToastStyle;
import com.hjq.toast.config.IToastStyle;

@SuppressLint("StaticFieldLeak")
public class App extends Application {

    /**
     * Assigned only in onCreate, so it stays null until the application has been created.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        android.content.pm.PackageManager pm = getPackageManager();
        ApplicationInfo info = null;
        try {
            info = pm.getApplicationInfo(this.getPackageName(), android.content.pm.PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The four values come from meta-data entries on the application element; Bundle getters
        // return 0, 0.0 or null for a missing key instead of failing.
        int designwidth = info.metaData.getInt("designwidth");
        int designdpi = info.metaData.getInt("designdpi");
        float fontSize = info.metaData.getFloat("fontsize");
        String unit = info.metaData.getString("unit");
        LoadViewHelper builder = new LoadViewHelper(this, designwidth, designdpi, fontSize, unit);
        // onConfigurationChanged calls reset on this object, so it must be assigned here.
        AppUtils.config = builder;
        appContext = getApplicationContext();
        AppInfo.packageName = getPackageName();
        // The current style is read before anything is assigned, so a style set earlier survives
        // and only a null one is replaced below.
        IToastStyle<?> config = ToastUtils.sToastStyle;
        // This must be set before the block below, which copies it into manager.mApplication.
        ToastUtils.sApplication = this;
        // An existing strategy is reused as is, but it still receives the style at the end.
        if (ToastUtils.sToastStrategy == null) {
            ToastStrategy manager = new ToastStrategy();
            ToastUtils.sToastStrategy = manager;
            Application application = manager.mApplication = ToastUtils.sApplication;
            com.hjq.toast.ActivityStack lifecycleCallbacks = new com.hjq.toast.ActivityStack();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            manager.mActivityStack = lifecycleCallbacks;
        }
        if (config == null) {
            config = new BlackToastStyle();
        }
        // The style is written both to the static field and to the strategy, which is cast to
        // ToastStrategy for that.
        ToastUtils.sToastStyle = config;
        ((ToastStrategy) ToastUtils.sToastStrategy).mToastStyle = config;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.config.reset(this);
    }


}
