/*
 * Stand-in for MPAndroidChart: a line series.
 */
package com.github.mikephil.charting.data;

import android.graphics.drawable.Drawable;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    public float lineWidth = 1f;
    public int circleColor = 0xFF1E6FE6;
    public float circleRadius = 3f;
    public boolean drawCircles = true;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setMode(Mode mode) {
    }

    public void setDrawCircles(boolean draw) {
        drawCircles = draw;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    /** Colour of the hole in each circle: circles are drawn whole here. */
    public void setCircleHoleColor(int color) {
    }

    /** Radius of the hole in each circle. */
    public void setCircleHoleRadius(float radius) {
    }

    /** Whether the area below the line is filled. */
    public void setDrawFilled(boolean filled) {
    }

    public void setFillDrawable(Drawable drawable) {
    }

    public void setFillColor(int color) {
    }
}
