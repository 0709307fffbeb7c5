package cn.com.tordevia.nextbusee.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.tordevia.nextbusee.R;
import cn.com.tordevia.nextbusee.utils.AppUtil;

public class BitmapCommon {
    private static Bitmap instance;
    private static Bitmap iconInstance;

    public static Bitmap getInstanceBus() {
        if (instance == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            instance = BitmapFactory.decodeStream(AppUtil.RESOURCE.openRawResource(R.drawable.vir_bluecar), null, options).copy(Bitmap.Config.ARGB_4444, true);
        }
        return instance;
    }

    public static Bitmap getInstanceIcon() {
        if (iconInstance == null) {
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = false;
            iconInstance = BitmapFactory.decodeStream(AppUtil.RESOURCE.openRawResource(R.drawable.v1_lan), null, options1).copy(Bitmap.Config.ARGB_4444, true);
        }
        return iconInstance;
    }

}
