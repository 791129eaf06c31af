/*
 * Handles the answer to the camera permission request made by PickerItemClickListener. A grant
 * opens the camera through the listener's EasyImage picker and activity, a refusal shows a toast,
 * and noTips offers a dialog that leads to the settings screen.
 */
package app.network.client;

import com.common.base.AppUtils;
import com.common.base.util.PermissionCallback;
import com.common.toast.util.ToastUtils;

import java.io.IOException;

public class CameraPermissionCallback implements PermissionCallback {
    /**
     * Read only when a callback fires, so the listener's activity and imagePicker must still be
     * usable at that point.
     */
    final PickerItemClickListener owner;

    public CameraPermissionCallback(PickerItemClickListener pickerItemClickListener) {
        this.owner = pickerItemClickListener;
    }

    @Override
    public void allow() throws IOException {
        owner.imagePicker.openCameraForImage(owner.activity);
    }

    @Override
    public void refuse() {
        ToastUtils.showToast("拍摄照片需要访问相机权限");
    }

    @Override
    public void noTips() {
        AppUtils.showSettingsDialog(owner.activity, "\n拍摄照片需要访问相机权限,是否前往设置同意？\n", true);
    }
}
