package app.ui;

import android.view.View;
import android.widget.AdapterView;

import image.select.ImageSelectParams;
import base.AppUtils;
import base.permission.PermissionCallback;
import app.mvp.activity.BaseActivity;
import d.e.b.b.b_2;
import d.e.b.c.a_2;

/**
 * Menu row 0 opens the camera and row 1 the gallery. Any other row only dismisses the dialog.
 */
public final class PhotoPickMenuListener implements b_2{
    public final BaseActivity activity;
    /**
     * Holds the maximum number of images the gallery may select, not a row index.
     */
    public final int position;
    public final a_2 dialog;

    @Override
    public void a(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 0:
                BaseActivity activity = this.activity;

                AppUtils.requestPermission(activity, "android.permission.CAMERA", new PermissionCallback() {
                    @Override
                    public void allow() {
                        ImageSelectParams params = new ImageSelectParams();
                        params.showCamera = 1;
                        params.build().start(PhotoPickMenuListener.this.activity);
                    }

                    @Override
                    public void noTips() {
                        // noTips leads to the settings prompt; refuse only shows a short message.
                        AppUtils.showSettingsDialog(PhotoPickMenuListener.this.activity, "\n拍摄照片需要访问相机权限,是否前往设置同意？\n", true);
                    }

                    @Override
                    public void refuse() {
                        d.f.a.b.a_2.x("拍摄照片需要访问相机权限");
                    }
                });
                break;
            case 1:
                activity = this.activity;

                AppUtils.requestPermission(activity, "android.permission.READ_EXTERNAL_STORAGE", new PermissionCallback() {
                    @Override
                    public void allow() {
                        ImageSelectParams params = new ImageSelectParams();
                        // This must stay qualified: a bare position here would capture the method
                        // parameter, which is the tapped row.
                        params.maxSelect = PhotoPickMenuListener.this.position;
                        params.columnCount = 4;
                        params.build().start(PhotoPickMenuListener.this.activity);
                    }

                    @Override
                    public void noTips() {
                        AppUtils.showSettingsDialog(PhotoPickMenuListener.this.activity, "\n选择图片需要存储权限,是否前往设置同意？\n", true);
                    }

                    @Override
                    public void refuse() {
                        d.f.a.b.a_2.x("选择图片需要存储权限");
                    }
                });
        }


        // Runs right after the permission request is issued, whatever its outcome.
        this.dialog.dismiss();
    }

    public PhotoPickMenuListener(BaseActivity activity, int position, a_2 dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

}
