/*
 * Ends image selection: on confirm, it puts the adapter's selected media into an Intent, sets it
 * as the RESULT_OK result and finishes ImageSelectActivity. The activity that called
 * ImageSelectBuilder.start then receives the list.
 */
package image.select;

import android.app.Activity;
import android.content.Intent;

import com.tellador.doctor.camera.ImageSelectActivity;

import app.ui.ClickListener;

public final class ConfirmSelectListener implements ClickListener {
    public final ImageSelectActivity activity;
    public ConfirmSelectListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onClick() {
        ImageSelectActivity imageSelectActivity = activity;
        Intent intent = new Intent();
        ImageSelectAdapter imageSelectAdapter = imageSelectActivity.imageAdapter;
        intent.putExtra("image_select_data", imageSelectAdapter.selected);
        // The selected list is returned under "image_select_data".
        imageSelectActivity.setResult(Activity.RESULT_OK, intent);
        imageSelectActivity.finish();
    }
}
