/*
 * Stand-in for MPAndroidChart: a line series. The one-letter members are the names the app calls.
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

    public void l1(float width) {
        lineWidth = width;
    }

    public void s1(Mode mode) {
    }

    public void r1(boolean draw) {
        drawCircles = draw;
    }

    public void n1(int color) {
        circleColor = color;
    }

    public void q1(float radius) {
        circleRadius = radius;
    }

    /** Highlight colour. */
    public void o1(int color) {
    }

    /** Highlight line width. */
    public void p1(float width) {
    }

    /** Whether the area below the line is filled. */
    public void i1(boolean filled) {
    }

    /** Fill drawable. */
    public void k1(Drawable drawable) {
    }

    /** Fill colour. */
    public void j1(int color) {
    }
}
