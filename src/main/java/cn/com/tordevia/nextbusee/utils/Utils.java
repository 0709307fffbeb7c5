/*
 * Holds the application context for the static helpers. init must be called before getContext,
 * which returns null until then.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.Context;

/**
 * 全局的Application Context
 */
public class Utils {
    private static Context context;

    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
