// Stand-in for the Baidu map SDK (com.baidu.mapapi.model.LatLng): an immutable coordinate pair.
// Note the app sometimes passes longitude first; the stand-in stores the two values as given.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "LatLng(" + latitude + "," + longitude + ")";
    }
}
