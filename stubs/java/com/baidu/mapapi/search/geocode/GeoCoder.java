// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.geocode.GeoCoder): reverse geocoding
// without a network. The answer is posted to the main looper (so a listener set after the request
// still gets it) and is computed from the coordinate on a plain grid: streets run along parallels
// every 0.01 degree of latitude and are named after that grid line ("纬<n>路"); the house number
// counts 0.0005-degree steps of longitude within the 0.01-degree cell ("<k>号").
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng at = option == null ? null : option.location;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener l = listener;
                if (l != null) {
                    l.onGetReverseGeoCodeResult(lookUp(at));
                }
            }
        });
        return true;
    }

    static ReverseGeoCodeResult lookUp(LatLng at) {
        ReverseGeoCodeResult.AddressComponent a = new ReverseGeoCodeResult.AddressComponent();
        ReverseGeoCodeResult r = new ReverseGeoCodeResult(a);
        if (at == null) {
            r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            return r;
        }
        long row = Math.round(at.latitude * 100);
        a.street = "纬" + Math.abs(row) + "路";
        double cell = at.longitude * 100 - Math.floor(at.longitude * 100);
        a.streetNumber = (1 + (int) Math.floor(cell * 20)) + "号";
        return r;
    }
}
