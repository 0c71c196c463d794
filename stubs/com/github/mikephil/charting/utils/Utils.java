/*
 * Stand-in for MPAndroidChart's utilities: s() is the SDK level.
 */
package com.github.mikephil.charting.utils;

import android.os.Build;

public final class Utils {
    public static int s() {
        return Build.VERSION.SDK_INT;
    }
}
