/*
 * Lazily creates one shared holder of the application's display metrics and uses it to convert
 * between dp and pixels. Utils.init must have run first, because the constructor reads
 * Utils.getContext().
 */
package cn.com.tordevia.nextbusee.utils;

import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与dp/px换算
 */
public class DisplayTool {
    private static DisplayTool instance;
    private final DisplayMetrics metrics;

    private DisplayTool() {
        metrics = Utils.getContext().getResources().getDisplayMetrics();
    }

    public static synchronized DisplayTool getInstance() {
        if (instance == null) {
            instance = new DisplayTool();
        }
        return instance;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public float getDensity() {
        return metrics.density;
    }

    public int getDisplayWidthDPSize() {
        return convertPX2DP(metrics.widthPixels);
    }

    public int convertDP2PX(float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.75 is 27.5 + 0.5, which gives 28px.
        return (int) (dp * metrics.density + 0.5f);
    }

    public int convertPX2DP(float px) {
        return (int) (px / metrics.density + 0.5f);
    }
}
