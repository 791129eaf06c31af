/*
 * Hosts one WebView built in code. initView creates it, sets its chrome client and settings, and
 * adds it full size to the container returned by getGroup. Page titles update the title bar,
 * location requests go through a confirm dialog, and long presses are consumed. onDestroy detaches
 * and destroys the view before the base activity's own teardown.
 */
package app.mvp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.common.base.AppUtils;
import com.tellador.doctor.view.dialog.GeneralDialog;

public abstract class BaseWebActivity extends BaseActivity {
    // 当前显示的WebView
    public WebView webView = null;

    @Override
    public void initView(Bundle mSavedInstanceState) {
        // 初始化WebView
        initWebview();
    }

    /**
     * 初始化WebView
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    public void initWebview() {
        webView = new WebView(this);
        WebChromeClient chromeClient = new WebChromeClient() {
            // The dialog's two buttons answer the platform callback for this origin, deny or
            // allow, and the false retain flag means the choice is not remembered for later
            // requests.
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin,
                                                           GeolocationPermissions.Callback callback) {
                // The page gets the location only when the user allows it
                GeneralDialog.showDialog("", "\n" + origin + " 请求获取您的位置\n", "拒绝", "允许",
                        () -> callback.invoke(origin, false, false), () -> callback.invoke(origin, true, false));
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Skips titles that are empty, contain "://" as a URL does, or contain
                // about:blank, so the title bar keeps its last real title.
                if (!AppUtils.isEmpty(title)
                        && (!title.contains("://") && (!title
                        .contains("about:blank")))) {
                    BaseWebActivity.this.setTitle(title);
                }

            }
        };
        webView.setWebChromeClient(chromeClient);

        // getDir creates both private app directories on demand; the first is used as the
        // geolocation database path and the second as the page cache path.
        String sdPath = this.getApplicationContext().getDir("sdk",
                Context.MODE_PRIVATE).getPath();
        String cachePath = getApplicationContext().getDir("webcache",
                Context.MODE_PRIVATE).getPath();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCachePath(cachePath); // 缓存网页
        // Cap of 1024 * 1024 * 10 = 10,485,760 bytes.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 10); // 10M
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true); // 存储本地数据

        webView.getSettings().setUseWideViewPort(true); // 适配屏幕宽度
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true); // 縮放至屏幕的大小
        webView.getSettings().setSupportZoom(false); // 禁止缩放

        // Compatibility mode lets an https page still load some http content such as images.
        webView.getSettings().setMixedContentMode(
                WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setGeolocationDatabasePath(sdPath);
        webView.getSettings().setJavaScriptEnabled(true); // 支持JS
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);// JS可以操作新窗体

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press
                // handling, such as text selection, does not start.
                return true;
            }
        });
        // 设置视图背景
        webView.setBackgroundColor(Color.TRANSPARENT);
        // getGroup is called during onCreate after setContentView, so the subclass must be able to
        // return its container from the inflated layout by then.
        getGroup().addView(webView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

    }

    public abstract ViewGroup getGroup();

    @Override
    public void onDestroy() {

        try {
            if (webView != null) {
                // The view is detached from its parent and cleared before destroy. The cast
                // expects it to still sit in a ViewGroup, and any exception is printed so that
                // super.onDestroy still runs afterwards.
                webView.removeAllViews();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.setTag(null);
                webView.clearHistory();
                webView.destroy();
                webView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
