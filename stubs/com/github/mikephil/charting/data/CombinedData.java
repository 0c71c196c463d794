/*
 * Stand-in for MPAndroidChart: bars and a line in one chart.
 */
package com.github.mikephil.charting.data;

public class CombinedData {
    public BarData barData;
    public LineData lineData;

    public void F(BarData data) {
        barData = data;
    }

    public void G(LineData data) {
        lineData = data;
    }
}
