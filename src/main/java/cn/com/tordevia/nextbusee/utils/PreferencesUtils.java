/*
 * Stores and reads simple values in one private SharedPreferences file named "nextbusee". Each
 * writer opens an editor and commits, then returns whether the write reached storage; each reader
 * falls back to a default when the key is missing.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 存取
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "nextbusee";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean putString(Context context, String key, String value) {
        // Unlike apply, commit blocks the calling thread until the write is done, which is what
        // lets the success flag be returned.
        return sp(context).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        return sp(context).edit().putInt(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return sp(context).getInt(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        return sp(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A missing boolean reads as false.
        return sp(context).getBoolean(key, false);
    }

    public static float getFloat(Context context, String key) {
        // A missing float reads as -1, so callers cannot tell it apart from a stored -1.
        return sp(context).getFloat(key, -1);
    }

    public static boolean removeKey(Context context, String key) {
        return sp(context).edit().remove(key).commit();
    }
}
