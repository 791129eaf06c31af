/*
 * Checks the doctor's money screens under Robolectric against the test server: monthly bills,
 * their entries, withdrawals, withdrawal history and binding a WeChat or Alipay account. Tests
 * sign in, create income through paidOrder and reach each screen from the me tab with meTab. They
 * then poll the screens' texts until the server data shows. balance reads the account straight
 * from the API, so a withdrawal is checked on the server as well as in the UI. Lists load ten rows
 * a page, so the paging tests create eleven records to see the second page load and a refresh fall
 * back to ten.
 */
package com.tellador.doctor.money;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.money.BillCashActivity;
import com.tellador.doctor.view.activity.money.BillDescActivity;
import com.tellador.doctor.view.activity.money.BillDescListActivity;
import com.tellador.doctor.view.activity.money.BillNotesActivity;
import com.tellador.doctor.view.activity.money.BindALActivity;
import com.tellador.doctor.view.activity.money.BindWXActivity;
import com.tellador.doctor.view.widget.CWheelView;
import com.tellador.doctor.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyTest extends AppTestCase {

    /** A prescription of 10 g 人参 (drug fee 8.00) with the diagnosis fee, paid by the patient on the shared order page. */
    private static void paidOrder(String diagfee) {
        // Creates the order through the API with the given diagnosis fee and a content array
        // holding one item, then reads its id from the response's data object.
        String id = call("order/add", "0", "realname", "李患者", "tel", "13800000000", "remark", "气虚", "signature", upload("4"),
                "shopid", "1", "typeid", "1", "total", "1", "content", "[{\"id\":1,\"name\":\"人参\",\"weight\":\"10\"}]",
                "diagfee", diagfee, "chargefee", "0").getAsJsonObject("data").get("id").getAsString();
        try {
            // Pays for the order by POSTing an empty body to the order page for that id. A 200
            // reply is taken as paid, and any IO failure fails the test.
            HttpURLConnection page = (HttpURLConnection) new URL(server.url() + "html/order?id=" + id).openConnection();
            page.setRequestMethod("POST");
            page.setDoOutput(true);
            page.getOutputStream().close();
            assertEquals(200, page.getResponseCode());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the me tab, taps one of its tiles and starts the screen it opens. */
    private static <T extends android.app.Activity> T meTab(int tile, Class<T> screen) {
        // Builds a fresh home screen on each call. Waiting for the doctor's name shows the profile
        // has loaded before the tile is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomBar) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        await(() -> "张医生".equals(((TextView) main.findViewById(R.id.user_name)).getText().toString()));
        main.findViewById(tile).performClick();
        return opened(main, screen);
    }

    private static String balance() {
        // Returns money from user/account as the server formats it, for example 20.00.
        return call("user/account", "0").getAsJsonObject("data").get("money").getAsString();
    }

    @Test
    public void monthlyBillsPickAMonthAndOpenACategory() {
        signIn(true);
        paidOrder("30");
        BillDescActivity bills = meTab(R.id.user_button_bill, BillDescActivity.class);
        // Income equals the order's 30 diagnosis fee, and the 8.00 drug fee of the 10 g item
        // appears as its own total.
        await(() -> texts(bills).contains("总收益 ¥30.00　总支出 ¥0.00　总药费 ¥8.00"));
        assertTrue(texts(bills).contains("全部"));

        bills.findViewById(R.id.bill_header_name).performClick();
        // Confirming the picker untouched lands on 2018年1月, a month with no data, so every total
        // reads 0.00.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_bill_month_left).performClick();
        await(() -> texts(bills).contains("暂无该月份数据"));
        assertTrue(texts(bills).containsAll(Arrays.asList("2018年1月", "总收益 ¥0.00　总支出 ¥0.00　总药费 ¥0.00")));

        clickAgain(bills.findViewById(R.id.bill_header_name)); // the header takes one tap a second
        Dialog picker = ShadowDialog.getLatestDialog();
        CWheelView<?> year = picker.findViewById(R.id.dialog_bill_year), month = picker.findViewById(R.id.dialog_bill_month);
        Calendar now = Calendar.getInstance();
        // The last year is the current one, so the month wheel holds only the months up to now. In
        // March, Calendar.MONTH is 2 and the wheel has 3 items, which makes Calendar.MONTH the
        // index of the current month.
        year.performItemClick(null, year.getCount() - 1, 0);
        assertEquals(now.get(Calendar.MONTH) + 1, month.getCount());
        month.performItemClick(null, now.get(Calendar.MONTH), 0);
        picker.findViewById(R.id.dialog_bill_month_left).performClick();
        String title = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
        await(() -> texts(bills).containsAll(Arrays.asList(title, "处方收入", "+30.00", "共1笔")));

        RecyclerView list = bills.findViewById(R.id.bill_desc_recycle);
        // Tapping the first category row opens its entries. Each entry shows the patient name in
        // brackets and a year-month-day hour:minute timestamp.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_bill_content_layout).performClick();
        BillDescListActivity entries = opened(bills, BillDescListActivity.class);
        await(() -> texts(entries).contains("处方收入（李患者）"));
        assertTrue(texts(entries).contains("+30.00"));
        assertTrue(texts(entries).stream().anyMatch(t -> t.matches("\\d{4}年\\d{2}月\\d{2}日 \\d{2}:\\d{2}")));
    }

    @Test
    public void entriesPageOnAndRefreshRestarts() {
        signIn(true);
        // Eleven orders of 1 each make eleven entries in one category, one more than a page holds.
        for (int n = 0; n < 11; n++) {
            paidOrder("1");
        }
        BillDescActivity bills = meTab(R.id.user_button_bill, BillDescActivity.class);
        await(() -> texts(bills).contains("+11.00"));
        ((RecyclerView) bills.findViewById(R.id.bill_desc_recycle)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_bill_content_layout).performClick();
        BillDescListActivity entries = opened(bills, BillDescListActivity.class);
        RecyclerView list = entries.findViewById(R.id.bill_desc_recycle);
        // The first page stops at ten rows, and scrolling to the end loads the eleventh.
        await(() -> rows(list) == 10);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(list) == 11);

        list.scrollToPosition(0);
        ((SmartRefreshLayout) entries.findViewById(R.id.bill_desc_refresh)).autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !((SmartRefreshLayout) entries.findViewById(R.id.bill_desc_refresh)).isRefreshing());
        assertEquals(10, rows(list));
    }

    @Test
    public void withdrawThePresetBelowTheBalance() {
        signIn(true);
        // The balance is 120 and the preselected preset is the second one, 100. Withdrawing it
        // leaves 20.00.
        paidOrder("120");
        // Binding WeChat through the API gives the cash screen a bound account to pay to, shown by
        // its nickname.
        call("user/bind_wx", "0", "openid", "u1", "nickname", "小张");
        BillCashActivity cash = meTab(R.id.user_button_wx, BillCashActivity.class);
        await(() -> texts(cash).contains("120.00"));
        assertTrue(texts(cash).containsAll(Arrays.asList("50", "1000", "小张", "去更改")));
        CheckedTextView preset = ((RecyclerView) cash.findViewById(R.id.cash_recycle)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.item_bill_cash_check);
        assertEquals("100", preset.getText().toString());
        assertTrue(preset.isChecked());

        cash.findViewById(R.id.cash_button).performClick();
        await(cash::isFinishing);
        assertEquals("20.00", balance());
    }

    @Test
    public void typedAmountGoesToTheChosenBoundAccount() {
        signIn(true);
        paidOrder("120");
        call("user/bind_wx", "0", "openid", "u1", "nickname", "小张");
        BillCashActivity cash = meTab(R.id.user_button_wx, BillCashActivity.class);
        await(() -> texts(cash).contains("120.00"));
        // cash_al selects Alipay, which has no bound account, so the typed 20 is refused with a
        // bind-Alipay-first toast and the screen stays open.
        cash.findViewById(R.id.cash_al).performClick();
        ((EditText) cash.findViewById(R.id.cash_other)).setText("20");
        cash.findViewById(R.id.cash_button).performClick();
        await(() -> "请先绑定支付宝".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cash.isFinishing());

        // After switching back to WeChat, the retry pays out the typed 20 instead of the preset:
        // 120 minus 20 leaves 100.00.
        cash.findViewById(R.id.cash_wx).performClick();
        clickAgain(cash.findViewById(R.id.cash_button)); // the button takes one tap a second
        await(cash::isFinishing);
        assertEquals("100.00", balance());
    }

    @Test
    public void withdrawalHistoryPagesOnAndRefreshes() {
        signIn(true);
        paidOrder("20");
        call("user/bind_wx", "0", "openid", "u1", "nickname", "小张");
        // Eleven withdrawals of 1 each through the API fill one page plus one row.
        for (int n = 0; n < 11; n++) {
            call("user/cash_add", "0", "type", "2", "money", "1", "id", "0");
        }
        BillCashActivity cash = meTab(R.id.user_button_wx, BillCashActivity.class);
        cash.findViewById(R.id.title_right).performClick();
        // The default zone is saved here so the finally block restores it whatever the assertions
        // do.
        TimeZone zone = TimeZone.getDefault();
        // a doctor for whom it is 14 o'clock now: a 12-hour clock would show 02
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 14 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY))));
        BillNotesActivity notes;
        RecyclerView list;
        try {
            notes = opened(cash, BillNotesActivity.class);
            // Idling the main looper for two seconds lets the screen's delayed first load run.
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            list = notes.findViewById(R.id.bill_notes_recycle);
            await(() -> rows(list) == 10);
            assertTrue(texts(list).containsAll(Arrays.asList("提现到微信（小张）", "1.00")));
            // The whole text list is passed as the failure message, so every shown time is visible
            // if no row matches.
            assertTrue(texts(list).toString(), texts(list).stream().anyMatch(time -> time.matches(".*日 14:\\d\\d:\\d\\d")));
        } finally {
            TimeZone.setDefault(zone);
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await(() -> rows(list) == 11);

        list.scrollToPosition(0);
        ((SmartRefreshLayout) notes.findViewById(R.id.bill_notes_refresh)).autoRefresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        await(() -> !((SmartRefreshLayout) notes.findViewById(R.id.bill_notes_refresh)).isRefreshing());
        assertEquals(10, rows(list));
    }

    @Test
    public void bindWechatThroughItsSignInReply() {
        signIn(true);
        BillCashActivity cash = meTab(R.id.user_button_wx, BillCashActivity.class);
        cash.findViewById(R.id.cash_wx_bing_change).performClick();
        BindWXActivity bind = opened(cash, BindWXActivity.class);
        await(() -> texts(bind).contains("张医生"));
        // With a package named com.tencent.mm registered, the bind tap starts an activity in that
        // package, as asserted below.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(bind.getPackageManager()).installPackage(wechat);
        bind.findViewById(R.id.bind_change).performClick();
        Intent request = shadowOf(bind).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // The requested scope is read back by rebuilding a SendAuth.Req from the intent's extras.
        assertEquals("snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact", new SendAuth.Req(request.getExtras()).scope);

        // WeChat answers the sign-in the way it does: through the SDK's channel to <package>.wxapi.WXEntryActivity
        SendAuth.Resp granted = new SendAuth.Resp();
        granted.code = "wx-code-1";
        Bundle reply = new Bundle();
        granted.toBundle(reply);
        reply.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = bind.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = reply;
        // The wrapped context reports com.tencent.mm as its package, so the SDK sends the message
        // as if it came from WeChat and starts the app's WXEntryActivity.
        MMessageActV2.send(new ContextWrapper(bind) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent callback = shadowOf(bind).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), callback.getComponent().getClassName());
        // Starting WXEntryActivity with that intent delivers the response carrying wx-code-1,
        // after which the bind screen fills in a nickname.
        Robolectric.buildActivity(WXEntryActivity.class, callback).setup();

        TextView nickname = bind.findViewById(R.id.bind_nickname);
        // The nickname the server resolves from the code starts with 微信用户. Binding it updates both
        // the cash screen and name2 on the account.
        await(() -> nickname.getText().toString().startsWith("微信用户"));
        bind.findViewById(R.id.bind_button).performClick();
        await(bind::isFinishing);
        assertEquals(nickname.getText().toString(), ((TextView) cash.findViewById(R.id.cash_wx_name)).getText().toString());
        assertEquals(nickname.getText().toString(), call("user/account", "0").getAsJsonObject("data").get("name2").getAsString());
    }

    @Test
    public void bindAlipayRunsTheSdkAuthAndReadsItsResult() throws InterruptedException {
        signIn(true);
        BillCashActivity cash = meTab(R.id.user_button_wx, BillCashActivity.class);
        cash.findViewById(R.id.cash_al).performClick();
        cash.findViewById(R.id.cash_al_bing_change).performClick();
        BindALActivity bind = opened(cash, BindALActivity.class);
        // Errors that reach RxJava with no subscriber to take them are collected here instead of
        // being thrown. The empty list checked at the end shows none arrived.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            bind.findViewById(R.id.bind_change).performClick();
            // the SDK shows its loading dialog while it asks Alipay, and closes it with the result
            await(() -> ShadowDialog.getLatestDialog().getClass().getName().startsWith("com.alipay") && !ShadowDialog.getLatestDialog().isShowing());
            Thread.sleep(500); // AuthResult's own extra auth fails on an io thread; an unhandled failure would land here
            // Runs whatever the SDK result posted to the main thread, so a failure in that work
            // surfaces before the check.
            ShadowLooper.idleMainLooper();
        } finally {
            // Resetting in finally restores RxJava's default error handling even when the wait
            // times out.
            RxJavaPlugins.reset();
        }
        assertEquals("[]", crashes.toString());
    }
}
