/*
 * Exercises the home tab of MainActivity against the test server. It covers the dashboard counts
 * and recent-activity rows and how they follow event-bus codes and pull-to-refresh, and where each
 * tile leads when signed out, uncertified and certified. It also covers the server popup's button
 * by type and the message list. Data is seeded through call before the activity is built, and each
 * asynchronous load is waited out with await before asserting.
 */
package com.tellador.doctor.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.WebViewActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeNotesActivity;
import com.tellador.doctor.view.activity.judgeTable.JudgeTableActivity;
import com.tellador.doctor.view.activity.login.LoginActivity;
import com.tellador.doctor.view.activity.patient.PatientAddActivity;
import com.tellador.doctor.view.activity.patient.PatientGroupActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionListActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionTempActivity;
import com.tellador.doctor.view.activity.user.AuthenticActivity;
import com.tellador.doctor.view.activity.user.MsgActivity;

import com.common.base.util.AppInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.eventbus.EventBus;
import app.network.client.ShareHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestCase {

    /**
     * Returns the class of the next started activity, or null when the tap started none, as a
     * gated tile does. getNextStartedActivity removes what it returns, so an earlier unconsumed
     * start would be returned first.
     */
    private static String clickOpens(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void dashboardShowsRoomAndProgressAndFollowsTheBus() {
        signIn(true);
        // The patient is created before the screen exists, so the first load already shows count 1
        // and the matching row.
        call("patient/edit", "", "realname", "李四", "readme", "头痛");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> texts(main).contains("新增患者 李四"));
        assertEquals("张医生", text(main, R.id.home_login_text));
        assertEquals("1", text(main, R.id.home_patient_num));
        assertEquals("0", text(main, R.id.home_method_num));
        // The certification banner stays hidden for this certified sign-in.
        assertEquals(View.GONE, main.findViewById(R.id.linearLayout).getVisibility());

        // The counts are asserted right after posting, without await, so these codes are handled
        // while posting. Code 1000024 raises the method count to 1. Code 100001 empties the name
        // and the patient count at once, while the rows clear later.
        EventBus.getDefault().postCode(1000024);
        assertEquals("1", text(main, R.id.home_method_num));
        EventBus.getDefault().postCode(100001);
        assertEquals("", text(main, R.id.home_login_text));
        assertEquals("0", text(main, R.id.home_patient_num));
        await(() -> !texts(main).contains("新增患者 李四"));

        call("patient/edit", "", "realname", "王五");
        // Code 100000 reloads the dashboard: the new patient appears, the count becomes 2 and the
        // name returns.
        EventBus.getDefault().postCode(100000);
        await(() -> texts(main).contains("新增患者 王五") && "2".equals(text(main, R.id.home_patient_num)));
        assertEquals("张医生", text(main, R.id.home_login_text));
        call("patient/edit", "", "realname", "赵六");
        EventBus.getDefault().postCode(100000);
        await(() -> texts(main).contains("新增患者 赵六"));
        List<String> rows = texts(main.findViewById(R.id.home_recycle));
        // An equal first and last index means the row appears once, so a reload replaces the rows
        // instead of appending to them.
        assertEquals(rows.indexOf("新增患者 王五"), rows.lastIndexOf("新增患者 王五"));

        call("patient/edit", "", "realname", "孙七");
        ((SmartRefreshLayout) main.findViewById(R.id.home_refresh)).autoRefresh();
        // autoRefresh starts an animated refresh; idling the main looper for two seconds lets it
        // reach the load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> texts(main).contains("新增患者 孙七") && "4".equals(text(main, R.id.home_patient_num)));
        rows = texts(main.findViewById(R.id.home_recycle));
        // Pull-to-refresh must also replace the rows, so the row from the previous load appears
        // only once.
        assertEquals(rows.indexOf("新增患者 赵六"), rows.lastIndexOf("新增患者 赵六"));
    }

    @Test
    public void tilesOpenTheirScreensBehindTheLoginAndCertificationGates() {
        // With no stored user, both the patient tile and the name lead to login.
        ShareHelper.clearUserData();
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), clickOpens(out, R.id.home_patient));
        assertEquals(LoginActivity.class.getName(), clickOpens(out, R.id.home_login_text));

        signIn(false);
        MainActivity uncertified = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> uncertified.findViewById(R.id.linearLayout).getVisibility() == View.VISIBLE);
        assertEquals("完成医生认证，开通全部功能", text(uncertified, R.id.home_authentication_text));
        assertEquals(AuthenticActivity.class.getName(), clickOpens(uncertified, R.id.home_authentication));
        // For the uncertified account the start tile starts nothing and opens a dialog instead;
        // that dialog's button leads to certification.
        assertEquals(null, clickOpens(uncertified, R.id.home_start_text));
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(texts(gate.getWindow().getDecorView()).contains("认证成为医生，此功能可以使用"));
        gate.findViewById(R.id.home_button).performClick();
        assertEquals(AuthenticActivity.class.getName(), shadowOf(uncertified).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = home();
        // tiles and screens are parallel arrays, so tiles[i] must open screens[i] and both change
        // together.
        int[] tiles = {R.id.home_patient, R.id.home_method, R.id.home_example, R.id.home_start_text, R.id.home_upload_text,
                R.id.home_classic_text, R.id.home_table_text, R.id.home_msg, R.id.home_login_image};
        Class<?>[] screens = {PatientGroupActivity.class, PrescriptionListActivity.class, JudgeNotesActivity.class,
                PrescriptionStartActivity.class, PatientAddActivity.class, PrescriptionTempActivity.class,
                JudgeTableActivity.class, MsgActivity.class, AuthenticActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            assertEquals(screens[i].getName(), clickOpens(main, tiles[i]));
        }
    }

    @Test
    public void serverPopupShowsOnHomeAndActsByType() {
        ShareHelper.clearUserData();
        // Clearing the stored popup config and building one MainActivity makes the app fetch it
        // again. The wait ends once it is stored.
        AppInfo.put("ConfigDataUi", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> !AppInfo.getString("ConfigDataUi", "").isEmpty());

        // The next MainActivity shows the popup from the stored config at once, with the server's
        // title and button text.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> shown = texts(popup.getWindow().getDecorView());
        assertTrue(shown.contains("服务公告") && shown.contains("查看"));
        popup.findViewById(R.id.dialog_main_button).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Its button opens the web screen on the protocol page and closes the popup.
        assertTrue(web.getStringExtra("url").endsWith("/html/protocal"));
        assertFalse(popup.isShowing());

        // Type 3 treats url as an activity path under the app package. Its query becomes string
        // extras, so from=popup arrives as the extra from.
        AppInfo.put("ConfigDataUi", "{\"title\":\"t\",\"btn\":\"go\",\"type\":3,\"url\":\"view.activity.user.MsgActivity?from=popup\"}");
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_button).performClick();
        Intent screen = shadowOf(again).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals("popup", screen.getStringExtra("from"));

        // Type 4 hands the url to the system as a VIEW intent with it as data.
        AppInfo.put("ConfigDataUi", "{\"title\":\"t\",\"btn\":\"go\",\"type\":4,\"url\":\"tel:10086\"}");
        MainActivity view = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_main_button).performClick();
        Intent dial = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void messagesListTheServersRowsWithTheirFields() {
        signIn(true);
        call("patient/edit", "", "realname", "赵六", "readme", "咳嗽");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the doctor's name makes sure home has loaded before the message entry is
        // tapped.
        await(() -> "张医生".equals(text(main, R.id.home_login_text)));
        main.findViewById(R.id.home_msg).performClick();
        MsgActivity msg = opened(main, MsgActivity.class);
        // The message screen shows the seeded patient's row with its readme text next to the
        // certification messages.
        await(() -> texts(msg).contains("新增患者 赵六"));
        List<String> shown = texts(msg);
        assertTrue(shown.contains("咳嗽") && shown.contains("医生认证已通过") && shown.contains("您已可以使用全部功能"));
    }
}
