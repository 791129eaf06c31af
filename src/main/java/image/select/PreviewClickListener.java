/*
 * Opens PreviewImageActivity on the images chosen so far. The click passes the activity, null, the
 * adapter's selected list and 0 to PreviewImageActivity.Companion.previewImage.
 */
package image.select;

import android.view.View;

import com.tellador.doctor.camera.ImageSelectActivity;
import com.tellador.doctor.view.activity.PreviewImageActivity;

import gallery.media.Media;

import java.util.ArrayList;

public final class PreviewClickListener implements View.OnClickListener {
    public final ImageSelectActivity activity;
    public PreviewClickListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageSelectActivity imageSelectActivity = activity;
        PreviewImageActivity.Companion companion = PreviewImageActivity.Companion;
        ImageSelectAdapter imageSelectAdapter = imageSelectActivity.imageAdapter;
        ArrayList<Media> arrayList = imageSelectAdapter.selected;
        // The selected list itself is passed here, not a copy.
        companion.previewImage(imageSelectActivity, null, arrayList, 0);
    }
}
