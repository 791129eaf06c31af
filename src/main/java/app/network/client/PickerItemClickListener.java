/*
 * Reacts to a choice in the photo action sheet built by ShareHelper.showPhotoChooser. It closes
 * the sheet, then asks for the permission that the chosen item needs and passes itself to the
 * callback that will act once the user answers. Its three package-private fields are shared state:
 * the two permission callbacks read activity and imagePicker from them when the request resolves.
 */
package app.network.client;

import android.Manifest;
import android.view.View;
import android.widget.AdapterView;

import com.common.base.AppUtils;
import app.mvp.activity.BaseActivity;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;

import pl.aprilapps.easyphotopicker.EasyImage;

public final class PickerItemClickListener implements OnOperItemClickL {
    final ActionSheetDialog dialog;
    final BaseActivity activity;
    final EasyImage imagePicker;

    public PickerItemClickListener(final ActionSheetDialog dialog, final BaseActivity activity, EasyImage imagePicker) {
        this.dialog = dialog;
        this.activity = activity;
        this.imagePicker = imagePicker;
    }

    @Override
    public void onOperItemClick(final AdapterView<?> parent, final View view,
                                final int position, final long id) {
        //选择完成后关闭dialog
        dialog.dismiss();
        // Positions follow the option order in showPhotoChooser: 0 is the camera and 1 the
        // gallery, and any other position only closes the sheet.
        if (position == 0) {
            AppUtils.requestPermission(activity, Manifest.permission.CAMERA, new CameraPermissionCallback(this));
        } else if (position == 1) {
            // The gallery path asks for WRITE_EXTERNAL_STORAGE, and GalleryPermissionCallback
            // opens the gallery only after that grant.
            AppUtils.requestPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, new GalleryPermissionCallback(this));
        }
    }
}
