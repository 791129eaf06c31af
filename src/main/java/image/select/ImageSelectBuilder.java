/*
 * Starts ImageSelectActivity with a MediaSelectConfig built from ImageSelectParams. build fills
 * zero or null settings with defaults before constructing the builder. The constructor then copies
 * the settings into the config, and start launches the activity for a result.
 */
package image.select;

import android.app.Activity;
import android.content.Intent;

import com.tellador.doctor.R;
import com.tellador.doctor.camera.ImageSelectActivity;

import gallery.media.MediaSelectConfig;
import gallery.media.MediaType;

public class ImageSelectBuilder {
    public final MediaSelectConfig params;

    public static class ImageSelectParams {
        public int columnCount;
        public int maxSelect;
        public MediaType mode;
        public int showCamera;


        /**
         * Defaults: a maxSelect of 0 becomes 9, a columnCount of 0 becomes 4, and a null mode
         * becomes MediaType.ALL. showCamera keeps whatever it holds.
         */
        public ImageSelectBuilder build() {
            if (maxSelect == 0) {
                maxSelect = 9;
            }
            if (columnCount == 0) {
                columnCount = 4;
            }
            if (mode == null) {
                mode = MediaType.ALL;
            }
            return new ImageSelectBuilder(this);
        }
    }

    public ImageSelectBuilder(ImageSelectParams imageSelectParams) {
        MediaSelectConfig mediaSelectParams = new MediaSelectConfig();
        this.params = mediaSelectParams;
        mediaSelectParams.columnCount = imageSelectParams.columnCount;
        mediaSelectParams.maxCount = imageSelectParams.maxSelect;
        // showCamera goes into the config's mode field, and the params' mode goes into mediaType.
        mediaSelectParams.mode = imageSelectParams.showCamera;
        mediaSelectParams.mediaType = imageSelectParams.mode;
    }

    public ImageSelectBuilder start(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ImageSelectActivity.class);
        intent.putExtra("image_select_params", params);
        // The result comes back with request code 1082, with the selected list under
        // "image_select_data".
        activity.startActivityForResult(intent, 1082);
        activity.overridePendingTransition(R.anim.activity_start_trans_in, R.anim.activity_start_trans_out);
        return this;
    }
}
