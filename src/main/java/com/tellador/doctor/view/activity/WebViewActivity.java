/*
 * Loads the URL from the "url" intent extra into the web view provided by BaseWebActivity and
 * installs a client that replaces load errors with an inline error page. Links that do not start
 * with "http" are kept out of the web view. WeChat customer-service links become an SDK request,
 * the mqqwpa, weixin and tel schemes go to the system through an ACTION_VIEW intent, and any other
 * scheme is dropped.
 */
package com.tellador.doctor.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.tellador.doctor.R;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.common.base.AppUtils;
import app.mvp.activity.BaseWebActivity;
import com.common.toast.util.ToastUtils;

public final class WebViewActivity extends BaseWebActivity {

    private final WebViewClient getWebViewClient() {
        return new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                // Replaces the failed page with a small local HTML page that quotes the error
                // description, so the user sees a message instead of the default error screen.
                webView.loadData("<html>" +
                                "<head>" +
                                "<meta charset='UTF-8'>" +
                                "<title>网页无法打开</title>" +
                                "<meta name='viewport' content='width=device-width,initial-scale=1.0, user-scalable=no, minimum-scale=1.0, maximum-scale=1.0' />" +
                                "</head>" +
                                "<body>" +
                                "<br />" + "<h2>网页无法打开</h2>" +
                                "<p>错误信息：" + description + "</p>" +
                                "</body>" +
                                "</html>",
                        "text/html; charset=UTF-8", null);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The "http" prefix covers both http and https, which fall through to the default
                // handling below.
                if (!AppUtils.isEmpty(url) && !url.startsWith("http")) {
                    try {
                        if (url.startsWith("weixin://?chat_type=crm")) {
                            IWXAPI api = WXAPIFactory.createWXAPI(WebViewActivity.this,
                                    "YOUR_WECHAT_APP_ID",
                                    false);
                            // The request is sent only when the installed WeChat reports an API
                            // level of at least this value. Otherwise the link is consumed and
                            // nothing happens.
                            if (api.getWXAppSupportAPI() >= 671090490) {
                                // The query holds the corp id first and the customer service id last
                                String query = url.substring(url.indexOf("&"));
                                String corpId = query.substring(query.indexOf("=") + 1,
                                        query.lastIndexOf("&"));
                                String url2 = query.substring(query.lastIndexOf("=") + 1,
                                        query.length());
                                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                                req.corpId = corpId;
                                req.url = "https://work.weixin.qq.com/kfid/" + url2;
                                api.sendReq(req);
                            }
                        } else if (url.startsWith("mqqwpa:") ||
                                url.startsWith("weixin:") ||
                                url.startsWith("tel:")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception ignored) {
                    }

                    // Returning true for every non-http URL, even when handling threw or no branch
                    // matched, stops the web view from trying to load the scheme itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        };
    }

    @Override
    public ViewGroup getGroup() {
        return (LinearLayout) findViewById(R.id.webview_layout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitleBar("", R.mipmap.left_black_back);

        try {
            // A missing extra becomes the text "null" through String.valueOf and is loaded as
            // such. The client is installed only after loadUrl has been called.
            webView.loadUrl(String.valueOf(getIntent().getStringExtra("url")));
            webView.setWebViewClient(getWebViewClient());
        } catch (Exception e) {
            ToastUtils.show("网页加载出错");
        }
    }
}
