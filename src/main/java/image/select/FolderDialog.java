/*
 * Shows the media folders as a bottom sheet list taking 0.7 of the screen height. onCreateView
 * inflates the layout and finds the RecyclerView. setUiBeforShow then gives it a vertical layout,
 * dividers and a FolderAdapter over the folders list. A tap on a row goes to FolderClickListener,
 * which reaches the activity through callback and closes this dialog.
 */
package image.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tellador.doctor.R;

import com.common.base.AppUtils;
import app.adapter.BaseListAdapter;
import gallery.media.MediaFolder;
import app.network.client.ShareHelper;

import java.util.List;

public class FolderDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<FolderDialog> {
    public FolderSelectCallback callback;
    public RecyclerView recyclerView;
    /**
     * The list passed in is kept by reference. The adapter therefore shows, and
     * FolderClickListener updates, the same folder objects the activity holds.
     */
    public final List<MediaFolder> folders;


    /**
     * Declares no methods; FolderClickListener casts it to FolderDialogCallback to get the
     * activity.
     */
    public interface FolderSelectCallback {
    }

    public FolderDialog(Context context, List<MediaFolder> data, FolderSelectCallback callback) {
        super(context);
        heightScale(.7f);
        folders = data;
        this.callback = callback;
    }

    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_folder, null);
        recyclerView = view.findViewById(R.id.image_select_dialog);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(mContext, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));

        recyclerView.setAdapter(new FolderAdapter());
    }

    public class FolderAdapter extends BaseListAdapter {
        public final FolderDialog dialog = FolderDialog.this;

        public FolderAdapter() {
            super(R.layout.item_dialog_folder, FolderDialog.this.folders);
        }

        @Override
        public void setViewData(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
            MediaFolder bean = (MediaFolder) item;
            helper.setText(R.id.item_folder_name, bean.bucketName);
            // The row shows the folder's count, so 12 appears as "12张", and the check mark is
            // visible only on the selected folder.
            helper.setText(R.id.item_folder_num, bean.count + "张");
            helper.setGone(R.id.item_folder_check, bean.selected);
            // Each folder's thumbnail comes from its firstMedia, so every folder passed in must
            // have one.
            AppUtils.with(mContext).load(bean.firstMedia.uri)
                    .apply(ShareHelper.defaultAvatarOptions())
                    .into((ImageView) helper.getView(R.id.item_folder_image));
        }

        @Override
        public void setEvent(com.chad.library.adapter.base.BaseViewHolder helper, Object item, int position) {
            MediaFolder bean = (MediaFolder) item;
            ShareHelper.bindClicks(new FolderClickListener(this,bean,position),helper.getView(R.id.item_folder_click));
        }
    }

}
