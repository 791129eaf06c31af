/*
 * Handles a tap on an ImageBean tile in the grid adapter. Images whose catid is between 0 and 10
 * open the full-screen preview over every image in the adapter; any other catid opens the
 * adapter's dialog instead.
 */
package app.ui;

import com.tellador.doctor.R;
import com.tellador.doctor.bean.ImageBean;
import com.tellador.doctor.view.activity.PreviewImageActivity;

import app.network.client.ShareHelper;
import gallery.media.Media;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class PreviewClickListener implements ClickListener{
    public final ShareHelper.ImageGridAdapter adapter;
    public final ImageBean image;
    public final BaseViewHolder viewHolder;
    public final int position;

    @Override
    public void onClick() {
        // Both bounds are inclusive: catid 10 opens the preview, while 11 or -1 shows the dialog.
        if (image.getCatid() <= 10 && image.getCatid() >= 0) {
            ArrayList<Media> mediaList = new ArrayList<>();

            for (ImageBean preview : adapter.getData()) {
                Media media = new Media();
                // Only the URL is copied into each Media; its other fields keep their defaults.
                media.path = preview.getUrl();
                mediaList.add(media);
            }

            PreviewImageActivity.Companion.previewImage(adapter.activity, viewHolder.getView(R.id.item_online_start_image), mediaList, position);
        } else {
            adapter.dialog.show();
        }

    }

    public PreviewClickListener(ShareHelper.ImageGridAdapter adapter, ImageBean image, BaseViewHolder viewHolder, int position) {
        this.adapter = adapter;
        this.image = image;
        this.viewHolder = viewHolder;
        this.position = position;
    }
}
