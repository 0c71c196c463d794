/*
 * Stand-in for MPAndroidChart: the label axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;
    /** Set by the app on its month axis (12); not read here. */
    public int mLabelWidth;
    public float labelRotation;

    public void setLabelRotationAngle(float angle) {
        labelRotation = angle;
    }

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}
