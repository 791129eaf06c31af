/*
 * Checks the add-patient screen opened from the home screen. It covers the name check, the draft
 * that survives when the screen is destroyed, photo picking and removal, and the saved record. It
 * also checks the refreshed patients tab row and that a successful save clears the draft. Server
 * state is read back through data calls, and the patients tab is checked on MainActivity's bottom
 * bar.
 */
package com.tellador.doctor.patient;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ldd.sdk.widgets.bottombar.BottomBar;
import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.MainActivity;
import com.tellador.doctor.view.activity.patient.PatientAddActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PatientAddTest extends PatientTestCase {

    @Test
    public void addWithCasePhotoFromHomeKeepsTheDraftAndListsThePatient() throws IOException {
        signIn(true);
        MainActivity main = main();
        BottomBar bar = main.findViewById(R.id.main_tab_bar);
        bar.getChildAt(1).performClick();
        RecyclerView patients = main.findViewById(R.id.patient_recycle);
        // The patients tab is loaded once, with its single row, before switching back home, so the
        // later row 0 check reads this same list after the save.
        await(() -> patients.getAdapter().getItemCount() == 1);
        bar.getChildAt(0).performClick();

        main.findViewById(R.id.home_upload_text).performClick();
        ActivityController<PatientAddActivity> first = controller(main, PatientAddActivity.class);
        ((EditText) first.get().findViewById(R.id.patient_add_age)).setText("52");
        // Saving with only an age filled in must fail the name check with a toast and leave the
        // screen open. The screen is then destroyed to test whether the draft outlives it.
        first.get().findViewById(R.id.patient_add_button).performClick();
        await(() -> "请输入患者姓名".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(first.get().isFinishing());
        first.pause().stop().destroy();

        clickAgain(main.findViewById(R.id.home_upload_text));
        ActivityController<PatientAddActivity> second = controller(main, PatientAddActivity.class);
        PatientAddActivity add = second.get();
        // A new instance of the screen must restore the age typed into the destroyed one.
        assertEquals("52", ((EditText) add.findViewById(R.id.patient_add_age)).getText().toString());
        ((EditText) add.findViewById(R.id.patient_add_name)).setText("王五");
        add.findViewById(R.id.patient_add_sex_v).performClick();
        ((EditText) add.findViewById(R.id.patient_add_phone)).setText("13700000001");
        ((EditText) add.findViewById(R.id.patient_add_readme)).setText("头痛");

        RecyclerView images = add.findViewById(R.id.patient_add_recycle);
        // The storage permission is granted up front so that tapping a tile goes straight to the
        // photo-source dialog.
        shadowOf(add.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The tile at picked - 1 is the trailing add tile. After one photo the grid has 2 tiles,
        // and after two it has 3. shown is copied into its own variable because the lambda needs
        // an effectively final value.
        for (int picked = 1; picked <= 2; picked++) {
            row(images, picked - 1).findViewById(R.id.item_online_start_image).performClick();
            tapInDialog("在图库中选择照片");
            ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
            File photo = png(File.createTempFile("case", ".png"), 8, 8);
            shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            int shown = picked + 1;
            await(() -> images.getAdapter().getItemCount() == shown);
        }
        // Closing photo 0 leaves one photo plus the add tile, so only one case image should be
        // saved.
        row(images, 0).findViewById(R.id.item_online_start_close).performClick();
        await(() -> images.getAdapter().getItemCount() == 2);

        add.findViewById(R.id.patient_add_button).performClick();
        await(add::isFinishing);
        second.pause().stop().destroy();
        JsonObject saved = data("patient/index", "pageid", "0", "keyword", "").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals("王五", saved.get("realname").getAsString());
        // Sex 2 comes from the patient_add_sex_v click, and caselist has 1 entry, matching the
        // single photo that remained.
        assertEquals(2, saved.get("sex").getAsInt());
        assertEquals(1, saved.getAsJsonArray("caselist").size());
        bar.getChildAt(1).performClick();
        assertEquals("王五  女  52岁", text(patients, 0));
        bar.getChildAt(0).performClick();

        clickAgain(main.findViewById(R.id.home_upload_text));
        PatientAddActivity again = opened(main, PatientAddActivity.class);
        // After a successful save, the add screen opened again from home must start with an empty
        // name, so the saved draft is not restored.
        assertTrue(((EditText) again.findViewById(R.id.patient_add_name)).getText().length() == 0);
    }
}
