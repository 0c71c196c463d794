/*
 * Stand-in for MPAndroidChart (not served by any registry): a chart value's text.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
