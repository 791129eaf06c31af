/*
 * Covers the Me tab and the screens behind it against the test server. It checks the profile
 * summary, where each entry leads, and how an uncertified account is stopped. It also covers the
 * settings cache size and clearing, the settings pages and account deletion, the invitation's
 * share request, the ways list kept in step with the stored ConfigWays value, and the about and
 * service pages.
 */
package com.tellador.doctor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.login.ChangePassWordActivity;
import com.tellador.doctor.view.activity.login.LoginActivity;
import com.tellador.doctor.view.activity.money.BillCashActivity;
import com.tellador.doctor.view.activity.money.BillDescActivity;
import com.tellador.doctor.view.activity.user.AboutActivity;
import com.tellador.doctor.view.activity.user.AuthenticActivity;
import com.tellador.doctor.view.activity.user.InvitationActivity;
import com.tellador.doctor.view.activity.user.ServiceActivity;
import com.tellador.doctor.view.activity.user.SettingActivity;
import com.tellador.doctor.view.activity.user.WaysMangerActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import com.common.base.util.AppInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import app.network.client.ShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestCase {

    /**
     * Returns the started Intent itself, so callers can read its url extra; it is null when the
     * tap started nothing.
     */
    private static Intent clickOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Child 2 of the bottom bar opens the Me tab. The certification label filling in shows the
     * profile has loaded.
     */
    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        await(() -> !text(main, R.id.user_card).isEmpty());
        return main;
    }

    @Test
    public void meTabShowsTheIndexAndEveryEntryOpensItsScreen() {
        signIn(true);
        MainActivity main = userTab();
        assertEquals("张医生", text(main, R.id.user_name));
        assertEquals("已认证", text(main, R.id.user_card));
        assertEquals("0.00", text(main, R.id.user_balance));
        // Money shows with two decimals in both the balance and the statement line.
        assertEquals("累计收入 0.00 元，已提现 0.00 元", text(main, R.id.user_statement));

        // entries and screens are parallel arrays, so entries[i] must open screens[i].
        int[] entries = {R.id.main_user_image, R.id.user_button_bill, R.id.user_button_wx, R.id.user_linear_ways,
                R.id.user_linear_invitation, R.id.user_linear_setting, R.id.user_linear_pwd};
        Class<?>[] screens = {AuthenticActivity.class, BillDescActivity.class, BillCashActivity.class,
                WaysMangerActivity.class, InvitationActivity.class, SettingActivity.class, ChangePassWordActivity.class};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(screens[i].getName(), clickOpens(main, entries[i]).getComponent().getClassName());
        }
        // These two entries open web pages chosen by a url extra rather than a screen class.
        assertEquals("http://portal.example/html/account", clickOpens(main, R.id.user_button_account).getStringExtra("url"));
        assertEquals("http://portal.example/html/chat", clickOpens(main, R.id.user_linear_service).getStringExtra("url"));

        signIn(false);
        MainActivity uncertified = userTab();
        assertEquals("未认证", text(uncertified, R.id.user_card));
        uncertified.findViewById(R.id.user_button_bill).performClick();
        // For the uncertified account the bill entry starts nothing and shows the dialog with the
        // certify button instead.
        assertEquals(null, shadowOf(uncertified).getNextStartedActivity());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("立即认证"));
    }

    @Test
    public void settingsClearTheCacheOpenPagesAndDeleteTheAccount() throws Exception {
        signIn(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File picked = new File(setting.getCacheDir(), "EasyImage/picked.jpg");
        picked.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // 1536 bytes is 1.5 times 1024, so the size reads 1.50 K. The empty file in the files
            // dir adds nothing to the size but is still removed by clearing.
            out.write(new byte[1536]);
        }
        File saved = new File(setting.getFilesDir(), "saved.txt");
        new FileOutputStream(saved).close();
        // The screen is rebuilt so the size is measured after both files exist.
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.50 K", text(setting, R.id.setting_cache_size));
        setting.findViewById(R.id.setting_cache_layout).performClick();
        // Clearing runs only after the confirm dialog's button is tapped.
        tapInDialog("确定");
        assertFalse(picked.exists() || saved.exists());
        assertEquals("0.00 B", text(setting, R.id.setting_cache_size));

        assertEquals("http://api.clinic.example/html/protocal", clickOpens(setting, R.id.setting_privacy).getStringExtra("url"));
        assertEquals(AboutActivity.class.getName(), clickOpens(setting, R.id.setting_about).getComponent().getClassName());

        // signIn returns the account's phone, which is used below to try signing in again after
        // deletion.
        String phone = signIn(true);
        SettingActivity account = Robolectric.buildActivity(SettingActivity.class).setup().get();
        account.findViewById(R.id.setting_button_account).performClick();
        assertEquals(LoginActivity.class.getName(), started(account).getComponent().getClassName());
        assertTrue(ShareHelper.isLoggedOut());
        // call raises AssertionError on a server error, carrying the not-registered message. fail
        // throws the same type, but its message lacks that text, so a login that still works still
        // fails the test.
        try {
            call("index/login", phone, "type", "2", "openid", phone, "password", "123456");
            fail("the account still signs in");
        } catch (AssertionError deleted) {
            assertTrue(deleted.getMessage().contains("该手机号未注册"));
        }
    }

    @Test
    public void invitationBuildsTheWeChatShareOfTheServersPage() {
        signIn(true);
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class).setup().get();
        invitation.findViewById(R.id.invitation_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The static field is cleared first, so the wait below sees only the request from this
        // tap.
        ShareHelper.sendRequest = null;
        dialog.findViewById(R.id.invitation_dialog_wc).performClick();
        await(() -> ShareHelper.sendRequest != null);
        SendMessageToWX.Req req = ShareHelper.sendRequest;
        // The share goes to the timeline scene and links the invite page for the signed-in uid,
        // with a non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("邀请您入驻在线诊疗平台", req.message.title);
        assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.contains("html/invite?uid=" + ShareHelper.getUid()));
        assertTrue(req.message.thumbData.length > 0);
    }

    @Test
    public void waysManagerListsAddsAndDeletesAndTheStoredWaysFollow() {
        signIn(true);
        AppInfo.put("ConfigWays", "");
        // With ConfigWays cleared, building MainActivity makes the app fetch it again; the wait
        // ends once it holds the way deleted below.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> AppInfo.getString("ConfigWays", "").contains("先煎"));

        WaysMangerActivity ways = Robolectric.buildActivity(WaysMangerActivity.class).setup().get();
        RecyclerView list = ways.findViewById(R.id.ways_recycle);
        await(() -> texts(list).contains("先煎"));
        // Only laid-out rows are children, so this deletes each visible row that holds that way.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains("先煎")) {
                list.getChildAt(i).findViewById(R.id.item_wats_del).performClick();
            }
        }
        await(() -> !texts(list).contains("先煎"));

        ways.findViewById(R.id.ways_button).performClick();
        nameInDialog("打碎");
        // Only laid-out rows are searched, so each poll scrolls to the last item before reading
        // texts.
        await(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return texts(list).contains("打碎");
        });
        // The deletion was also written back to the stored ConfigWays.
        assertFalse(AppInfo.getString("ConfigWays", "").contains("先煎"));
    }

    @Test
    public void aboutAndServiceShowTheirPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("版本 1.0", text(about, R.id.about_version));
        assertTrue(text(about, R.id.about_copy).endsWith("2021-" + Calendar.getInstance().get(Calendar.YEAR)));
        assertEquals("http://app.clinic.example/html/protocal", clickOpens(about, R.id.about_privacy).getStringExtra("url"));

        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        service.findViewById(R.id.service_phone).performClick();
        // The phone tap is checked only through the toast it shows.
        assertEquals("service_phone", ShadowToast.getTextOfLatestToast());
    }
}
