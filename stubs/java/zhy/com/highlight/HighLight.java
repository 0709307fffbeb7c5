/*
 * Stand-in for the highlight library (zhy.com.highlight): a guide overlay. show() adds a dimmed FrameLayout over the
 * anchor (a FrameLayout/RelativeLayout anchor itself, else the anchor's FrameLayout parent, else the activity's
 * content view). It shows all tips at once (the app never turns on a one-by-one mode, so isNext() is false): each
 * tip's layout is inflated (with the activity as context, so android:onClick in it reaches the activity), each
 * highlighted view is cut out of the dim by its shape, and each tip is placed by its position callback's MarginInfo.
 * A click on the overlay calls the click callback (and removes the overlay when autoRemove is on); next() has no tip
 * to go to and removes the overlay, as remove() does. No animation.
 */
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight {

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        /** Draws the highlighted area with the given clearing paint. */
        void shape(Canvas canvas, Paint clearPaint, RectF rect);
    }

    public static class MarginInfo {
        public float leftMargin;
        public float topMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    private static class Tip {
        final View view;
        final int layoutId;
        final OnPosCallback pos;
        final LightShape shape;

        Tip(View view, int layoutId, OnPosCallback pos, LightShape shape) {
            this.view = view;
            this.layoutId = layoutId;
            this.pos = pos;
            this.shape = shape;
        }
    }

    private final Context context;
    private final List<Tip> tips = new ArrayList<>();
    private View anchor;
    private boolean autoRemove = true;
    private HighLightInterface.OnClickCallback clickCallback;
    private Overlay overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight addHighLight(View view, int layoutId, OnPosCallback posCallback, LightShape shape) {
        tips.add(new Tip(view, layoutId, posCallback, shape));
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback callback) {
        this.clickCallback = callback;
        return this;
    }

    public void show() {
        if (overlay != null || tips.isEmpty()) return;
        ViewGroup container = container();
        if (container == null) return;
        overlay = new Overlay(context);
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) clickCallback.onClick();
                if (autoRemove) remove();
            }
        });
        container.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        showAll();
    }

    public boolean isShowing() {
        return overlay != null;
    }

    /** False: all tips show at once, none follows. */
    public boolean isNext() {
        return false;
    }

    public void next() {
        remove();
    }

    public void remove() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) parent.removeView(overlay);
        overlay = null;
    }

    private ViewGroup container() {
        if (anchor instanceof FrameLayout || anchor instanceof RelativeLayout) return (ViewGroup) anchor;
        if (anchor != null && anchor.getParent() instanceof FrameLayout) return (ViewGroup) anchor.getParent();
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        return anchor instanceof ViewGroup ? (ViewGroup) anchor : null;
    }

    private void showAll() {
        final Overlay o = overlay;
        o.removeAllViews();
        for (Tip tip : tips) {
            o.addView(LayoutInflater.from(context).inflate(tip.layoutId, o, false));
        }
        placeAll(o);
        if (o.getWidth() == 0) {
            // not laid out yet: place again once it is
            o.post(new Runnable() {
                @Override
                public void run() {
                    if (overlay == o) placeAll(o);
                }
            });
        }
    }

    private void placeAll(Overlay o) {
        o.holes.clear();
        o.rects.clear();
        for (int i = 0; i < tips.size(); i++) {
            place(o, tips.get(i), o.getChildAt(i));
        }
        o.invalidate();
    }

    private void place(Overlay o, Tip tip, View tipView) {
        ViewGroup parent = (ViewGroup) o.getParent();
        RectF rect = rectIn(tip.view, parent);
        o.holes.add(tip);
        o.rects.add(rect);
        float right = parent == null ? 0 : parent.getWidth() - rect.right;
        float bottom = parent == null ? 0 : parent.getHeight() - rect.bottom;
        MarginInfo info = new MarginInfo();
        if (tip.pos != null) tip.pos.getPos(right, bottom, rect, info);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        boolean fromRight = info.rightMargin != 0 && info.leftMargin == 0;
        boolean fromBottom = info.bottomMargin != 0 && info.topMargin == 0;
        lp.gravity = (fromRight ? Gravity.RIGHT : Gravity.LEFT) | (fromBottom ? Gravity.BOTTOM : Gravity.TOP);
        lp.leftMargin = (int) info.leftMargin;
        lp.topMargin = (int) info.topMargin;
        lp.rightMargin = (int) info.rightMargin;
        lp.bottomMargin = (int) info.bottomMargin;
        tipView.setLayoutParams(lp);
    }

    private static RectF rectIn(View view, View parent) {
        int[] v = new int[2];
        int[] p = new int[2];
        view.getLocationInWindow(v);
        if (parent != null) parent.getLocationInWindow(p);
        float left = v[0] - p[0];
        float top = v[1] - p[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    /** Dimmed layer with the tips' views cut out. */
    private static class Overlay extends FrameLayout {
        final List<Tip> holes = new ArrayList<>();
        final List<RectF> rects = new ArrayList<>();
        final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            setClickable(true);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int save = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(Color.argb(0xCC, 0, 0, 0));
            for (int i = 0; i < holes.size(); i++) {
                if (holes.get(i).shape != null) holes.get(i).shape.shape(canvas, clear, rects.get(i));
            }
            canvas.restoreToCount(save);
        }
    }
}
