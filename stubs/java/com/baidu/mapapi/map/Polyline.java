// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.Polyline): a line through points, drawn
// plainly in its colour and width, dashed when dotted.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public final class Polyline extends Overlay {
    private final List<LatLng> points;
    private final int width;
    private final int color;
    private final boolean dotted;

    Polyline(List<LatLng> points, int width, int color, boolean dotted) {
        this.points = points;
        this.width = width;
        this.color = color;
        this.dotted = dotted;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    public int getColor() {
        return color;
    }

    public int getWidth() {
        return width;
    }

    @Override
    void draw(Canvas canvas, Projection p, float density) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            LatLng ll = points.get(i);
            if (i == 0) {
                path.moveTo(p.x(ll), p.y(ll));
            } else {
                path.lineTo(p.x(ll), p.y(ll));
            }
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        if (dotted) {
            paint.setPathEffect(new DashPathEffect(new float[]{width * 2f, width * 2f}, 0));
        }
        canvas.drawPath(path, paint);
    }
}
