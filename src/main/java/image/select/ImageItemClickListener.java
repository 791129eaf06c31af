/*
 * Toggles one image's selection in ImageSelectAdapter. A selected image is removed from the list
 * and its flag set to 0. An unselected one is added and set to 1, unless the list already holds
 * maxCount items. For example, with maxCount 9 and nine images chosen, a tenth tap only shows
 * "最大支持选择9张".
 */
package image.select;

import gallery.media.Media;
import app.ui.ClickListener;
import module.text.format.util.ResultUtils;
import com.common.toast.util.ToastUtils;

public class ImageItemClickListener implements ClickListener {
    public final ImageSelectAdapter adapter;
    public final Media item;
    public final int position;

    public ImageItemClickListener(ImageSelectAdapter imageSelectAdapter, Media bean, int i) {
        this.adapter = imageSelectAdapter;
        this.item = bean;
        this.position = i;
    }

    @Override
    public void onClick() {
        if (this.item.isSelected != 0) {
            adapter.selected.remove(this.item);
            this.item.isSelected = 0;
        } else {
            ImageSelectAdapter imageSelectAdapter = adapter;
            if (imageSelectAdapter.selected.size() >= adapter.maxCount) {
                StringBuilder message = ResultUtils.newBuilder("最大支持选择");
                message.append(adapter.maxCount);
                message.append("张");
                ToastUtils.show(message.toString());
            } else {
                adapter.selected.add(this.item);
                this.item.isSelected = 1;
            }
        }
        // The row is refreshed in every case, which rebinds it and makes the adapter report the
        // new count.
        adapter.notifyItemChanged(this.position);
    }
}
