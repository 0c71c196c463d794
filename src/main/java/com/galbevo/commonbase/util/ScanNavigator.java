package com.galbevo.commonbase.util;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.ScanKitActivity;

/**
 * Opens the code scanner; the code comes back to the activity's onActivityResult under the
 * request code, as the HmsScan extra "SCAN_RESULT".
 */
public class ScanNavigator {
    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
    }
}
