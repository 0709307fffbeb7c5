package cn.com.tordevia.nextbusee.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 版本更新用的常量。
 */
public class ConstantsAPK {

    /**
     * 下载的新版本 APK 存放目录：应用私有外部目录下的 apk 文件夹（没有外部存储时用内部 files 目录；
     * 应用上下文还没初始化时用外部存储根目录下的 nextbusee 文件夹）。父目录一定存在，调用方只需 mkdir() 一级。
     */
    public static String APK_DIR = apkDir();

    private static String apkDir() {
        Context context = Utils.getContext();
        if (context == null) {
            return new File(Environment.getExternalStorageDirectory(), "nextbusee").getAbsolutePath();
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        if (!base.exists()) {
            base.mkdirs();
        }
        return new File(base, "apk").getAbsolutePath();
    }
}
