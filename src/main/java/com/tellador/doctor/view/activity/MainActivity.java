/*
 * Main screen hosting three root fragments switched by a bottom tab bar. initView sets a
 * transparent status bar using the SDK level or the ROM type. It then registers with EventBus,
 * creates the fragments, builds the tabs, and fires the config request and the ways query.
 * Selecting a tab while logged out opens login and snaps back to tab 0. EventBus codes 100001 and
 * 100002 switch to the home tab or to a given index. Pressing back twice within two seconds
 * finishes all activities and exits the process.
 */
package com.tellador.doctor.view.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.login.LoginActivity;
import com.tellador.doctor.view.fragment.MainHomeFragment;
import com.tellador.doctor.view.fragment.MainPatientFragment;
import com.tellador.doctor.view.fragment.MainUserFragment;
import com.ldd.sdk.widgets.bottombar.BottomBar;

import app.model.api.WaysRepository;
import app.mvp.activity.BaseActivity;
import app.rx.SchedulerTransformer;
import com.tellador.doctor.bean.ConfigBean;
import app.main.ConfigSuccessCallback;
import app.main.WaysCallback;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.network.client.ShareHelper;
import app.ui.base.BaseFragment;
import com.common.toast.util.ToastUtils;
import com.common.base.ActivityStack;
import com.common.base.AppUtils;
import app.base.core.util.statusbar.StatusBarUtils;
import base.sdk.core.widget.tab.BottomBarTab;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class MainActivity extends BaseActivity {

    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long TOUCH_TIME;

    /**
     * Array index equals tab position 0..2, which both tab selection and the event handlers rely
     * on.
     */
    private BaseFragment[] mFragments = new BaseFragment[3];

    @Override
    public void initView(Bundle savedInstanceState) {
        int sysVersion = Build.VERSION.SDK_INT;
        int romType = AppUtils.getRomType(this);
        Window window = getWindow();
        View decor = window.getDecorView();
        // From API 23 the light-status-bar flag gives dark icons on the transparent bar; the ROM
        // branches below only apply on older versions.
        if (sysVersion >= 23) { // 6.0+
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (romType == 3) { // miui
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            Class<? extends Window> clazz = window.getClass();
            try {
                int darkModeFlag;
                @SuppressLint("PrivateApi")
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                @SuppressLint("SoonBlockedPrivateApi")
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                @SuppressLint("SoonBlockedPrivateApi")
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);//状态栏透明且黑色字体
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (romType == 4) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtils.setDarkMode(this, true);
        } else if (romType == 5 && sysVersion >= 22) {
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Needed for the @Subscribe handlers below to receive events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        mFragments[0] = MainHomeFragment.Companion.newInstance();
        mFragments[1] = MainPatientFragment.Companion.newInstance();
        mFragments[2] = MainUserFragment.Companion.newInstance();
        // Index 0 makes mFragments[0] the initially shown root among the three.
        loadMultipleRootFragment(R.id.main_fragment_layout, 0,
                mFragments[0], mFragments[1], mFragments[2]);
        //        添加底部管理栏目
        tabBar();
        // 启动时拉取配置（服务器时间差、剂型、提示、首页弹窗）与入药方法
        ShareHelper.getRetrofitInfo().http("http://api.clinic.example/config/index", ShareHelper.signWithNewMap("0"))
                .compose(new SchedulerTransformer<>()).subscribe(new ConfigSuccessCallback(this, ConfigBean.class));
        // Failures of the ways query are only printed.
        new WaysRepository().queryWays("0", "").subscribe(new WaysCallback(this), Throwable::printStackTrace);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // For example, with TOUCH_TIME at 9000, a press at 10000 (1000 ms later) exits,
                // while a press at 12000 shows the hint again and resets the time.
                if (System.currentTimeMillis() - TOUCH_TIME >= 2000L) {
                    TOUCH_TIME = System.currentTimeMillis();
                    ToastUtils.show("再按一次退出");
                } else {
                    ActivityStack appManager = ActivityStack.getInstance();
                    try {
                        // Exceptions during shutdown are swallowed; the back key is still consumed
                        // by returning true.
                        appManager.finishAllActivity();
                        ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(getPackageName());
                        System.exit(0);
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /////////////////////////////////////////////
    //////////////////  tabBar start  //////////////////
    ////////////////////////////////////////////

    private void tabBar() {
        BottomBar mBottomBar = findViewById(R.id.main_tab_bar);
        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.main_home_sel, "首页", R.mipmap.main_home_un));
        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.main_patient_sel, "我的患者", R.mipmap.main_patient_un));
        mBottomBar.addItem(new BottomBarTab(this, R.mipmap.main_user_sel, "我的", R.mipmap.main_user_un));
        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i, int prevPosition) {
                // A logged-out user may only stay on home: login opens, the home fragment is shown
                // and the bar is reset to tab 0.
                if (ShareHelper.isLoggedOut()) {
                    MainActivity.this.startActivity(LoginActivity.class);
                    showHideFragment(MainActivity.this.getMFragments()[0]);
                    ((BottomBar) findViewById(R.id.main_tab_bar)).setCurrentItem(0);
                } else {
                    // Shows the newly selected fragment and hides the previously selected one.
                    showHideFragment(MainActivity.this.getMFragments()[i], MainActivity.this.getMFragments()[prevPosition]);
                }
            }

            @Override
            public void onTabUnselected(int i) {

            }

            @Override
            public void onTabReselected(int i) {

            }
        });
    }

    //////////////////////////////////////////////
    //////////////////  tabBar end  //////////////////
    //////////////////////////////////////////////

    public final BaseFragment[] getMFragments() {
        return this.mFragments;
    }

    /**
     * The replacement array needs at least three entries, since tabs and events index it up to 2.
     */
    public final void setMFragments(@NonNull BaseFragment[] args) {
        this.mFragments = args;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy to match the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(code = 100001)
    public final void outLogin() {
        // Event 100001 returns the screen to the home tab.
        showHideFragment(this.mFragments[0]);
        ((BottomBar) findViewById(R.id.main_tab_bar)).setCurrentItem(0);
    }

    @Subscribe(code = 100002)
    public final void showFragment(@NonNull String index) {
        // The string must parse to an int 0..2; otherwise parseInt or the array access throws.
        int parseInt = Integer.parseInt(index);
        showHideFragment(this.mFragments[parseInt]);
        ((BottomBar) findViewById(R.id.main_tab_bar)).setCurrentItem(parseInt);
    }

}
