// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BitmapDescriptor): wraps the loaded Bitmap
// (null if it could not be decoded; such markers are drawn as a dot).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The bitmap, or null when it could not be loaded or was recycled. */
    Bitmap getBitmap() {
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
