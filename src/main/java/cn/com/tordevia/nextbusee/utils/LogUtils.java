/*
 * Forwards error and info messages to Android's Log, under the default tag or a given one, but
 * only while the public isDebug switch is true.
 */
package cn.com.tordevia.nextbusee.utils;

import android.util.Log;

/**
 * 日志，isDebug为false时不输出
 */
public class LogUtils {
    public static boolean isDebug = true;
    private static final String TAG = "nextbusee";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf logs a null message as the text "null" instead of passing null on.
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
