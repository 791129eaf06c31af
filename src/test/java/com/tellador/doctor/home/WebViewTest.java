/*
 * Checks the WebView in WebViewActivity. It loads the url extra, and it swaps a failed load for an
 * error page that quotes the error description. It hands tel and app-scheme links to the system as
 * VIEW intents but leaves http links to the WebView. It also leaves a page's location request
 * unanswered until the user chooses in a dialog.
 */
package com.tellador.doctor.home;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.view.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewTest extends AppTestCase {

    @Test
    public void loadsTheUrlShowsTheErrorPageAndHandsAppLinksToTheSystem() {
        String url = "http://app.example/html/protocal";
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup().get();
        ShadowWebView page = shadowOf(web.webView);
        assertEquals(url, page.getLastLoadedUrl());

        WebViewClient client = page.getWebViewClient();
        client.onReceivedError(web.webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertTrue(page.getLastLoadData().data.contains("错误信息：net::ERR_NAME_NOT_RESOLVED"));

        for (String link : new String[]{"tel:10086", "weixin://dl/chat", "mqqwpa://im/chat?uin=10000"}) {
            // true means the WebView does not load the link itself; the activity starts a VIEW
            // intent carrying the link instead.
            assertTrue(client.shouldOverrideUrlLoading(web.webView, link));
            Intent view = shadowOf(web).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link, view.getDataString());
        }
        // false: an ordinary http link stays in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(web.webView, "http://app.example/html/shop?shopid=1"));
    }

    @Test
    public void aPageGetsTheLocationOnlyWhenTheUserAllowsIt() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "https://app.example/html/shop")).setup().get();
        List<Boolean> answers = new ArrayList<>();
        shadowOf(web.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://app.example",
                (origin, allow, retain) -> answers.add(allow));
        // No answer is given before the dialog is tapped; refusing answers with allow set to
        // false.
        assertEquals(List.of(), answers);
        tapInDialog("拒绝");
        assertEquals(List.of(false), answers);
    }
}
