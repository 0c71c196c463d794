/*
 * Writes debug logs only while AppConfig.isDebug is true and drops them otherwise.
 */
package com.galbevo.commonbase.util;

import android.util.Log;

import com.galbevo.commonbase.AppConfig;

public class LogUtils {
    public static void d(String tag, String msg) {
        if (AppConfig.isDebug()) {
            Log.d(tag, msg);
        }
    }
}
