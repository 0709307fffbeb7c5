/*
 * Works out, once at class load, where downloaded update packages go.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.Context;

import java.io.File;

/**
 * 版本更新用的常量。
 */
public class ConstantsAPK {

    /**
     * 下载的新版本 APK 存放目录：应用私有外部目录下的 apk 文件夹（没有外部存储时用内部 files 目录）。
     * 父目录一定存在，调用方只需 mkdir() 一级。
     */
    public static String APK_DIR = apkDir();

    private static String apkDir() {
        Context context = Utils.getContext();
        File base = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable. The internal files
        // directory is used instead.
        if (base == null) {
            base = context.getFilesDir();
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        // Only the path is built. The apk folder itself is not created here.
        return new File(base, "apk").getAbsolutePath();
    }
}
