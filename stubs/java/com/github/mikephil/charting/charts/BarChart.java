/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.BarChart): draws each BarEntry as a bar
 * barWidth wide centered on its x, from 0 to its y (highlighted bars darkened, optional grey shadow column, value
 * texts above or inside). A tap on a bar, or in its column, selects that very BarEntry. getBarBounds/getPosition
 * return the drawn geometry.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Turns each BarEntry into a pixel rectangle through barRect, which drawData, highlightAt and
 * getBarBounds share, so taps hit exactly what was drawn.
 */
public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow = false;
    private boolean mDrawValueAboveBar = true;
    private final RectF mBar = new RectF();

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** Groups the bar sets (see BarData.groupBars) and refreshes the chart. */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData == null) throw new IllegalStateException("You need to set data for the chart before grouping bars.");
        mData.groupBars(fromX, groupSpace, barSpace);
        notifyDataSetChanged();
    }

    /** Pixel rectangle of the bar as drawn. */
    public void getBarBounds(BarEntry e, RectF outputRect) {
        calc();
        barRect(e, outputRect);
    }

    private void barRect(BarEntry e, RectF out) {
        float half = (mData == null ? 0.85f : mData.getBarWidth()) / 2f;
        float top = Math.max(e.getY(), 0f), bottom = Math.min(e.getY(), 0f);
        out.set(px(e.getX() - half), py(top), px(e.getX() + half), py(bottom));
    }

    /**
     * Pads the x range by half a bar in every case; the library adds this only after
     * setFitBars(true).
     */
    @Override
    protected float xPadding() {
        return mData == null ? 0f : mData.getBarWidth() / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barRect(e, mBar);
                if (mDrawBarShadow) {
                    // Fixed grey; the data set's bar shadow color is not read, unlike the library.
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(mBar.left, mContent.top, mBar.right, mContent.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(mBar, mPaint);
                if (isHighlighted(new Highlight(e.getX(), e.getY(), s))) {
                    mPaint.setColor(Color.argb(120, 0, 0, 0));
                    canvas.drawRect(mBar, mPaint);
                }
            }
            if (!valuesVisible(set)) continue;
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barRect(e, mBar);
                // For a negative bar mBar.top is the zero line, so its text sits at zero, not past
                // the bar's negative end where the library puts it.
                float y = mDrawValueAboveBar ? mBar.top - dp(3) : mBar.top + dp(set.getValueTextSize()) + dp(2);
                canvas.drawText(valueText(set, s, e), mBar.centerX(), y, mPaint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (mData == null || !mContent.contains(x, y)) return null;
        Highlight column = null;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            BarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                barRect(e, mBar);
                if (x < mBar.left || x > mBar.right) continue;
                if (y >= mBar.top && y <= mBar.bottom) return new Highlight(e.getX(), e.getY(), s);
                float d = Math.min(Math.abs(y - mBar.top), Math.abs(y - mBar.bottom));
                if (d < best) {
                    best = d;
                    column = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return column;
    }
}
