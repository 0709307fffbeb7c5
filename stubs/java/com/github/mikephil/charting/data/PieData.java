/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.PieData): the one pie set; a pie Highlight's x
 * is the slice index.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) {
        super(new PieDataSet[]{set});
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }

    public float getYValueSum() {
        float sum = 0f;
        for (PieEntry e : getDataSet().getValues()) sum += Math.abs(e.getValue());
        return sum;
    }

    @Override
    public Entry getEntryForHighlight(Highlight h) {
        int i = (int) h.getX();
        PieDataSet set = getDataSet();
        return h.getDataSetIndex() == 0 && i >= 0 && i < set.getEntryCount() ? set.getEntryForIndex(i) : null;
    }
}
