// Stand-in for the Baidu map SDK (com.baidu.mapapi): keeps the application context that the bitmap
// factory loads resources and assets from. No key check, no native engine, no network.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context appContext;

    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The context given to initialize(), or null before it. */
    public static Context getContext() {
        return appContext;
    }
}
