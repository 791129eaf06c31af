package app.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;

import app.AppUtils;
import app.util.AppInfo;
import d.g.a.h_2;
import d.g.ui.contract.d_2;

/**
 * appContext holds the application context for static access; it is assigned in onCreate, so it is
 * null before that.
 */
@SuppressLint("StaticFieldLeak")
public class App extends Application {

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
        // These come from manifest meta-data; Bundle.getInt and getFloat return 0 and getString
        // returns null when a key is absent.
        int designwidth = info.metaData.getInt("designwidth");
        int designdpi = info.metaData.getInt("designdpi");
        float fontSize = info.metaData.getFloat("fontsize");
        String unit = info.metaData.getString("unit");
        d.p.a.b_2 builder = new d.p.a.b_2(App.this, designwidth, designdpi, fontSize, unit);
        // onConfigurationChanged calls b on this object, so it must be assigned here.
        AppUtils.config = builder;
        appContext = getApplicationContext();
        AppInfo.packageName = getPackageName();
        c.p.a_2.f = this;
        d_2 config = d.f.a.b.a_2.c_4;
        // This must be set before the block below, which copies it into manager.a.
        d.f.a.b.a_2.a = this;
        // The null check means the manager and its lifecycle callbacks are created and registered
        // only once.
        if (d.f.a.b.a_2.b == null) {
            h_2 manager = new h_2();
            d.f.a.b.a_2.b = manager;
            Application application = manager.a = d.f.a.b.a_2.a;
            d.g.a.b_2 lifecycleCallbacks = new d.g.a.b_2();
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            manager.b = lifecycleCallbacks;
        }
        // Any config set earlier is kept; the default is used only when none exists.
        if (config == null) {
            config = new d.g.a.k.a_2();
        }
        d.f.a.b.a_2.c_4 = config;
        ((h_2) d.f.a.b.a_2.b).d = config;
        Handler mainHandler = new Handler();
        int mainId = android.os.Process.myTid();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.config.b(App.this);
    }


}
