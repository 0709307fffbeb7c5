/*
 * Treats a click that comes within 500 ms of the last accepted click as a repeat; rejected clicks
 * do not reset the timer.
 */
package cn.com.tordevia.nextbusee.utils;

/**
 * 防止重复点击
 */
public class DoubleClickUtil {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
