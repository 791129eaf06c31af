/*
 * Lists images in a grid and tracks which ones are chosen. ImageItemClickListener manages
 * selected, which keeps the chosen media in tap order. It is the list that ConfirmSelectListener
 * returns and PreviewClickListener previews.
 */
package image.select;

import android.widget.ImageView;

import com.tellador.doctor.R;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import gallery.media.Media;
import gallery.media.MediaSelectConfig;
import app.network.client.ShareHelper;

import java.util.ArrayList;

public class ImageSelectAdapter extends BaseListAdapter {
    public final int maxCount;
    /**
     * Each Media's isSelected flag (0 or 1) must stay in step with its membership in this list,
     * because the checkbox reads the flag, not the list.
     */
    public final ArrayList<Media> selected;
    public final ImageCountListener listener;

    public ImageSelectAdapter(MediaSelectConfig config, ImageCountListener listener) {
        super(R.layout.item_image_select);
        this.listener = listener;

        maxCount = config.maxCount;
        selected = new ArrayList<>();
    }


    @Override
    public void setEvent(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
        Media bean = (Media) item;
        helper.getView(R.id.item_image_select_box).setOnTouchListener(new NoTouchListener(this));//避免底层复选框接收到触摸，导致点击事件冲突
        ShareHelper.observeClicks(helper.getView(R.id.item_image_select_iv),new ImageItemClickListener(this,bean,position));

    }


    @Override
    public void setViewData(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
        Media bean = (Media) item;

        AppUtils.with(mContext).load(bean.uri)
                .apply(ShareHelper.defaultAvatarOptions())
                .into((ImageView) helper.getView(R.id.item_image_select_iv));
        helper.setChecked(R.id.item_image_select_box, bean.isSelected!=0);
        // The count is sent to the listener on every row bind. The shown count therefore changes
        // only when some row is rebound, such as after notifyItemChanged.
        listener.onCountChanged(selected.size());

    }




    public interface ImageCountListener {
        void onCountChanged(int count);
    }
}
