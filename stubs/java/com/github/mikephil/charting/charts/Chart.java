/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.Chart): the base View of all charts.
 * Keeps data, description, legend, marker, highlights and listener; onDraw draws the chart plainly (subclass), the
 * description, a one-row legend and the marker at each highlighted value. A tap (ACTION_UP) is resolved with the same
 * geometry used to draw: a hit calls onValueSelected(entry, highlight), a miss or a second tap on the selected value
 * clears the selection and calls onNothingSelected(). No animation (animateX/Y just redraw), no drag or zoom.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the chart's data, highlights and listener; onDraw runs calc before the subclass draws, and
 * onTouchEvent runs calc before highlightAt so taps use the current geometry.
 */
public abstract class Chart<T extends ChartData<? extends DataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Highlight[] mHighlights;
    protected IMarker mMarker;
    protected int mMaxVisibleCount = 100;
    /** left, top, right, bottom, in dp */
    protected final float[] mExtraOffsets = new float[4];
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private OnChartValueSelectedListener mListener;
    private boolean mTouchEnabled = true;
    private boolean mHighlightPerTap = true;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // ---- what the subclasses draw and hit-test with ----

    /** Computes the geometry for the current size and data (called before drawing and hit tests). */
    protected abstract void calc();

    protected abstract void drawChart(Canvas canvas);

    protected abstract Highlight highlightAt(float x, float y);

    /** Pixel point the marker of this entry is drawn at. */
    protected abstract MPPointF markerPosition(Entry e, Highlight h);

    protected abstract void legendEntries(List<String> labels, List<Integer> colors);

    // ---- API the app calls ----

    public void setData(T data) {
        mData = data;
        mHighlights = null;
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void notifyDataSetChanged() {
        if (mData != null) mData.notifyDataChanged();
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mListener = l;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** null or empty clears the selection (no listener call, as in the library). */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /**
     * No animation runs: each animate call only redraws at once, where the library eases the
     * values in over the duration.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    /**
     * Ignored, since this stub has no fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraOffsets[0] = left;
        mExtraOffsets[1] = top;
        mExtraOffsets[2] = right;
        mExtraOffsets[3] = bottom;
        invalidate();
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    // ---- drawing ----

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    protected boolean isHighlighted(Highlight h) {
        if (mHighlights == null) return false;
        for (Highlight x : mHighlights) if (h.equalTo(x)) return true;
        return false;
    }

    /** Height the legend row takes at the bottom (0 when nothing is to be shown). */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mData == null) return 0f;
        List<String> labels = new ArrayList<>();
        legendEntries(labels, new ArrayList<Integer>());
        for (String s : labels) if (s != null && !s.isEmpty()) return dp(mLegend.getTextSize()) + dp(8);
        return 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The empty-chart text and its color are fixed here; the library lets them be set through
        // setNoDataText and setNoDataTextColor.
        if (mData == null) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("暂无图表数据", getWidth() / 2f, getHeight() / 2f, mPaint);
            return;
        }
        calc();
        drawChart(canvas);
        drawDescription(canvas);
        drawLegend(canvas);
        drawMarkers(canvas);
    }

    private void drawDescription(Canvas canvas) {
        Description d = mDescription;
        if (d == null || !d.isEnabled() || d.getText() == null || d.getText().isEmpty()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(d.getTextColor());
        mPaint.setTextSize(dp(d.getTextSize()));
        mPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(d.getText(), getWidth() - getPaddingRight() - dp(5),
                getHeight() - getPaddingBottom() - dp(5), mPaint);
    }

    private void drawLegend(Canvas canvas) {
        if (legendHeight() == 0f) return;
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        legendEntries(labels, colors);
        float size = dp(mLegend.getTextSize());
        float x = getPaddingLeft() + dp(5);
        float base = getHeight() - getPaddingBottom() - dp(4);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size);
        mPaint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < labels.size(); i++) {
            String label = labels.get(i);
            if (label == null || label.isEmpty()) continue;
            if (mLegend.getForm() != Legend.LegendForm.NONE) {
                mPaint.setColor(colors.get(i));
                canvas.drawRect(x, base - dp(8), x + dp(8), base, mPaint);
                x += dp(12);
            }
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(label, x, base, mPaint);
            x += mPaint.measureText(label) + dp(10);
        }
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarker == null || mHighlights == null) return;
        for (Highlight h : mHighlights) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            MPPointF p = markerPosition(e, h);
            mMarker.refreshContent(e, h);
            mMarker.draw(canvas, p.x, p.y);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            performClick();
            if (mHighlightPerTap) {
                calc();
                Highlight h = highlightAt(event.getX(), event.getY());
                Highlight last = mHighlights == null ? null : mHighlights[0];
                Entry e = h == null ? null : mData.getEntryForHighlight(h);
                if (e == null || h.equalTo(last)) {
                    mHighlights = null;
                    if (mListener != null) mListener.onNothingSelected();
                } else {
                    mHighlights = new Highlight[]{h};
                    if (mListener != null) mListener.onValueSelected(e, h);
                }
                invalidate();
            }
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
