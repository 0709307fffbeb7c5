// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Marker): an icon at a position, anchored at
// its bottom centre; a tap on its drawn area is reported to BaiduMap.OnMarkerClickListener.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final int zIndex;
    private String title;

    Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
        this.position = position;
        this.icon = icon;
        this.zIndex = zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZIndex() {
        return zIndex;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Screen area the marker covers: its bitmap above the point, or a dot around it. */
    RectF bounds(Projection p, float density) {
        float x = p.x(position);
        float y = p.y(position);
        Bitmap b = icon == null ? null : icon.getBitmap();
        if (b != null) {
            return new RectF(x - b.getWidth() / 2f, y - b.getHeight(), x + b.getWidth() / 2f, y);
        }
        float r = 8 * density;
        return new RectF(x - r, y - r, x + r, y + r);
    }

    @Override
    void draw(Canvas canvas, Projection p, float density) {
        RectF r = bounds(p, density);
        Bitmap b = icon == null ? null : icon.getBitmap();
        if (b != null) {
            canvas.drawBitmap(b, r.left, r.top, null);
        } else {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(0xffe53935);
            canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2f, paint);
        }
    }
}
