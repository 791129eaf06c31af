/*
 * Handles the answer to the storage permission request made by PickerItemClickListener. A grant
 * opens the gallery through the listener's picker and activity, a refusal shows a toast, and
 * noTips offers a settings dialog.
 */
package app.network.client;

import com.common.base.AppUtils;
import com.common.base.util.PermissionCallback;
import com.common.toast.util.ToastUtils;

public class GalleryPermissionCallback implements PermissionCallback {
    final PickerItemClickListener owner;

    public GalleryPermissionCallback(PickerItemClickListener pickerItemClickListener) {
        this.owner = pickerItemClickListener;
    }

    @Override
    public void noTips() {
        AppUtils.showSettingsDialog(owner.activity, "\n选择图片需要存储权限,是否前往设置同意？\n", true);
    }

    @Override
    public void allow() {
        owner.imagePicker.openGallery(owner.activity);
    }

    @Override
    public void refuse() {
        ToastUtils.showToast("选择图片需要存储权限");
    }
}
