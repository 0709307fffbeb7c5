/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarLineChartBase): x/y charts with an XAxis,
 * a left and a right YAxis. calc() sets the value ranges (axis min/max if set, else the data's extent; y gets the
 * axis' spaceTop above the top value), the content rectangle and the label values (a "nice" step of about
 * range/labelCount, at least the granularity, shifted by half a step when labels are centered); labels go through the
 * axes' IAxisValueFormatter. Both y axes use the left axis' range. Zoom/drag/scale flags are not acted on.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared x/y geometry: calc fills mContent, the value ranges and the label lists, and px/py map
 * values into mContent for drawing and for the subclasses' hit tests.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    private static final DecimalFormat PLAIN = new DecimalFormat("0.##");

    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final RectF mContent = new RectF();
    protected float mXMin, mXMax, mYMin, mYMax;
    private final List<Float> mXLabels = new ArrayList<>();
    private final List<Float> mYLabels = new ArrayList<>();
    private float mXLabelShift;
    private boolean mDrawGridBackground = false;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Extra x room on both sides of the data (bars: half a bar). */
    protected float xPadding() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    // ---- API the app calls ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * The drag, scale, double-tap zoom, pinch zoom and highlight-per-drag setters store nothing,
     * so none of the library's gestures happen here.
     */
    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    /** No zoom here, so the whole x range is visible. */
    public float getLowestVisibleX() {
        calc();
        return mXMin;
    }

    public float getHighestVisibleX() {
        calc();
        return mXMax;
    }

    /** Pixel point of the entry as drawn. */
    public MPPointF getPosition(Entry e, YAxis.AxisDependency axis) {
        // The axis argument is ignored; the position always comes from the left axis' range.
        if (e == null) return null;
        calc();
        return MPPointF.getInstance(px(e.getX()), py(e.getY()));
    }

    // ---- geometry ----

    protected float px(float x) {
        return mContent.left + (x - mXMin) / (mXMax - mXMin) * mContent.width();
    }

    protected float py(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private static float niceStep(float raw) {
        if (!(raw > 0) || Float.isInfinite(raw)) return 1f;
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        return (float) ((r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * mag);
    }

    /** Fills out with label values in [min, max]; returns the half-step shift used for centered labels. */
    private static float labelValues(AxisBase axis, float min, float max, List<Float> out) {
        out.clear();
        float step = niceStep((max - min) / axis.getLabelCount());
        if (axis.isGranularityEnabled() && step < axis.getGranularity()) step = axis.getGranularity();
        float shift = axis.isCenterAxisLabelsEnabled() ? step / 2f : 0f;
        double v = Math.ceil(min / step - 1e-4) * step + shift;
        for (int i = 0; i < 200 && v <= max + step * 1e-3; i++, v += step) out.add((float) v);
        return shift;
    }

    protected String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null ? axis.getValueFormatter().getFormattedValue(value, axis)
                : PLAIN.format(value);
    }

    protected String valueText(DataSet<? extends Entry> set, int setIndex, Entry e) {
        IValueFormatter f = set.getValueFormatter();
        return f != null ? f.getFormattedValue(e.getY(), e, setIndex) : PLAIN.format(e.getY());
    }

    private float maxLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) return 0f;
        mPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0f;
        for (float v : mYLabels) w = Math.max(w, mPaint.measureText(axisLabel(axis, v)));
        return w + dp(6);
    }

    @Override
    protected void calc() {
        boolean empty = mData == null || mData.getEntryCount() == 0;
        float dxMin = empty ? 0f : mData.getXMin() - xPadding();
        float dxMax = empty ? 1f : mData.getXMax() + xPadding();
        mXMin = mXAxis.hasCustomMinimum() ? mXAxis.getAxisMinimum() : dxMin;
        mXMax = mXAxis.hasCustomMaximum() ? mXAxis.getAxisMaximum() : dxMax;
        if (!(mXMax > mXMin)) mXMax = mXMin + 1f;

        float lo = empty ? 0f : mData.getYMin(), hi = empty ? 0f : mData.getYMax();
        float range = hi - lo;
        if (range == 0f) range = Math.abs(hi) > 0 ? Math.abs(hi) : 1f;
        // The room below the data is a fixed tenth of the data range; the axis' spaceBottom
        // setting, which the library uses, is not read.
        mYMin = mAxisLeft.hasCustomMinimum() ? mAxisLeft.getAxisMinimum() : lo - range * 0.1f;
        mYMax = mAxisLeft.hasCustomMaximum() ? mAxisLeft.getAxisMaximum() : hi + range * mAxisLeft.getSpaceTop() / 100f;
        if (!(mYMax > mYMin)) mYMax = mYMin + 1f;

        mXLabelShift = labelValues(mXAxis, mXMin, mXMax, mXLabels);
        labelValues(mAxisLeft, mYMin, mYMax, mYLabels);

        float xLabelHeight = mXAxis.isEnabled() ? dp(mXAxis.getTextSize()) + dp(6) : 0f;
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft() + dp(mExtraOffsets[0]) + dp(6) + maxLabelWidth(mAxisLeft);
        float right = getWidth() - getPaddingRight() - dp(mExtraOffsets[2]) - dp(6) - maxLabelWidth(mAxisRight);
        float top = getPaddingTop() + dp(mExtraOffsets[1]) + dp(6) + (bottom ? 0f : xLabelHeight);
        float bot = getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]) - dp(6) - (bottom ? xLabelHeight : 0f)
                - legendHeight();
        mContent.set(left, top, Math.max(left + 1f, right), Math.max(top + 1f, bot));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        // grid
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(Color.LTGRAY);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            for (float v : mXLabels) {
                float x = px(v - mXLabelShift);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            for (float v : mYLabels) canvas.drawLine(mContent.left, py(v), mContent.right, py(v), mPaint);
        }
        // x labels and line
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float edge = bottom ? mContent.bottom : mContent.top;
        if (mXAxis.isEnabled()) {
            mPaint.setTextSize(dp(mXAxis.getTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setColor(mXAxis.getTextColor());
            float base = bottom ? edge + dp(4) + dp(mXAxis.getTextSize()) : edge - dp(4);
            for (float v : mXLabels) canvas.drawText(axisLabel(mXAxis, v), px(v), base, mPaint);
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(1));
                canvas.drawLine(mContent.left, edge, mContent.right, edge, mPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, mContent.left, Paint.Align.RIGHT, -dp(4));
        drawYAxis(canvas, mAxisRight, mContent.right, Paint.Align.LEFT, dp(4));
        // data
        int saved = canvas.save();
        canvas.clipRect(mContent.left, mContent.top - dp(20), mContent.right, mContent.bottom);
        drawData(canvas);
        canvas.restoreToCount(saved);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align, float dx) {
        if (!axis.isEnabled()) return;
        mPaint.setTextSize(dp(axis.getTextSize()));
        mPaint.setTextAlign(align);
        mPaint.setColor(axis.getTextColor());
        int n = mYLabels.size() - (axis.isDrawTopYLabelEntryEnabled() ? 0 : 1);
        for (int i = 0; i < n; i++) {
            float v = mYLabels.get(i);
            canvas.drawText(axisLabel(axis, v), x + dx, py(v) + dp(axis.getTextSize()) / 3f, mPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    /** Draws a set's value texts above its points/bars when its text is visible and there are few enough values. */
    protected boolean valuesVisible(DataSet<? extends Entry> set) {
        return set.isDrawValuesEnabled() && Color.alpha(set.getValueTextColor()) != 0
                && mData.getEntryCount() < mMaxVisibleCount;
    }

    @Override
    protected MPPointF markerPosition(Entry e, Highlight h) {
        return MPPointF.getInstance(px(e.getX()), py(e.getY()));
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }
}
