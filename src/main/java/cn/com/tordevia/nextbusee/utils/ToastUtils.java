/*
 * Keeps at most one toast on screen. Each show cancels the previous toast and then makes a new
 * short one, using the application context from Utils or from the given context.
 */
package cn.com.tordevia.nextbusee.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示信息，只保留一个Toast
 */
public class ToastUtils {
    private static Toast toast;

    public static void show(int resId) {
        show(Utils.getContext().getString(resId));
    }

    public static void show(String msg) {
        cancelToast();
        toast = Toast.makeText(Utils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showBottom(Context context, String msg) {
        cancelToast();
        // Using the application context stops the stored toast from holding on to an activity.
        toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 0);
        toast.show();
    }

    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }
}
