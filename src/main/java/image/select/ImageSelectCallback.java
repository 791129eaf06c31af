/*
 * Passes the selected-image count, which ImageSelectAdapter reports on each row bind, to
 * ImageSelectActivity.updateSelectCount.
 */
package image.select;

import com.tellador.doctor.camera.ImageSelectActivity;

public final class ImageSelectCallback implements ImageSelectAdapter.ImageCountListener {
    public final ImageSelectActivity activity;
    public ImageSelectCallback(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public void onCountChanged(int i) {
        activity.updateSelectCount(i);
    }
}
