package com.tellador.doctor.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AdapterHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Steps the patient tests share: the main screen of a signed-in doctor, rows, dialogs and opened screens. */
abstract class PatientTestCase extends AppTestCase {

    /** The main screen once the home data of the signed-in doctor has arrived. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = main.findViewById(R.id.home_login_text);
        await(() -> name.getText().length() > 0);
        return main;
    }

    /** A patient added on the server; returns its id. */
    static String patient(String name, String tel) {
        return call("patient/edit", "", "realname", name, "sex", "1", "age", "40", "tel", tel).getAsJsonObject("data").get("id").getAsString();
    }

    static JsonObject data(String path, String... keyValues) {
        return call(path, "", keyValues).getAsJsonObject("data");
    }

    /** The row at this position, scrolled into view; the one-second guard against double taps has passed. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        AdapterHelper.lastClickTime = 0;
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first text of the row at this position, "" while it is not laid out. */
    static String text(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null || texts(holder.itemView).isEmpty() ? "" : texts(holder.itemView).get(0);
    }

    /** The screen the activity started, which must be of this class, built and shown. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return controller(from, type).get();
    }

    static <T extends Activity> ActivityController<T> controller(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Taps the visible view showing this text in the latest dialog. */
    static void tapInDialog(String text) {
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

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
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
}
