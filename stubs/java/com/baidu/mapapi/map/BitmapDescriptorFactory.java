// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptorFactory): decodes drawable
// resources and assets through the context kept by SDKInitializer.initialize(Context).
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        Bitmap b = BitmapFactory.decodeResource(context().getResources(), resId);
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromAsset(String name) {
        Bitmap b = null;
        InputStream in = null;
        try {
            in = context().getAssets().open(name);
            b = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            b = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new BitmapDescriptor(b);
    }

    private static Context context() {
        Context c = SDKInitializer.getContext();
        if (c == null) {
            throw new IllegalStateException("SDKInitializer.initialize(Context) was not called");
        }
        return c;
    }
}
