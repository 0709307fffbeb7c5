// Stand-in for the Baidu map SDK: plain linear projection used by the stand-in's map view
// (not a class of the real SDK's public API). x follows LatLng.longitude, y follows LatLng.latitude,
// both around the status target; 256 * 2^zoom / 360 device-independent pixels per degree.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

final class Projection {
    private final double centreLat;
    private final double centreLng;
    private final double scale;
    private final float halfW;
    private final float halfH;

    Projection(LatLng centre, float zoom, int width, int height, float density) {
        centreLat = centre == null ? 0 : centre.latitude;
        centreLng = centre == null ? 0 : centre.longitude;
        scale = 256.0 * Math.pow(2, zoom) / 360.0 * density;
        halfW = width / 2f;
        halfH = height / 2f;
    }

    float x(LatLng p) {
        return (float) (halfW + (p.longitude - centreLng) * scale);
    }

    float y(LatLng p) {
        return (float) (halfH - (p.latitude - centreLat) * scale);
    }
}
