/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.PieChart): draws the slices clockwise from
 * rotationAngle (0 = 3 o'clock, canvas degrees), each |value|/sum of 360 degrees in the set's colors, the highlighted
 * slice pushed out by the selection shift, the transparent circle and the hole, then per slice its entry label and
 * its value text (the share in percent when setUsePercentValues(true)). A tap inside the ring selects the slice under
 * the finger (Highlight x = slice index); the hole and outside miss. No rotation gestures, no center text.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues = false;
    private boolean mDrawHole = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;
    private int mEntryLabelColor = Color.WHITE;
    private float mEntryLabelTextSize = 13f;
    private float mCx, mCy, mRadius;
    private final RectF mOval = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /**
     * Ignored, so center text never shows here; in the library this setter turns drawing of the
     * chart's center text on or off.
     */
    public void setDrawCenterText(boolean enabled) {
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
    }

    /**
     * Ignored, so the pie never turns under the finger here; the library's PieChart allows
     * rotation by touch gestures and this setter switches them on or off.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelColor = color;
    }

    /** Size in dp. */
    public void setEntryLabelTextSize(float size) {
        mEntryLabelTextSize = size;
    }

    // ---- geometry ----

    private float sum() {
        return mData == null ? 0f : mData.getYValueSum();
    }

    private float shift() {
        return mData == null || mData.getDataSetCount() == 0 ? 0f : dp(mData.getDataSet().getSelectionShift());
    }

    @Override
    protected void calc() {
        float left = getPaddingLeft() + dp(mExtraOffsets[0]);
        float top = getPaddingTop() + dp(mExtraOffsets[1]);
        float right = getWidth() - getPaddingRight() - dp(mExtraOffsets[2]);
        float bottom = getHeight() - getPaddingBottom() - dp(mExtraOffsets[3]) - legendHeight();
        mCx = (left + right) / 2f;
        mCy = (top + bottom) / 2f;
        mRadius = Math.max(1f, Math.min(right - left, bottom - top) / 2f - shift());
    }

    private float sweep(PieEntry e, float sum) {
        return sum <= 0f ? 0f : Math.abs(e.getValue()) / sum * 360f;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (mData.getDataSetCount() == 0) return;
        PieDataSet set = mData.getDataSet();
        float sum = sum();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, sum);
            if (sweep > 0f) {
                float dx = 0f, dy = 0f;
                if (isHighlighted(new Highlight(i, e.getY(), 0))) {
                    double mid = Math.toRadians(angle + sweep / 2f);
                    dx = (float) Math.cos(mid) * shift();
                    dy = (float) Math.sin(mid) * shift();
                }
                mOval.set(mCx - mRadius + dx, mCy - mRadius + dy, mCx + mRadius + dx, mCy + mRadius + dy);
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mOval, angle, sweep, true, mPaint);
            }
            angle += sweep;
        }
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setAlpha(mTransparentCircleAlpha);
            canvas.drawCircle(mCx, mCy, mRadius * mTransparentCircleRadiusPercent / 100f, mPaint);
            mPaint.setColor(mHoleColor);
            canvas.drawCircle(mCx, mCy, mRadius * mHoleRadiusPercent / 100f, mPaint);
        }
        drawTexts(canvas, set, sum);
    }

    private void drawTexts(Canvas canvas, PieDataSet set, float sum) {
        boolean values = set.isDrawValuesEnabled() && Color.alpha(set.getValueTextColor()) != 0;
        IValueFormatter f = set.getValueFormatter();
        DecimalFormat plain = new DecimalFormat("0.#");
        mPaint.setTextAlign(Paint.Align.CENTER);
        float angle = mRotationAngle;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, sum);
            if (sweep > 0f) {
                MPPointF p = sliceCenter(angle, sweep);
                String label = e.getLabel();
                boolean hasLabel = label != null && !label.isEmpty();
                if (hasLabel) {
                    mPaint.setColor(mEntryLabelColor);
                    mPaint.setTextSize(dp(mEntryLabelTextSize));
                    canvas.drawText(label, p.x, p.y, mPaint);
                }
                if (values) {
                    float v = mUsePercentValues ? Math.abs(e.getValue()) / sum * 100f : e.getValue();
                    mPaint.setColor(set.getValueTextColor());
                    mPaint.setTextSize(dp(set.getValueTextSize()));
                    canvas.drawText(f != null ? f.getFormattedValue(v, e, 0) : plain.format(v), p.x,
                            p.y + (hasLabel ? dp(set.getValueTextSize()) + dp(2) : 0f), mPaint);
                }
            }
            angle += sweep;
        }
    }

    private MPPointF sliceCenter(float startAngle, float sweep) {
        float inner = mDrawHole ? mRadius * mHoleRadiusPercent / 100f : 0f;
        float r = inner + (mRadius - inner) * (mDrawHole ? 0.5f : 0.6f);
        double mid = Math.toRadians(startAngle + sweep / 2f);
        return MPPointF.getInstance(mCx + (float) Math.cos(mid) * r, mCy + (float) Math.sin(mid) * r);
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (mData == null || mData.getDataSetCount() == 0) return null;
        float dist = (float) Math.hypot(x - mCx, y - mCy);
        if (dist > mRadius || (mDrawHole && dist < mRadius * mHoleRadiusPercent / 100f)) return null;
        float rel = (float) Math.toDegrees(Math.atan2(y - mCy, x - mCx)) - mRotationAngle;
        rel = ((rel % 360f) + 360f) % 360f;
        PieDataSet set = mData.getDataSet();
        float sum = sum(), start = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sweep(e, sum);
            if (sweep > 0f && rel >= start && rel < start + sweep) return new Highlight(i, e.getY(), 0);
            start += sweep;
        }
        return null;
    }

    @Override
    protected MPPointF markerPosition(Entry e, Highlight h) {
        PieDataSet set = mData.getDataSet();
        float sum = sum(), angle = mRotationAngle;
        int index = (int) h.getX();
        for (int i = 0; i < index; i++) angle += sweep(set.getEntryForIndex(i), sum);
        return sliceCenter(angle, sweep(set.getEntryForIndex(index), sum));
    }

    @Override
    protected void legendEntries(List<String> labels, List<Integer> colors) {
        if (mData.getDataSetCount() == 0) return;
        PieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            labels.add(set.getEntryForIndex(i).getLabel());
            colors.add(set.getColor(i));
        }
    }
}
