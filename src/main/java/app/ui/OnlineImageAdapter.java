/*
 * Binds Media items into an image grid in which an item with a null uri serves as the add-image
 * tile. Each bound item gets a tap handler, which either opens the photo-pick menu or previews
 * images, and a close handler that removes the item. The activity, maxCount and addImage fields
 * are read by those listeners rather than by the adapter itself.
 */
package app.ui;

import android.widget.ImageView;

import com.tellador.doctor.R;

import app.network.client.ShareHelper;
import gallery.media.Media;
import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import app.mvp.activity.BaseActivity;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public final class OnlineImageAdapter extends BaseListAdapter {
    public final BaseActivity activity;
    public final int maxCount;
    public final Media addImage;

    @Override
    public void setEvent(BaseViewHolder helper, Object o, int position) {
        Media item = (Media) o;
        // Both listeners capture this position at bind time.
        ShareHelper.observeClicks(helper.getView(R.id.item_online_start_image), new OnlineImageClickListener(this, item, helper, position));
        ShareHelper.observeClicks(helper.getView(R.id.item_online_start_close), new OnlineImageCloseListener(this, position));
    }

    @Override
    public void setViewData(BaseViewHolder helper, Object o, int position) {
        Media item = (Media) o;
        // Holds whether the item has a uri; it is passed to setGone below to toggle the close
        // button.
        boolean unselected = item.uri != null;
        if (item.uri == null) {
            // With no uri, item.selectedNum is used as the image source; both branches use the
            // same placeholder.
            AppUtils.with(mContext).load(item.selectedNum)
                    .apply(ShareHelper.placeholderOptions(R.mipmap.ic_case_placeholder))
                    .into((ImageView)helper.getView(R.id.item_online_start_image));
        } else {
            AppUtils.with(mContext).load(item.uri)
                    .apply(ShareHelper.placeholderOptions(R.mipmap.ic_case_placeholder))
                    .into((ImageView)helper.getView(R.id.item_online_start_image));
        }

        helper.setGone(R.id.item_online_start_close, unselected);
    }

    public OnlineImageAdapter(int layoutResId, List data, BaseActivity activity, int maxCount, Media addImage) {
        super(layoutResId, data);
        this.activity = activity;
        this.maxCount = maxCount;
        this.addImage = addImage;
    }

}
