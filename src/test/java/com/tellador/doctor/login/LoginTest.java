/*
 * Drives the doctor app's sign-in screens under Robolectric against the test server. The tests
 * build real activities, type into their fields and click their buttons, then check toasts, the
 * session state held by ShareHelper and the home screen's login hint. Time-based RxJava work runs
 * on one TestScheduler, which setUp installs as the computation scheduler and tearDown removes.
 * Click throttles and code countdowns therefore move only when a test advances or triggers that
 * clock. The helpers chain screens: a click opens the next activity, next returns the activity
 * that was started, and awaitText polls until a view shows the expected text.
 */
package com.tellador.doctor.login;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.login.ChangePassWordActivity;
import com.tellador.doctor.view.activity.login.ForgetPassWordActivity;
import com.tellador.doctor.view.activity.login.LoginActivity;
import com.tellador.doctor.view.activity.login.RegisterActivity;
import com.tellador.doctor.view.activity.user.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.network.client.ShareHelper;
import com.common.base.AppUtils;
import com.common.base.util.AppInfo;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

    /** Clock of the click throttles and the code countdowns. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        // Every computation-scheduler lookup after this returns the same TestScheduler, so timers
        // built on it never fire in real time. It has to run before any activity is built, which
        // is why it sits in @Before.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Stores the privacy-dialog flag as 1 for every test. loginGatesAndErrorsShowTheirMessages
        // overrides it with 0 and then finds the privacy dialog open.
        AppInfo.saveFlag("privacyDialog", 1);
    }

    @After
    public void tearDown() {
        // Restores RxJava's default handlers so the shared TestScheduler does not stay installed
        // after the test.
        RxJavaPlugins.reset();
    }

    /**
     * Moves the clock one second before each tap. A throttle that drops taps within a second of
     * the previous one then lets this tap through, where two quick clicks could otherwise lose the
     * second.
     */
    private void click(Activity activity, int id) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Polls through await and fires every action already due on the test clock before each check,
     * so a countdown's pending tick lands before the text is compared. It never advances time
     * itself.
     */
    private void awaitText(Activity activity, int id, String text) {
        await(() -> {
            clock.triggerActions();
            return text.equals(text(activity, id));
        });
    }

    /**
     * Hands the activity that from started to controller and returns the built instance. The tests
     * use it both to follow a click and to assert that a screen was opened.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        return controller(type, started(from)).get();
    }

    /**
     * Without this grant the login screen requests READ_PHONE_STATE instead of going on, as the
     * gates test shows.
     */
    private static void grantPhoneState(Activity activity) {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void passwordLoginSavesSessionReloadsHomeAndRemembers() {
        // The test relies on signIn returning the phone of an account whose password is 123456.
        // Clearing user data then leaves the device logged out, so login starts from home.
        String phone = signIn(false);
        ShareHelper.clearUserData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.home_login_text);
        LoginActivity login = next(main, LoginActivity.class);
        grantPhoneState(login);
        ((CheckBox) login.findViewById(R.id.login_service_check)).setChecked(true);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "123456");
        click(login, R.id.login_button);
        // The login screen finishes only after the request succeeds, so waiting on isFinishing
        // waits for the server round trip.
        await(login::isFinishing);
        assertFalse(ShareHelper.isLoggedOut());
        awaitText(main, R.id.home_login_hint, phone);

        // A fresh login screen built after the successful login comes prefilled with the phone and
        // password that were used.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.login_phone));
        assertEquals("123456", text(again, R.id.login_pwd));
    }

    @Test
    public void loginGatesAndErrorsShowTheirMessages() {
        AppInfo.saveFlag("privacyDialog", 0);
        String phone = signIn(false);
        ShareHelper.clearUserData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Captured right after start, before any later dialog becomes the latest one.
        Dialog privacy = ShadowDialog.getLatestDialog();
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "000000");
        // The consent box is unticked, so the consent gate answers first with its toast.
        click(login, R.id.login_button);
        assertEquals("请先同意隐私协议", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.login_service_check)).setChecked(true);
        // With consent given but the permission not granted, the click requests READ_PHONE_STATE
        // instead of sending the login.
        click(login, R.id.login_button);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        // accepting the privacy terms asks for the permission too; granted, the login can go on
        privacy.findViewById(R.id.dia_privacy_right).performClick();
        grantPhoneState(login);
        // The result callback is invoked by hand with the app's request code and grant result 0,
        // which is PackageManager.PERMISSION_GRANTED. The screen answers with a toast that login
        // now works.
        login.onRequestPermissionsResult(AppUtils.PERMISSION_REQUEST_CODE, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{0});
        assertEquals("已可正常使用登录功能", ShadowToast.getTextOfLatestToast());

        // A seven-digit number fails the local phone-format check with its own toast, and no
        // request is sent.
        type(login, R.id.login_phone, "1391234");
        click(login, R.id.login_button);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pwd, "");
        click(login, R.id.login_button);
        assertEquals("密码不可为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pwd, "000000");
        click(login, R.id.login_button);
        // The wrong-password reply arrives asynchronously, so the toast is polled. Afterwards the
        // screen is still open and the device is still logged out.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        assertTrue(ShareHelper.isLoggedOut());
    }

    @Test
    public void smsCodeButtonCountsDown59Seconds() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        grantPhoneState(login);
        ((RadioButton) login.findViewById(R.id.radio_y)).setChecked(true);
        String phone = newPhone();
        type(login, R.id.login_phone, phone);
        // The tap sends the code request and starts a countdown on the test clock, whose first
        // shown value is 59S.
        click(login, R.id.login_sms_code);
        awaitText(login, R.id.login_sms_code, "59S");
        assertFalse(login.findViewById(R.id.login_sms_code).isEnabled());
        // The test server records the code it sent to this phone, and that code is six characters
        // long.
        assertEquals(6, server.smsCode(phone).length());
        // Starting from 59S, 58 more seconds reach 1S. One further second ends the countdown and
        // brings back the enabled button with its retry label.
        clock.advanceTimeBy(58, TimeUnit.SECONDS);
        awaitText(login, R.id.login_sms_code, "1S");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        awaitText(login, R.id.login_sms_code, "重新获取");
        assertTrue(login.findViewById(R.id.login_sms_code).isEnabled());
    }

    @Test
    public void codeLoginRegistersAnUnknownPhone() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        grantPhoneState(login);
        ((CheckBox) login.findViewById(R.id.login_service_check)).setChecked(true);
        ((RadioButton) login.findViewById(R.id.radio_y)).setChecked(true);
        String phone = newPhone();
        type(login, R.id.login_phone, phone);
        click(login, R.id.login_sms_code);
        // The code request is asynchronous. Waiting until the server holds a code keeps null out
        // of the field.
        await(() -> server.smsCode(phone) != null);
        type(login, R.id.login_sms, server.smsCode(phone));
        click(login, R.id.login_button);
        await(login::isFinishing);
        // A phone with no account gets one through the code login. The room record of the new uid
        // carries that phone as its openid.
        JsonObject room = call("user/room", ShareHelper.getUid()).getAsJsonObject("data");
        assertEquals(phone, room.get("openid").getAsString());
    }

    @Test
    public void registerCreatesTheAccountClosesLoginAndReloadsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.home_login_text);
        LoginActivity login = next(main, LoginActivity.class);
        // Registration is opened from a login screen that home opened, so finishing it can be
        // checked to close both screens.
        click(login, R.id.login_reg);
        RegisterActivity register = next(login, RegisterActivity.class);
        grantPhoneState(register);
        String phone = newPhone();
        type(register, R.id.register_phone, phone);
        click(register, R.id.register_sms_code);
        awaitText(register, R.id.register_sms_code, "59S");
        type(register, R.id.register_sms, server.smsCode(phone));
        type(register, R.id.register_pwd, "abc123");
        // abc124 differs from abc123 by one character. The screen rejects the mismatch locally
        // with a toast before any request.
        type(register, R.id.register_confirm_pwd, "abc124");
        ((CheckBox) register.findViewById(R.id.register_service_check)).setChecked(true);
        click(register, R.id.register_button);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_confirm_pwd, "abc123");
        click(register, R.id.register_button);
        await(register::isFinishing);
        // A successful registration also finishes the login screen beneath it, and home shows the
        // new phone.
        assertTrue(login.isFinishing());
        awaitText(main, R.id.home_login_hint, phone);
    }

    @Test
    public void forgotPasswordSetsANewOne() {
        String phone = signIn(false);
        ShareHelper.clearUserData();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_forget_pwd);
        ForgetPassWordActivity forget = next(login, ForgetPassWordActivity.class);
        type(forget, R.id.forget_phone, phone);
        click(forget, R.id.forget_sms_code);
        awaitText(forget, R.id.forget_sms_code, "59S");
        type(forget, R.id.forget_sms, server.smsCode(phone));
        type(forget, R.id.forget_pwd, "654321");
        type(forget, R.id.forget_confirm_pwd, "654321");
        click(forget, R.id.forget_button);
        await(forget::isFinishing);
        // The new password must log in through the API directly. call fails the test if the server
        // refuses it.
        call("index/login", phone, "type", "0", "openid", phone, "password", "654321");
        try {
            // The old password must be refused. call turns a server error into an AssertionError
            // whose message carries the error text, so a success falls through to the
            // IllegalStateException, which the catch does not take.
            call("index/login", phone, "type", "0", "openid", phone, "password", "123456");
            throw new IllegalStateException("the old password still logs in");
        } catch (AssertionError e) {
            assertTrue(e.getMessage().contains("密码错误"));
        }
    }

    @Test
    public void changePasswordEndsTheSession() {
        String phone = signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, R.id.home_login_hint, phone);
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        click(main, R.id.user_linear_pwd);
        ChangePassWordActivity change = next(main, ChangePassWordActivity.class);
        type(change, R.id.change_phone, phone);
        // 111111 is not the account's password, so the server replies with the wrong-old-password
        // toast and the session survives.
        type(change, R.id.change_pwd, "111111");
        type(change, R.id.change_new_pwd, "654321");
        type(change, R.id.change_confirm_pwd, "654321");
        click(change, R.id.change_button);
        await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShareHelper.isLoggedOut());

        // With the correct old password the change succeeds: the change screen opens login and
        // finishes, the session is cleared, and home falls back to its logged-out hint.
        type(change, R.id.change_pwd, "123456");
        click(change, R.id.change_button);
        next(change, LoginActivity.class);
        assertTrue(change.isFinishing());
        assertTrue(ShareHelper.isLoggedOut());
        awaitText(main, R.id.home_login_hint, "登录体验更多功能");
    }

    @Test
    public void logOutClearsTheSessionAndResetsHome() {
        String phone = signIn(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitText(main, R.id.home_login_hint, phone);
        BottomBar bar = main.findViewById(R.id.main_tab_bar);
        bar.getChildAt(2).performClick();
        click(main, R.id.user_linear_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.setting_button);
        assertTrue(setting.isFinishing());
        assertTrue(ShareHelper.isLoggedOut());
        awaitText(main, R.id.home_login_hint, "登录体验更多功能");
        // Logging out also returns the bottom bar to its first tab and shows that tab's fragment.
        assertEquals(0, bar.getCurrentItemPosition());
        assertTrue(main.getMFragments()[0].isVisible());
    }

    @Test
    public void expiredSessionOpensLoginOverTheCurrentScreen() {
        String phone = signIn(false);
        // signing in elsewhere replaces the session this device holds
        call("index/login", phone, "type", "0", "openid", phone, "password", "123456");
        // Home's first request with the replaced session is refused. The app opens login over home
        // and clears the local session.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(main, LoginActivity.class);
        assertTrue(ShareHelper.isLoggedOut());
    }
}
