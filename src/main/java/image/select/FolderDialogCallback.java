/*
 * Holds the ImageSelectActivity for FolderClickListener, which casts the dialog's callback to this
 * class to reach that activity.
 */
package image.select;

import com.tellador.doctor.camera.ImageSelectActivity;

public final class FolderDialogCallback implements FolderDialog.FolderSelectCallback {
    public final ImageSelectActivity activity;
    public FolderDialogCallback(ImageSelectActivity imageSelectActivity) {
        this.activity = imageSelectActivity;
    }
}
