/*
 * Reads the app's versionName from the PackageManager, returning an empty string if the lookup
 * throws NameNotFoundException.
 */
package com.galbevo.commonbase.util;

import android.content.pm.PackageManager;

import com.galbevo.ldhb.IApplication;

public class AppInfoUtils {
    public static String getVersionName() {
        IApplication app = IApplication.getInstance();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
