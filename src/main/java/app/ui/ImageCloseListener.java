/*
 * On click, asks the grid adapter's dialog to close the image at the stored position. It passes
 * the image's catid as a string along with its id.
 */
package app.ui;

import com.tellador.doctor.bean.ImageBean;

import app.network.client.ShareHelper;

public class ImageCloseListener implements ClickListener{
    public final ShareHelper.ImageGridAdapter adapter;
    public final int position;
    public final ImageBean image;

    @Override
    public void onClick() {
        adapter.dialog.close(position,String.valueOf(image.getCatid()),image.getId());
    }

    public ImageCloseListener(ShareHelper.ImageGridAdapter adapter, int position, ImageBean image) {
        this.adapter = adapter;
        this.position = position;
        this.image = image;
    }
}
