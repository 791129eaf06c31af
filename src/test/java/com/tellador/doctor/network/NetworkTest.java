/*
 * Drives the app's network layer end to end against a server the tests can reach. The tests cover
 * signed requests, image upload, serving and deletion, and the config that the main screen stores
 * in AppInfo on start. Two tests feed bodies straight into an HttpObserver and push subjects
 * through the dialog transformers, with no network involved, to check which hooks, toasts and
 * dialogs each outcome produces. A final test checks that the event bus tracks registrations per
 * instance rather than per class. Most tests call signIn from AppTestCase first and use await to
 * wait for replies that arrive asynchronously.
 */
package com.tellador.doctor.network;

import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.bean.ConfigBean;
import com.tellador.doctor.bean.HerbsBean;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.bean.UserBean;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.core.App;
import app.eventbus.EventBus;
import app.eventbus.Subscribe;
import app.model.api.PatientApi;
import app.model.api.UserApi;
import app.network.HttpObserver;
import app.network.client.ShareHelper;
import app.rx.ProgressDialogTransformer;
import app.rx.WaitDialogTransformer;
import com.common.base.util.AppInfo;
import io.reactivex.subjects.PublishSubject;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestCase {

    /**
     * Fetches a URL and returns its whole body, closing the stream through try-with-resources. For
     * an HTTP URL, a 404 reply surfaces as FileNotFoundException when the stream is opened, which
     * the delete check relies on.
     */
    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void signedRequestReachesItsPathAndLandsInSuccess() {
        // signIn returns the phone it signed in with, and the room reply's openid must equal it.
        // This shows the request was signed and attributed to that user.
        String phone = signIn(false);
        List<UserBean.HomBean> got = new ArrayList<>();
        // Replies reach the test only through the success(T) hook, so the list stays empty until
        // that hook runs.
        new UserApi().loadRoom().subscribe(new HttpObserver<UserBean.HomBean>(UserBean.HomBean.class) {
            @Override
            public void success(UserBean.HomBean data) {
                got.add(data);
            }
        });
        await(() -> !got.isEmpty());
        assertEquals(phone, got.get(0).getOpenid());
    }

    @Test
    public void uploadedImageIsServedUntilDeleted() throws Exception {
        signIn(false);
        // The temp file is a 20 by 10 PNG uploaded under category "8", which the reply must echo
        // back as catid 8.
        File file = png(File.createTempFile("case", ".png"), 20, 10);
        List<ImageBean> images = new ArrayList<>();
        new PatientApi().uploadPatientFile(file, "8").subscribe(new HttpObserver<ImageBean>(ImageBean.class) {
            @Override
            public void success(ImageBean data) {
                images.add(data);
            }
        });
        await(() -> !images.isEmpty());
        ImageBean image = images.get(0);
        assertEquals(8, image.getCatid());
        // The served bytes are compared with the copy in the cache's images folder named after the
        // temp file, not with the temp file itself.
        File sent = new File(App.appContext.getCacheDir(), "images/" + file.getName());
        assertArrayEquals(Files.readAllBytes(sent.toPath()), get(image.getUrl()));

        // the delete reply runs exactly one hook (each of them removes the image's tile)
        List<String> hooks = new ArrayList<>();
        // success() and warning are overridden only to record themselves, so a reply that ran any
        // hook other than success(T) would show up in the list.
        new PatientApi().deleteImage("8", image.getId()).subscribe(new HttpObserver<Object>(Object.class) {
            @Override
            public void success() {
                hooks.add("success()");
            }

            @Override
            public void warning(String msg) {
                hooks.add("warning");
            }

            @Override
            public void success(Object data) {
                hooks.add("success(T)");
            }
        });
        await(() -> !hooks.isEmpty());
        assertEquals(List.of("success(T)"), hooks);
        // Once the image is deleted, its URL must answer 404, which arrives as
        // FileNotFoundException; any other failure or a readable body fails the test.
        try {
            get(image.getUrl());
            throw new AssertionError("still served");
        } catch (FileNotFoundException expected) {
        }
    }

    @Test
    public void startFetchesDosageFormsAndWays() {
        signIn(false);
        // setup() runs the activity through create, start and resume, which must fetch both
        // configs and store them as JSON strings in AppInfo. The wait covers both keys because
        // either one may be written first.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !AppInfo.getString("ConfigWays", "").isEmpty() && !AppInfo.getString("DrugTypeList", "").isEmpty());
        // Dosage forms are parsed from the raw stored JSON, while the ways go through
        // ShareHelper.getConfigWays; both lists must hold 7 entries.
        List<ConfigBean.DrugTypeBean> forms = ShareHelper.fromJsonList(AppInfo.getString("DrugTypeList", ""), ConfigBean.DrugTypeBean.class);
        assertEquals(7, forms.size());
        assertEquals("中药饮片", forms.get(0).getName());
        List<HerbsBean.WayItem> ways = ShareHelper.getConfigWays();
        assertEquals("无", ways.get(0).getTitle());
        assertEquals("先煎", ways.get(1).getTitle());
        assertEquals(7, ways.size());
    }

    /** The hooks each reply code runs (-3 is covered by the session expiry test; -2 ends the process). */
    @Test
    public void replyCodesRunTheirHooks() {
        List<String> hooks = new ArrayList<>();
        // One observer receives all the bodies directly through onNext, so the hooks run in the
        // order the bodies are fed and no request is made.
        HttpObserver<ImageBean> observer = new HttpObserver<ImageBean>(ImageBean.class) {
            @Override
            public void success() {
                hooks.add("success()");
            }

            @Override
            public void success(ImageBean data) {
                hooks.add("success:" + data.getId());
            }

            @Override
            public void success(List<ImageBean> results) {
                hooks.add("list:" + results.size());
            }

            @Override
            public void link(String url) {
                hooks.add("link:" + url);
            }
        };
        // Together the five replies must produce exactly these five hooks in this order. The code
        // 2 reply hands its url field to link, and the code -1 reply's msg becomes the latest
        // toast.
        String[] replies = {"{\"code\":1,\"msg\":\"\",\"data\":{\"id\":\"7\"}}", "{\"code\":1,\"msg\":\"已保存\",\"data\":[{},{}]}",
                "{\"code\":0}", "{\"code\":-1,\"msg\":\"密码错误\",\"data\":{\"id\":\"7\"}}", "{\"code\":2,\"url\":\"register\"}"};
        for (String reply : replies) {
            observer.onNext(ResponseBody.create(reply, MediaType.parse("application/json")));
        }
        assertEquals(List.of("success:7", "success()", "list:2", "success()", "link:register"), hooks);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A body that is not JSON must not throw out of onNext; instead the fixed parse-error
        // toast is shown.
        observer.onNext(ResponseBody.create("<html>502 Bad Gateway</html>", MediaType.parse("text/html")));
        assertEquals("请求解析出错", ShadowToast.getTextOfLatestToast());
    }

    /** The wait dialog closes when a request completes without an answer or fails. */
    @Test
    public void dialogsCloseWhenARequestEndsWithoutAnAnswer() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Neither subject emits an item. Each subscribe passes an error consumer so that the
        // failing subject's onError is handled by the subscriber and not reported as unhandled.
        PublishSubject<Object> empty = PublishSubject.create(), failing = PublishSubject.create();
        empty.compose(new WaitDialogTransformer(login)).subscribe(o -> { }, e -> { });
        // The dialog opens as soon as the subscription is made, before any event arrives.
        assertTrue(login.mWaitProgressDialog.isShowing());
        empty.onComplete();
        assertFalse(login.mWaitProgressDialog.isShowing());
        // The progress transformer drives the same mWaitProgressDialog field, and here an error,
        // not a completion, must close it.
        failing.compose(new ProgressDialogTransformer(login)).subscribe(o -> { }, e -> { });
        assertTrue(login.mWaitProgressDialog.isShowing());
        failing.onError(new IOException("timeout"));
        assertFalse(login.mWaitProgressDialog.isShowing());
    }

    /** Two screens of one class: closing one leaves the other listening. */
    @Test
    public void busKeepsTheOtherInstanceSubscribed() {
        Listener first = new Listener(), second = new Listener();
        EventBus.getDefault().register(first);
        EventBus.getDefault().register(second);
        // Both listeners are instances of one class, so unregistering the first must not remove
        // the second's subscription.
        EventBus.getDefault().unregister(first);
        EventBus.getDefault().postWithPayload(1000099, "hello");
        // The second listener is unregistered before the asserts so that no listener stays on the
        // shared default bus for other tests.
        EventBus.getDefault().unregister(second);
        assertEquals(List.of(), first.got);
        assertEquals(List.of("hello"), second.got);
    }

    /**
     * Records each payload the bus delivers for code 1000099; the annotation's code must equal the
     * code passed to postWithPayload.
     */
    public static class Listener {
        final List<String> got = new ArrayList<>();

        @Subscribe(code = 1000099)
        public void on(String text) {
            got.add(text);
        }
    }
}
