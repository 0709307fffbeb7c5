/*
 * Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.listener.OnChartValueSelectedListener): the app
 * implements it; the stand-in charts call it when a tap (ACTION_UP) hits a value or misses/deselects.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
