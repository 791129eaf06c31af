package com.tellador.doctor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.graphics.Bitmap;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tellador.doctor.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.eventbus.EventBus;
import app.ui.AdapterHelper;
import app.network.client.ShareHelper;
import com.common.base.util.AppInfo;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in runs in this JVM and the app is pointed at it
 * through the `doctor.server` setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static StubServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("doctor.server", server.url());
    }

    /**
     * AppInfo keeps the first test's preferences in a static, and screens of earlier tests stay
     * subscribed to the app-wide bus: each test starts with its own (empty) preferences and a new bus.
     * List taps are throttled by one static clock, which a tap in an earlier test must not hold.
     */
    @Before
    public void freshPreferences() {
        AppInfo.preferences = null;
        EventBus.instance = null;
        AdapterHelper.lastClickTime = 0;
    }

    private static int phones;

    /** A phone number no test has used yet. */
    public static String newPhone() {
        return String.format("139%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    /**
     * Signs a new doctor up with the app's own signed requests and keeps the session as the login
     * screen does; a certified doctor also has the certification data and its three images.
     * Returns the phone; the password is 123456.
     */
    public static String signIn(boolean certified) {
        String phone = newPhone();
        call("index/getcode", phone, "type", "2", "openid", phone);
        JsonObject session = call("index/register", phone, "type", "1", "openid", phone,
                "password", "123456", "code", server.smsCode(phone)).getAsJsonObject("data");
        ShareHelper.saveUid(session.get("uid").getAsString());
        ShareHelper.saveUkey(session.get("ukey").getAsString());
        ShareHelper.saveSkey(session.get("skey").getAsString());
        if (certified) {
            call("user/auth", "0", "realname", "张医生", "idcard", "110101199001011234", "sex", "1",
                    "region", "北京市 北京市 东城区", "company", "东城中医院", "card1", upload("1"),
                    "card2", upload("2"), "signature", upload("3"));
        }
        return phone;
    }

    /** Uploads a small image as the app does (user/upload) and returns its id. */
    public static String upload(String catid) {
        try {
            File file = png(File.createTempFile("upload", ".png"), 8, 8);
            String reply = ShareHelper.getRetrofitInfo().upload(ShareHelper.buildUploadBody(file, catid)).blockingFirst().string();
            return new JsonParser().parse(reply).getAsJsonObject().getAsJsonObject("data").get("id").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Writes a PNG of this size to the file (making its folder) and returns the file. */
    public static File png(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A signed request to the server as the app's models send it; fails unless the reply code is 1. */
    public static JsonObject call(String path, String signArg, String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        try {
            String reply = ShareHelper.getRetrofitInfo().http("http://api.clinic.example/" + path,
                    ShareHelper.signParams(params, signArg)).blockingFirst().string();
            JsonObject json = new JsonParser().parse(reply).getAsJsonObject();
            if (json.get("code").getAsInt() != 1) {
                throw new AssertionError(path + ": " + reply);
            }
            return json;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (replies arrive on the io threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** A certified doctor's main screen once the home data and the app config have arrived. */
    public static MainActivity home() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "张医生".contentEquals(((TextView) main.findViewById(R.id.home_login_text)).getText()));
        return main;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first visible TextView under a view that shows this text, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under a view (itself included), shown or not; null if none. */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The number of rows in a list's data. */
    public static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** The screen the activity started last, which must be of this class, built and shown. */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        return controller(type, shadowOf(from).getNextStartedActivity());
    }

    /** The screen of the intent, which must be of this class, built and shown. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The intent of the next screen the activity starts, once it has started one. */
    public static Intent started(Activity from) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    /** Drags a row onto another as a finger does: down, a long press on the handle, moves a little past the target, up. */
    public static void drag(RecyclerView list, View handle, View from, View to) {
        float x = from.getX() + from.getWidth() / 2f, y = from.getY() + from.getHeight() / 2f;
        float dx = to.getX() - from.getX(), dy = to.getY() - from.getY();
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        handle.performLongClick();
        float[] steps = {0.5f, 1f, 1.3f};
        for (int i = 0; i < steps.length; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i + 20, MotionEvent.ACTION_MOVE, x + dx * steps[i], y + dy * steps[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx * 1.3f, y + dy * 1.3f, 0));
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Waits out the one-second guard of the app's click observers. */
    public static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks after the one-second guard of the app's click observers has passed. */
    public static void clickAgain(View view) {
        pause();
        view.performClick();
    }

    /** Taps the visible view showing this text in the latest dialog. */
    public static void tapInDialog(String text) {
        ShadowLooper.idleMainLooper();
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            list.performItemClick(view, list.getPositionForView(view), 0);
        } else {
            view.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Types a name into the latest name dialog and confirms it. */
    public static void nameInDialog(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_herbs_input)).setText(name);
        dialog.findViewById(R.id.dialog_herbs_left).performClick();
    }
}
