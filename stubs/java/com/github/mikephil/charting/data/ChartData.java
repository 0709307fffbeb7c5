/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.ChartData): the data sets of a chart, their
 * counts and common extent, value-text settings handed to every set, and the entry behind a Highlight.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChartData<D extends DataSet<? extends Entry>> {
    protected final List<D> mDataSets;
    private float xMin, xMax, yMin, yMax;

    protected ChartData(D[] sets) {
        mDataSets = new ArrayList<>(Arrays.asList(sets));
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (D set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            yMin = Math.min(yMin, set.getYMin());
            yMax = Math.max(yMax, set.getYMax());
        }
        if (getEntryCount() == 0) xMin = xMax = yMin = yMax = 0f;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public D getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public List<D> getDataSets() {
        return mDataSets;
    }

    public int getEntryCount() {
        int n = 0;
        for (D set : mDataSets) n += set.getEntryCount();
        return n;
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    public float getYMin() {
        return yMin;
    }

    public float getYMax() {
        return yMax;
    }

    /**
     * Only an entry whose x equals the highlight's x exactly counts, and null comes back when none
     * does; the library's lookup instead picks the entry whose x is closest.
     */
    public Entry getEntryForHighlight(Highlight h) {
        D set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        Entry sameX = null;
        for (Entry e : set.getValues()) {
            if (e.getX() != h.getX()) continue;
            if (e.getY() == h.getY()) return e;
            if (sameX == null) sameX = e;
        }
        return sameX;
    }

    public void setValueFormatter(IValueFormatter f) {
        for (D set : mDataSets) set.setValueFormatter(f);
    }

    public void setValueTextColor(int color) {
        for (D set : mDataSets) set.setValueTextColor(color);
    }

    public void setValueTextSize(float size) {
        for (D set : mDataSets) set.setValueTextSize(size);
    }
}
