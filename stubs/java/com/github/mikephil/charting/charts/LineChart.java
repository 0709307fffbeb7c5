/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.charts.LineChart): draws each LineDataSet as a
 * polyline through its entries (in x order as given), optional fill down to 0 (or the axis bottom), circles with holes,
 * a vertical line at a highlighted point, value texts when visible. A tap selects the nearest point within 40 dp.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * Draws and hit-tests each LineDataSet with the px/py mapping of the base class.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float base = py(Math.max(mYMin, Math.min(mYMax, 0f)));
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) continue;
            Path line = new Path();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) line.moveTo(px(e.getX()), py(e.getY()));
                else line.lineTo(px(e.getX()), py(e.getY()));
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(px(set.getEntryForIndex(n - 1).getX()), base);
                fill.lineTo(px(set.getEntryForIndex(0).getX()), base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getFillColor());
                mPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float x = px(e.getX()), y = py(e.getY());
                // Only a vertical line in a fixed color; the library uses the set's highlight
                // color and by default draws a horizontal line too.
                if (isHighlighted(new Highlight(e.getX(), e.getY(), s))) {
                    mPaint.setColor(Color.rgb(255, 187, 115));
                    mPaint.setStrokeWidth(dp(1));
                    canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
                }
                // Circles are drawn for every entry; no setting here turns them off, unlike
                // setDrawCircles(false) in the library.
                mPaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                    mPaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                }
            }
            if (!valuesVisible(set)) continue;
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(dp(set.getValueTextSize()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(valueText(set, s, e), px(e.getX()),
                        py(e.getY()) - dp(set.getCircleRadius()) - dp(3), mPaint);
            }
        }
    }

    @Override
    protected Highlight highlightAt(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        // Taps farther than 40 dp from every point select nothing; the library's default maximum
        // highlight distance is 500 dp.
        float bestDist = dp(40);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            LineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float d = (float) Math.hypot(px(e.getX()) - x, py(e.getY()) - y);
                if (d <= bestDist) {
                    bestDist = d;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }
}
