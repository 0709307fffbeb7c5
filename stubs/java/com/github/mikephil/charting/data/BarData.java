/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.BarData): bar sets, the bar width (in x units,
 * default 0.85) and groupBars, which rewrites the entries' x so that group i spans
 * [fromX + i*w, fromX + (i+1)*w) with w = sets*(barWidth+barSpace)+groupSpace: half a groupSpace, then per set half a
 * barSpace, the bar (its x is the bar's center), half a barSpace, and the other half groupSpace.
 */
package com.github.mikephil.charting.data;

public class BarData extends ChartData<BarDataSet> {
    private float barWidth = 0.85f;

    public BarData(BarDataSet... sets) {
        super(sets);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    public float getGroupWidth(float groupSpace, float barSpace) {
        return mDataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int groups = 0;
        for (BarDataSet set : mDataSets) groups = Math.max(groups, set.getEntryCount());
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < groups; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < mDataSets.size(); s++) {
                BarDataSet set = mDataSets.get(s);
                if (i >= set.getEntryCount() || set.getEntryForIndex(i) == null) continue;
                set.getEntryForIndex(i).setX(start + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
        notifyDataChanged();
    }
}
