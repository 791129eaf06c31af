/*
 * Shows the folder picker. The first click builds a FolderDialog over the activity's folders with
 * a FolderDialogCallback and stores it on the activity. Later clicks reuse that same dialog,
 * keeping its list and selection.
 */
package image.select;

import com.tellador.doctor.camera.ImageSelectActivity;

import app.ui.ClickListener;

public final class ShowDialogClickListener implements ClickListener {
    public final ImageSelectActivity activity;
    public ShowDialogClickListener(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }

    @Override
    public final void onClick() {
        ImageSelectActivity imageSelectActivity = activity;
        if (imageSelectActivity.folderDialog == null) {
            imageSelectActivity.folderDialog = new FolderDialog(imageSelectActivity, imageSelectActivity.folders, new FolderDialogCallback(imageSelectActivity));
        }
        com.flyco.dialog.widget.base.BaseDialog dialog = imageSelectActivity.folderDialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
