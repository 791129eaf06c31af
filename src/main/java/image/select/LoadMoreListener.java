/*
 * Loads more media for the current folder when the image list asks for more at its end.
 */
package image.select;

import com.tellador.doctor.camera.ImageSelectActivity;

import gallery.media.MediaFolder;
import gallery.media.MediaQuery;

/**
 * currentFolderIndex is set by FolderClickListener to the
 * clicked folder's position.
 */
public final class LoadMoreListener implements com.chad.library.adapter.base.BaseQuickAdapter.RequestLoadMoreListener {
    public final ImageSelectActivity activity;
    public LoadMoreListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onLoadMoreRequested() {
        ImageSelectActivity imageSelectActivity = activity;
        MediaFolder mediaFolder = imageSelectActivity.folders.get(imageSelectActivity.currentFolderIndex);
        // If fewer media are loaded than the folder holds, such as 60 of 100, a query is started
        // at the folder's page value and its results go to loadCallback. Once all 100 are loaded,
        // loadMoreEnd stops further requests.
        if (mediaFolder.medias.size() < mediaFolder.count) {
            MediaQuery.startLoadPage(imageSelectActivity, mediaFolder.bucketId, mediaFolder.page, imageSelectActivity.selectParams, imageSelectActivity.loadCallback);
            return;
        }
        com.chad.library.adapter.base.BaseQuickAdapter adapter = imageSelectActivity.imageAdapter;
        adapter.loadMoreEnd();
    }
}
