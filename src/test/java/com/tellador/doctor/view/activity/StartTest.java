/*
 * Robolectric tests for app start. The splash screen must show its privacy dialog only on the
 * first launch and open the main screen each time. The main screen must show three bottom tabs and
 * send a signed-out user to login.
 */
package com.tellador.doctor.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;

import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void privacyIsAskedOnceThenSplashOpensMain() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        // Accepting the privacy dialog is what lets the splash start MainActivity and finish
        // itself.
        privacy.findViewById(R.id.dia_privacy_right).performClick();
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Clears the recorded dialogs so that getLatestDialog sees only what the second launch
        // shows; the first acceptance carries over, so no dialog should appear.
        ShadowDialog.reset();
        Activity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    @Test
    public void mainShowsThreeTabsAndSendsLoggedOutUserToLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomBar bar = main.findViewById(R.id.main_tab_bar);
        assertEquals(3, bar.getChildCount());
        assertTrue(texts(bar).containsAll(java.util.Arrays.asList("首页", "我的患者", "我的")));
        // The first fragment is the visible one at start.
        assertTrue(main.getMFragments()[0].isVisible());

        // Tab 2, 我的, needs a signed-in user: the tap starts LoginActivity and the bar stays on tab
        // 0.
        bar.getChildAt(2).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, bar.getCurrentItemPosition());

        // The first back press only shows the 再按一次退出 toast instead of leaving.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
