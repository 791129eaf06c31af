package com.tellador.doctor.prescription;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.prescription.PharmacyActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the prescription tests share: the screens a user goes through to reach a job. */
abstract class PrescriptionTestCase extends AppTestCase {

    /** The activity that the screen started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        return open(from, type).get();
    }

    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** A certified doctor's main screen once the home data and the app config have arrived. */
    static MainActivity home() {
        signIn(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> "张医生".contentEquals(((TextView) main.findViewById(R.id.home_login_text)).getText()));
        return main;
    }

    /** Home → 开处方. */
    static PrescriptionStartActivity prescribe(MainActivity main) {
        main.findViewById(R.id.home_start_text).performClick();
        return next(main, PrescriptionStartActivity.class);
    }

    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Picks a pharmacy of the first dosage form from the screen's pharmacy link. */
    static void pickPharmacy(Activity from, int link, int shop) {
        from.findViewById(link).performClick();
        PharmacyActivity pharmacy = next(from, PharmacyActivity.class);
        RecyclerView shops = pharmacy.findViewById(R.id.pharmacy_item_list);
        row(pharmacy.findViewById(R.id.pharmacy_menu_list), 0).findViewById(R.id.item_pharmacy_menu_text).performClick();
        row(shops, shop).performClick();
        await(pharmacy::isFinishing);
    }

    /** Touches a view as a finger would (down, then up). */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
    }

    /** Touches the keys of the custom keyboard. */
    static void type(KeyboardView keyboard, int... codes) {
        ShadowLooper.idleMainLooper();
        for (int code : codes) {
            Keyboard.Key found = null;
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                if (key.codes[0] == code) {
                    found = key;
                }
            }
            long t = SystemClock.uptimeMillis();
            float x = found.x + found.width / 2f, y = found.y + found.height / 2f;
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }

    /** Clicks after the one-second guard of the app's click observers has passed. */
    static void clickAgain(View view) {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }
}
