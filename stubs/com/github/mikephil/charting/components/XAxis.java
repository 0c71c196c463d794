/*
 * Stand-in for MPAndroidChart: the label axis.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.BOTTOM;

    public void V(XAxisPosition position) {
        this.position = position;
    }
}
