/*
 * Decodes each of two drawable images once and keeps the result in a static field, so later calls
 * return the same Bitmap objects. Each decoded image is copied into a mutable ARGB_4444 bitmap,
 * which uses two bytes per pixel instead of the four used by ARGB_8888.
 */
package cn.com.tordevia.nextbusee.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.utils.AppUtil;

public class BitmapCommon {
    private static Bitmap instance;
    private static Bitmap iconInstance;

    public static Bitmap getInstanceBus() {
        if (instance == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            InputStream is = AppUtil.RESOURCE.openRawResource(R.drawable.vir_bluecar);
            try {
                Bitmap source = BitmapFactory.decodeStream(is, null, options);
                // The decoded source is recycled after the copy is made, because only the copy is
                // kept.
                instance = source.copy(Bitmap.Config.ARGB_4444, true);
                source.recycle();
            } finally {
                closeQuietly(is);
            }
        }
        return instance;
    }

    public static Bitmap getInstanceIcon() {
        if (iconInstance == null) {
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = false;
            InputStream is = AppUtil.RESOURCE.openRawResource(R.drawable.v1_lan);
            try {
                iconInstance = BitmapFactory.decodeStream(is, null, options1).copy(Bitmap.Config.ARGB_4444, true);
            } finally {
                closeQuietly(is);
            }
        }
        return iconInstance;
    }

    /**
     * Close failures are ignored, so they never replace the result, or an exception from decoding,
     * in the finally blocks above.
     */
    private static void closeQuietly(InputStream is) {
        try {
            is.close();
        } catch (IOException ignored) {
        }
    }

}
