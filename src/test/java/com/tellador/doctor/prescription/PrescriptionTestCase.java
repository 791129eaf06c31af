/*
 * Shared UI steps for the prescription tests, all static so subclasses call them directly.
 * prescribe taps a home tile and returns the screen it opens. pickPharmacy uses row on two lists
 * to choose a shop. touch and type send raw MotionEvent pairs instead of calling performClick. row
 * is the building block here: it returns only once the requested adapter position has a bound view
 * holder.
 */
package com.tellador.doctor.prescription;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.prescription.PharmacyActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionStartActivity;

import org.robolectric.shadows.ShadowLooper;

/** Steps the prescription tests share: the screens a user goes through to reach a job. */
abstract class PrescriptionTestCase extends AppTestCase {

    /** Home → 开处方. */
    static PrescriptionStartActivity prescribe(MainActivity main) {
        main.findViewById(R.id.home_start_text).performClick();
        return opened(main, PrescriptionStartActivity.class);
    }

    static View row(RecyclerView list, int position) {
        // Scrolling first is needed because RecyclerView binds holders only for laid-out
        // positions; without it, an off-screen row keeps findViewHolderForAdapterPosition null and
        // the wait never ends.
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a pharmacy of the first dosage form from the screen's pharmacy link. */
    static void pickPharmacy(Activity from, int link, int shop) {
        from.findViewById(link).performClick();
        PharmacyActivity pharmacy = opened(from, PharmacyActivity.class);
        RecyclerView shops = pharmacy.findViewById(R.id.pharmacy_item_list);
        // The first menu row has to be chosen before a shop is picked; shop is an adapter position
        // in the shop list, not an id.
        row(pharmacy.findViewById(R.id.pharmacy_menu_list), 0).findViewById(R.id.item_pharmacy_menu_text).performClick();
        row(shops, shop).performClick();
        // Waits for the pharmacy screen to finish itself, so callers can then read the choice on
        // the screen they started from.
        await(pharmacy::isFinishing);
    }

    /** Touches a view as a finger would (down, then up). */
    static void touch(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The up event shares the down's downTime, comes 10 ms later and lands 5 px further on
        // each axis.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x + 5, y + 5, 0));
    }

    /** Touches the keys of the custom keyboard. */
    static void type(KeyboardView keyboard, int... codes) {
        // Runs pending main-looper work first so the keyboard is laid out and its keys exist
        // before they are searched.
        ShadowLooper.idleMainLooper();
        for (int code : codes) {
            Keyboard.Key found = null;
            // Checks every key and keeps the last one whose primary code matches; if no code
            // matches, found stays null and the next lines throw a NullPointerException.
            for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
                if (key.codes[0] == code) {
                    found = key;
                }
            }
            long t = SystemClock.uptimeMillis();
            // Touches the centre of the key: a key at x 0 with width 100 is touched at x 50.
            float x = found.x + found.width / 2f, y = found.y + found.height / 2f;
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            keyboard.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
    }
}
