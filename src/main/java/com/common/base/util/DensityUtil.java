/*
 * Static helpers that read from the application context: dp-to-pixel conversion and string
 * resources. It also provides recursive deletion and size calculation for files and directories.
 */
package com.common.base.util;

import java.io.File;

import app.core.App;

/**
 * 尺寸换算、资源文字与缓存目录
 */
public class DensityUtil {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * App.appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static String getString(int resId) {
        return App.appContext.getString(resId);
    }

    /**
     * 删除目录及其中的文件
     */
    public static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        // Children are deleted first because a directory must be empty before delete succeeds. The
        // result reflects only whether dir itself was deleted. A plain file has no listing and is
        // deleted directly.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * 目录（或文件）的大小，单位字节
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        File[] children = dir.listFiles();
        // A null listing means a plain file or an unlistable directory, and its length is
        // returned; directories sum their contents recursively.
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += getDirSize(child);
        }
        return size;
    }
}
