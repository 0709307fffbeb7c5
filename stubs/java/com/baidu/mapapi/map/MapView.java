// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapView): a plain View (FrameLayout) that
// draws its BaiduMap's overlays projected linearly around the map status target, shows the info
// window's View as a child above its position, and turns a tap on a drawn marker into
// OnMarkerClickListener.onMarkerClick. No map tiles, no pan or zoom gestures.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private View infoView;
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
        init();
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setWillNotDraw(false);
        setBackgroundColor(0xfff2efe9);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * onResume and onPause do nothing in this stub; the real MapView pauses and resumes its map
     * rendering through them, which is why hosts call them from their own lifecycle.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
        map.removeMarkerClickListeners();
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private Projection projection() {
        return map.projection(getWidth(), getHeight(), density());
    }

    void showInfoView(View v) {
        if (infoView != null && infoView != v) {
            removeView(infoView);
        }
        if (v.getParent() instanceof ViewGroup) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        infoView = v;
        addView(v, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    void hideInfoView(View v) {
        if (v != null && v.getParent() == this) {
            removeView(v);
        }
        if (infoView == v) {
            infoView = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow w = map.getInfoWindow();
        if (infoView != null && w != null && w.view == infoView && w.position != null) {
            Projection p = projection();
            int cw = infoView.getMeasuredWidth();
            int ch = infoView.getMeasuredHeight();
            int x = Math.round(p.x(w.position)) - cw / 2;
            int y = Math.round(p.y(w.position)) - ch + w.yOffset;
            infoView.layout(x, y, x + cw, y + ch);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        map.draw(canvas, projection(), density());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - downX) <= slop && Math.abs(event.getY() - downY) <= slop) {
                    map.tap(projection(), density(), event.getX(), event.getY());
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }
}
