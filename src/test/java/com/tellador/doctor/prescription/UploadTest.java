/*
 * A single Robolectric test of the prescription upload screen. It picks the shop at position 2
 * through the shared pickPharmacy steps, then taps the first cell of the image grid and chooses
 * the second entry of the dialog that opens. The resulting request for ImageSelectActivity is
 * answered with nine made-up Media items, and the grid must then hold nine rows. Last, a raw touch
 * on the fees view must check the second radio button.
 */
package com.tellador.doctor.prescription;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tellador.doctor.R;
import com.tellador.doctor.camera.ImageSelectActivity;
import com.tellador.doctor.view.activity.prescription.PrescriptionUploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import gallery.media.Media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadTest extends PrescriptionTestCase {

    @Test
    public void uploadTakesPharmacyImagesAndFees() {
        home();
        PrescriptionUploadActivity upload = Robolectric.buildActivity(PrescriptionUploadActivity.class).setup().get();
        pickPharmacy(upload, R.id.prescription_upload_pharmacy, 2);
        await(() -> "百草堂".equals(text(upload, R.id.prescription_upload_medic)));

        // Read-storage permission is granted before the grid tap, since the picker is started from
        // that tap.
        shadowOf(upload.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = upload.findViewById(R.id.prescription_upload_recycle);
        row(grid, 0).findViewById(R.id.item_online_start_image).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView items = find(sheet.getWindow().getDecorView(), ListView.class);
        // Position 1 chooses the sheet's second entry, which is expected to start
        // ImageSelectActivity.
        items.performItemClick(items.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
        // Comparing with null when nothing was started makes the assertion fail with a readable
        // message instead of a NullPointerException.
        assertEquals(ImageSelectActivity.class.getName(), pick == null ? null : pick.intent.getComponent().getClassName());
        ArrayList<Media> picked = new ArrayList<>();
        // Nine items, each with its own id and content URI, fill the grid to 9 rows.
        for (int i = 0; i < 9; i++) {
            Media media = new Media();
            media.id = i;
            media.uri = Uri.parse("content://media/external/images/media/" + i);
            picked.add(media);
        }
        // The selection is delivered under the extra key image_select_data, the key the screen
        // reads the result from.
        shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_select_data", picked));
        await(() -> rows(grid) == 9);
        // Index 8 is the ninth item, so the last picked Media has to keep its uri.
        assertTrue(((Media) ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData().get(8)).uri != null);

        // touch is used instead of performClick; a raw touch on the fees view must check radio 2.
        touch(upload.findViewById(R.id.prescription_upload_fees), 1, 1);
        assertTrue(((RadioButton) upload.findViewById(R.id.prescription_upload_radio_2)).isChecked());
    }
}
