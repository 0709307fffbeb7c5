/*
 * Opens a downloaded APK in the system package installer. On Android 7.0 and later the file is
 * wrapped in a content URI from FileProvider with a read grant, while older versions get a plain
 * file URI.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;

/**
 * 调用系统安装器安装下载好的新版本 APK。
 * Android 7.0 及以上通过 FileProvider（authority = 包名 + ".fileprovider"，路径见 res/xml/apk_file_paths.xml）
 * 共享文件并授予读权限。
 */
public class InstallApkUtil {

    private static final String TAG = InstallApkUtil.class.getName();
    private static final String MIME_APK = "application/vnd.android.package-archive";

    private InstallApkUtil() {
    }

    public static void installApk(Context context, File apk) {
        if (context == null || apk == null || !apk.exists()) {
            Log.e(TAG, "installApk: apk file missing " + apk);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The caller may pass a context that is not an activity, so the installer has to be
        // started in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, MIME_APK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "installApk: no installer", e);
        }
    }
}
