/*
 * Stand-in for MPAndroidChart: the bar series of a chart.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    public final List<BarDataSet> sets = new ArrayList<>();
    public float barWidth = 0.85f;

    public BarData() {
    }

    public BarData(List<BarDataSet> sets) {
        this.sets.addAll(sets);
    }

    /** Bar width in x units. */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public void addDataSet(BarDataSet set) {
        sets.add(set);
    }
}
