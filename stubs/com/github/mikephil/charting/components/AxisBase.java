/*
 * Stand-in for MPAndroidChart: an axis. The one-letter members are the names the app calls.
 */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class AxisBase extends ComponentBase {
    /** Axis maximum (set with G, or by the data when unset). */
    public float G = Float.NaN;
    public float minimum = Float.NaN;
    public float granularity = 1f;
    public boolean drawGridLines = true;
    public boolean drawAxisLine = true;
    public int gridColor = 0xFFE0E0E0;
    public int axisLineColor = 0xFF999999;
    public ValueFormatter formatter;
    public int labelCount = 6;
    public boolean dashedGridLines;

    /** Axis minimum. */
    public void H(float minimum) {
        this.minimum = minimum;
    }

    /** Axis maximum. */
    public void G(float maximum) {
        G = maximum;
    }

    /** Whether grid lines are drawn. */
    public void J(boolean draw) {
        drawGridLines = draw;
    }

    /** Whether the axis line is drawn. */
    public void I(boolean draw) {
        drawAxisLine = draw;
    }

    /** Whether labels keep the granularity. */
    public void K(boolean enabled) {
    }

    public void L(float granularity) {
        this.granularity = granularity;
    }

    public void M(int color) {
        gridColor = color;
    }

    public void F(int color) {
        axisLineColor = color;
    }

    /** How many labels the axis shows. */
    public void N(int count) {
        labelCount = count;
    }

    /** Grid lines drawn dashed: line length, space length, phase. */
    public void k(float lineLength, float spaceLength, float phase) {
        dashedGridLines = true;
    }

    public void Q(ValueFormatter formatter) {
        this.formatter = formatter;
    }

    public String label(float value) {
        return formatter != null ? formatter.getFormattedValue(value) : String.valueOf(value);
    }
}
