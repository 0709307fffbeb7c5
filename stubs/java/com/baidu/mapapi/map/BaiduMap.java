// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.BaiduMap): keeps the overlays the app adds,
// the map status (target, zoom) and the shown info window, and has its MapView draw them plainly.
// Marker-click listeners add up (each one set is kept, once) and every one is told of a tapped marker.
// No tiles, no gestures other than tapping a marker, no native engine.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BaiduMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private MapStatus status = new MapStatus(null, 12f);
    private InfoWindow infoWindow;
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Removes every overlay and the info window. */
    public void clear() {
        for (Overlay o : overlays) {
            o.map = null;
        }
        overlays.clear();
        hideInfoWindow();
        view.invalidate();
    }

    public void setMapStatus(MapStatusUpdate update) {
        status = update.status;
        view.requestLayout();
        view.invalidate();
    }

    public void showInfoWindow(InfoWindow window) {
        infoWindow = window;
        view.showInfoView(window.view);
    }

    public void hideInfoWindow() {
        if (infoWindow != null) {
            view.hideInfoView(infoWindow.view);
            infoWindow = null;
        }
    }

    /** Adds a listener for marker taps (the ones set before stay). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    /** The overlays on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    // ---- used by the map view ----

    void removeMarkerClickListeners() {
        markerClickListeners.clear();
    }

    void removeOverlay(Overlay overlay) {
        overlays.remove(overlay);
        overlay.map = null;
        view.invalidate();
    }

    InfoWindow getInfoWindow() {
        return infoWindow;
    }

    Projection projection(int width, int height, float density) {
        LatLng centre = status.target;
        if (centre == null && !overlays.isEmpty()) {
            centre = firstPoint();
        }
        return new Projection(centre, status.zoom, width, height, density);
    }

    private LatLng firstPoint() {
        for (Overlay o : overlays) {
            if (o instanceof Marker) {
                return ((Marker) o).getPosition();
            }
            if (o instanceof Polyline) {
                return ((Polyline) o).getPoints().get(0);
            }
        }
        return null;
    }

    /** Lines below markers, markers by zIndex, later ones on top. */
    private List<Overlay> drawOrder() {
        List<Overlay> list = new ArrayList<>(overlays);
        Collections.sort(list, new Comparator<Overlay>() {
            @Override
            public int compare(Overlay a, Overlay b) {
                return Integer.compare(rank(a), rank(b));
            }
        });
        return list;
    }

    private static int rank(Overlay o) {
        return o instanceof Marker ? 1 + Math.max(0, ((Marker) o).getZIndex()) : 0;
    }

    void draw(Canvas canvas, Projection p, float density) {
        for (Overlay o : drawOrder()) {
            o.draw(canvas, p, density);
        }
    }

    /** Reports a tap at (x, y) to the listener if it hits a marker; true if one was hit. */
    boolean tap(Projection p, float density, float x, float y) {
        List<Overlay> order = drawOrder();
        for (int i = order.size() - 1; i >= 0; i--) {
            Overlay o = order.get(i);
            if (o instanceof Marker) {
                RectF r = ((Marker) o).bounds(p, density);
                if (r.contains(x, y)) {
                    for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
                        l.onMarkerClick((Marker) o);
                    }
                    return true;
                }
            }
        }
        return false;
    }
}
