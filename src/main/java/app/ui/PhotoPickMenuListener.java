/*
 * Handles a tap on the photo action sheet. Item 0 requests camera permission and starts the image
 * selector with the camera shown. Item 1 requests storage permission and starts the selector in
 * gallery mode, limited to maxSelect images. In each permission callback, allow starts the
 * selector, noTips offers a settings dialog and refuse only shows a toast. The sheet is dismissed
 * after any item tap.
 */
package app.ui;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import image.select.ImageSelectBuilder.ImageSelectParams;
import com.common.base.AppUtils;
import com.common.base.util.PermissionCallback;
import app.mvp.activity.BaseActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

public final class PhotoPickMenuListener implements OnOperItemClickL{
    public final BaseActivity activity;
    /**
     * The most images the gallery picker allows; the caller derives it from the remaining slots.
     */
    public final int maxSelect;
    public final ActionSheetDialog dialog;

    @Override
    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                AppUtils.requestPermission(activity, Manifest.permission.CAMERA, new PermissionCallback() {
                    @Override
                    public void allow() {
                        ImageSelectParams params = new ImageSelectParams();
                        params.showCamera = 1;
                        params.build().start(PhotoPickMenuListener.this.activity);
                    }

                    @Override
                    public void noTips() {
                        AppUtils.showSettingsDialog(PhotoPickMenuListener.this.activity, "\n拍摄照片需要访问相机权限,是否前往设置同意？\n", true);
                    }

                    @Override
                    public void refuse() {
                        com.common.toast.util.ToastUtils.show("拍摄照片需要访问相机权限");
                    }
                });
                // Without this break, case 0 would fall through into the storage request too.
                break;
            case 1:
                AppUtils.requestPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionCallback() {
                    @Override
                    public void allow() {
                        ImageSelectParams params = new ImageSelectParams();
                        params.maxSelect = PhotoPickMenuListener.this.maxSelect;
                        // Shows the gallery picker as a four-column grid.
                        params.columnCount = 4;
                        params.build().start(PhotoPickMenuListener.this.activity);
                    }

                    @Override
                    public void noTips() {
                        AppUtils.showSettingsDialog(PhotoPickMenuListener.this.activity, "\n选择图片需要存储权限,是否前往设置同意？\n", true);
                    }

                    @Override
                    public void refuse() {
                        com.common.toast.util.ToastUtils.show("选择图片需要存储权限");
                    }
                });
        }


        // Runs for every position, including positions the switch does not handle.
        this.dialog.dismiss();
    }

    public PhotoPickMenuListener(BaseActivity activity, int maxSelect, ActionSheetDialog dialog) {
        this.activity = activity;
        this.maxSelect = maxSelect;
        this.dialog = dialog;
    }

}
