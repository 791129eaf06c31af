/*
 * Handles a tap on an image tile. The add tile (null uri) opens a two-item action sheet for camera
 * or gallery, and any other tile opens the full-screen preview at its own position.
 */
package app.ui;

import android.graphics.Color;

import com.tellador.doctor.R;
import com.tellador.doctor.view.activity.PreviewImageActivity;

import gallery.media.Media;
import app.mvp.activity.BaseActivity;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.widget.ActionSheetDialog;

import java.util.ArrayList;

public class OnlineImageClickListener implements ClickListener{
    public final OnlineImageAdapter adapter;
    public final Media item;
    public final BaseViewHolder holder;
    public final int position;

    @Override
    public void onClick() {
        if (item.uri == null) {
            OnlineImageAdapter onlineAdapter = adapter;
            BaseActivity activity = onlineAdapter.activity;
            // Slots left for gallery selection; the +1 accounts for the add tile in the data. For
            // example, maxCount 9 with 4 entries (3 images plus the add tile) leaves 9 + 1 - 4 =
            // 6.
            int remain = onlineAdapter.maxCount + 1 - onlineAdapter.getData().size();

            String[] dialogItem = new String[]{"拍照上传","在图库中选择照片"};

            ActionSheetDialog dialog = new ActionSheetDialog(activity, dialogItem, null);
            dialog.isTitleShow(false);
            dialog.lvBgColor(Color.WHITE);
            ActionSheetDialog dialogNew = dialog.widthScale(0.99F);
            // Dims the background behind the sheet to half strength.
            dialogNew.getWindow().setDimAmount(0.5F);
            dialogNew.show();

            // The listener receives the dialog so it can dismiss it after a choice.
            PhotoPickMenuListener pickListener = new PhotoPickMenuListener(activity, remain, dialogNew);
            dialogNew.setOnOperItemClickL(pickListener);
        } else {
            // Passes the whole data list, add tile included, together with this tile's position.
            PreviewImageActivity.Companion.previewImage(adapter.activity, holder.getView(R.id.item_online_start_image), (ArrayList)adapter.getData(), position);
        }

    }

    public OnlineImageClickListener(OnlineImageAdapter adapter, Media item, BaseViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }
}
