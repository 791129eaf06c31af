package com.tellador.doctor.patient;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tellador.doctor.AppTestCase;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import app.ui.AdapterHelper;

/** Steps the patient tests share: the main screen of a signed-in doctor, patients and rows. */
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
}
