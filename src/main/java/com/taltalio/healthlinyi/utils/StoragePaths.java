/*
 * Builds paths to the photo, report, menu and apk folders under the app's external files
 * directory, and to that directory's parent. Each getter calls getExternalFilesDir(null) again and
 * uses the result directly. isExternalStorageAvailable reports whether that call returns a
 * directory. The File variants only wrap the path strings and do not create any folder.
 */
package com.taltalio.healthlinyi.utils;

import android.content.Context;

import java.io.File;

public class StoragePaths {

    /**
     * The names start with "/" so they can be appended directly to the base path, giving e.g.
     * ".../files/photo".
     */
    private static final String PHOTO_DIR = "/photo";
    private static final String REPORT_DIR = "/report";
    public static final String MENU_DIR = "/menu";
    public static final String APK_DIR = "/apk";


    /**
     * 图片的存放位置：外部 files 目录下的 photo
     */
    public static String getPhotoDirPath(Context context) {
        return context.getExternalFilesDir(null).getPath() + PHOTO_DIR;
    }

    /**
     * 外部 files 目录的上级目录
     */
    public static String getExternalRootPath(Context context) {
        String p = context.getExternalFilesDir(null).getPath();
        // Cuts off the last path segment, so "/a/b/files" gives "/a/b".
        return p.substring(0, p.lastIndexOf("/"));
    }

    /**
     * 统计页面保存文件夹：外部 files 目录下的 report
     */
    public static String getReportDirPath(Context context) {
        return context.getExternalFilesDir(null).getPath() + REPORT_DIR;
    }

    /**
     * 统计页面的存放目录
     */
    public static File getReportDir(Context context) {
        return new File(getReportDirPath(context));
    }

    /**
     * 菜单页面保存文件夹：外部 files 目录下的 menu
     */
    public static String getMenuDirPath(Context context) {
        return context.getExternalFilesDir(null).getPath() + MENU_DIR;
    }

    /**
     * 菜单页面的存放目录
     */
    public static File getMenuDir(Context context) {
        return new File(getMenuDirPath(context));
    }

    /**
     * 菜单页面的存放目录
     */
    public static File getMenuDirFile(Context context) {
        // Returns the same path as getMenuDir.
        return new File(getMenuDirPath(context));
    }

    /**
     * APK 文件存放的位置：外部 files 目录下的 apk
     */
    public static String getApkDirPath(Context context) {
        return context.getExternalFilesDir(null).getPath() + APK_DIR;
    }


    /**
     * APK 文件的存放目录
     */
    public static File getApkDir(Context context) {
        return new File(getApkDirPath(context));
    }

    /**
     * 判断外部存储目录是否可用
     */
    public static boolean isExternalStorageAvailable(Context context) {
        boolean isAvailable;
        try {
            // getExternalFilesDir returns null when shared storage is not available. Any exception
            // is also treated as unavailable.
            isAvailable = (context.getExternalFilesDir(null) != null);
        } catch (Exception ex) {
            isAvailable = false;
        }
        return isAvailable;
    }

}
