/*
 * Handles a tap on a folder row in FolderDialog. It moves the selected flag to the tapped folder
 * and refreshes that row. It then has ImageSelectActivity drop the current images and show the new
 * folder before closing the dialog.
 */
package image.select;

import com.tellador.doctor.camera.ImageSelectActivity;

import gallery.media.MediaFolder;
import app.ui.ClickListener;

import java.util.Iterator;

public class FolderClickListener implements ClickListener {
    public final FolderDialog.FolderAdapter owner;
    public final MediaFolder item;
    public final int position;

    public FolderClickListener(FolderDialog.FolderAdapter folderAdapter, MediaFolder mediaFolder, int i) {
        this.owner = folderAdapter;
        this.item = mediaFolder;
        this.position = i;
    }

    @Override
    public void onClick() {
        // Tapping the folder that is already selected does nothing, so the dialog stays open and
        // the loaded images are kept.
        if (!this.item.selected) {
            // Only the first selected folder found is cleared, which is enough as long as at most
            // one folder carries the flag.
            Iterator<MediaFolder> it = owner.dialog.folders.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                MediaFolder next = it.next();
                if (next.selected) {
                    next.selected = false;
                    break;
                }
            }
            this.item.selected = true;
            owner.notifyItemChanged(this.position);
            FolderDialog.FolderSelectCallback folderSelectCallback = owner.dialog.callback;
            final MediaFolder mediaFolder = this.item;
            final int i = this.position;
            // The cast requires the dialog to have been built with a FolderDialogCallback, as
            // ShowDialogClickListener does.
            final ImageSelectActivity imageSelectActivity = ((FolderDialogCallback) folderSelectCallback).activity;
            com.chad.library.adapter.base.BaseQuickAdapter adapter = imageSelectActivity.imageAdapter;
            // The old folder's images are cleared before the new one is shown. currentFolderIndex then
            // holds this position, which LoadMoreListener uses to index folders, so positions must
            // follow the order of the folders list.
            adapter.getData().clear();
            imageSelectActivity.currentFolderIndex = i;
            imageSelectActivity.showFolder(mediaFolder);
            owner.dialog.dismiss();
        }
    }
}
