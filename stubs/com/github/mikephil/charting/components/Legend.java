/*
 * Stand-in for MPAndroidChart: the legend.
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

    /** Whether text wraps. */
    public void setWordWrapEnabled(boolean enabled) {
    }

    public void setOrientation(LegendOrientation orientation) {
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    /** The legend's own entries. */
    public void setCustom(List<LegendEntry> entries) {
        this.entries = entries;
    }

    /** Whether the legend is drawn inside the chart. */
    public void setDrawInside(boolean enabled) {
    }
}
