/*
 * Stand-in for MPAndroidChart: the label axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    /** A count the app sets on its month axis (12); not read here. */
    public int J;
    public float labelRotation;

    public void U(float angle) {
        labelRotation = angle;
    }

    public void V(XAxisPosition position) {
        this.position = position;
    }
}
