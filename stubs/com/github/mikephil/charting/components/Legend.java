/*
 * Stand-in for MPAndroidChart: the legend. The one-letter members are the names the app calls.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { SQUARE, CIRCLE, LINE }

    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }

    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }

    public List<LegendEntry> entries = new ArrayList<>();

    /** Whether the legend is drawn inside the chart. */
    public void M(boolean inside) {
    }

    public void K(LegendOrientation orientation) {
    }

    public void L(LegendVerticalAlignment alignment) {
    }

    public void J(LegendHorizontalAlignment alignment) {
    }

    /** The legend's own entries. */
    public void G(List<LegendEntry> entries) {
        this.entries = entries;
    }

    /** Whether text wraps. */
    public void H(boolean wrap) {
    }
}
