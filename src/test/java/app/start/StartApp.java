/*
 * Runs the start-up scenario as a plain program. main hands the nested Run test to JUnitCore,
 * prints each failure's trace to stderr and exits. Run inherits AppTestCase, so its server start
 * and fresh-state setup run before start.
 */
package app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: does the host's part. It starts the server stand-in, launches the
 * manifest's launcher activity under Robolectric as Android would, agrees to the privacy dialog,
 * follows the splash to the next screen and prints what that screen shows.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // The exit status is 0 only when the test passed and 1 otherwise, so a script calling this
        // can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Run extends AppTestCase {
        @Test
        public void start() {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Dialog privacy = ShadowDialog.getLatestDialog();
            // The dialog is tapped only when one is showing; otherwise the splash is followed
            // straight away.
            if (privacy != null && privacy.isShowing()) {
                System.out.println("Privacy dialog: " + texts(privacy.getWindow().getDecorView()));
                privacy.findViewById(R.id.dia_privacy_right).performClick();
            }
            // await idles the main looper until the splash has started an activity, and fails
            // after ten seconds.
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The class is loaded from the intent's component name, so whatever screen the splash
            // chose gets built. An unknown class becomes an AssertionError.
            Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
            // The condition is already true, so this idles the main looper once, letting work
            // posted during setup run before the texts are read.
            await(() -> true);
            System.out.println("Resumed activity: " + screen.getClass().getName());
            System.out.println("Shows: " + texts(screen));
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }
}
