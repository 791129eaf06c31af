/*
 * Static helpers used across screens: text checks, a persisted install id, IMEI, runtime
 * permissions, soft keyboard, touch hit-testing, screen adaptation, Glide request managers,
 * version code, sampled bitmap decoding and a manufacturer check. Glide request managers are cast
 * to the app's own AppRequestManager type. Permissions use a two-step flow: requestPermission
 * stores the callback by permission name and asks the system. The result must then be fed to
 * onPermissionResult, which removes the callback and reports allow, refuse or noTips. The only
 * state kept here is that callback map and the adaptation config.
 */
package com.common.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.common.base.util.AppInfo;
import com.common.base.util.PermissionCallback;
import com.yatoooon.screenadaptation.LoadViewHelper;
import com.yatoooon.screenadaptation.conversion.SimpleConversion;

import app.core.App;
import app.glide.AppRequestManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 通用工具：文字判断、设备标识、权限、键盘、屏幕适配、图片加载
 */
public class AppUtils {

    /**
     * 屏幕适配（App.onCreate 中按 manifest 的设计尺寸创建）
     */
    public static LoadViewHelper config;

    /**
     * requestPermission 的权限请求码，结果由 BaseActivity.onRequestPermissionsResult 交给 onPermissionResult
     */
    public static final int PERMISSION_REQUEST_CODE = 0x3F00;

    /**
     * Pending permission callbacks keyed by permission name. If the same permission is requested
     * again before its result arrives, the new callback replaces the first, so only the latest one
     * is notified.
     */
    private static final Map<String, PermissionCallback> permissionCallbacks = new HashMap<>();

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * Unlike isEmpty, this trims first: "  " is not empty but is blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * 本机标识：首次生成后保存在本地
     */
    public static String getUUID() {
        // Reads the stored id. On first use, or after the preferences are cleared, a random UUID
        // is generated and saved, so later calls return the same value.
        String uuid = AppInfo.getString("uuid", "");
        if (isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            AppInfo.putString("uuid", uuid);
        }
        return uuid;
    }

    /**
     * 设备 IMEI，没有读取手机状态权限或系统不给时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        // Any failure, such as the SecurityException thrown without the phone-state permission,
        // yields an empty string instead of propagating.
        try {
            TelephonyManager manager = (TelephonyManager) App.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /********************************* 权限 *************************************/

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(App.appContext, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 申请权限：已有时直接 allow()，否则向用户申请，结果回调 allow / refuse / noTips（不再提示）
     */
    public static void requestPermission(Activity activity, String permission, PermissionCallback callback) {
        // Already granted: the callback runs at once, and nothing is stored or requested.
        if (hasPermission(permission)) {
            allow(callback);
            return;
        }
        // Stored before asking so that onPermissionResult can find it when the system answers with
        // PERMISSION_REQUEST_CODE.
        permissionCallbacks.put(permission, callback);
        ActivityCompat.requestPermissions(activity, new String[]{permission}, PERMISSION_REQUEST_CODE);
    }

    /**
     * 权限申请结果
     */
    public static void onPermissionResult(Activity activity, String permission, boolean granted) {
        // Removing the entry means each stored callback fires at most once; a result for a
        // permission with no stored callback is ignored.
        PermissionCallback callback = permissionCallbacks.remove(permission);
        if (callback == null) {
            return;
        }
        if (granted) {
            allow(callback);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            callback.refuse();
        } else {
            callback.noTips();
        }
    }

    /**
     * allow() may throw IOException; it is caught and printed here, so neither requestPermission
     * nor onPermissionResult has to handle it.
     */
    private static void allow(PermissionCallback callback) {
        try {
            callback.allow();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提示去设置中打开权限
     */
    public static void showSettingsDialog(Activity activity, String message, boolean cancelable) {
        // The positive button opens this app's system details page, where permissions can be
        // switched on. The negative button has no listener and only closes the dialog. cancelable
        // governs dismissal by the back key and by outside touches.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null))))
                .show();
    }

    public static void showSettingsTips(Activity activity, String message, boolean cancelable) {
        showSettingsDialog(activity, message, cancelable);
    }

    public static void showPermissionDialog(Activity activity, String permission, boolean cancelable) {
        // Puts the raw permission name into the message, with a newline before and after the text.
        showSettingsDialog(activity, "\n需要权限：" + permission + "，是否前往设置同意？\n", cancelable);
    }

    /********************************* 键盘 *************************************/

    public static void hideSoftInput(EditText editText) {
        InputMethodManager manager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboard(EditText editText) {
        hideSoftInput(editText);
    }

    public static void showKeyboard(Activity activity, EditText editText) {
        // Focus is requested first because the input method shows only for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 触点是否落在其中一个 View 上
     */
    public static boolean isTouchInViews(MotionEvent ev, View... views) {
        // A null array gives false, and null entries are skipped.
        if (views == null) {
            return false;
        }
        for (View view : views) {
            if (view == null) {
                continue;
            }
            int[] location = {0, 0};
            view.getLocationOnScreen(location);
            // Compares raw screen coordinates with each view's on-screen rectangle, edges
            // included. For example, a 50×40 view at (100, 200) contains a touch at (150, 240).
            if (ev.getRawX() >= location[0] && ev.getRawX() <= location[0] + view.getWidth()
                    && ev.getRawY() >= location[1] && ev.getRawY() <= location[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /********************************* 屏幕适配 *************************************/

    public static void setupView(View view, SimpleConversion conversion) {
        // Relies on config having been assigned, as described on the field, before any view is
        // adapted.
        config.loadView(view, conversion);
    }

    /********************************* 图片加载 *************************************/

    public static AppRequestManager with(Context context) {
        // The cast holds because the app's Glide module supplies a factory that builds an
        // AppRequestManager for every request manager Glide creates.
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with(Fragment fragment) {
        return (AppRequestManager) Glide.with(fragment);
    }

    /**
     * imageLoader, glideWith, requestManager and getRequestManager are other names for with.
     */
    public static AppRequestManager imageLoader(Context context) {
        return with(context);
    }

    public static AppRequestManager glideWith(Context context) {
        return with(context);
    }

    public static AppRequestManager requestManager(Activity activity) {
        return with(activity);
    }

    public static AppRequestManager getRequestManager(Context context) {
        return with(context);
    }

    /********************************* 其他 *************************************/

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 按目标宽高缩小采样读取图片
     */
    public static Bitmap decodeSampled(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // Doubles the sample size while halving again would still meet both targets. Example: a
        // 4000×3000 file with a 1000×1000 target. At size 1, 2000 and 1500 both pass, so the size
        // becomes 2. At size 2, 1000 passes but 750 fails, so 2 is kept and the bitmap is about
        // 2000×1500.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // The second pass decodes the pixels at that power-of-two reduction.
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * 系统类型：3 MIUI（小米），4 Flyme（魅族），其他 0
     */
    public static int getRomType(Activity activity) {
        // Matches the manufacturer name in lower case by substring, checking the first name before
        // the second; a null manufacturer is treated as empty and gives 0.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return 3;
        }
        if (manufacturer.contains("meizu")) {
            return 4;
        }
        return 0;
    }
}
