/*
 * Stand-in for the analytics SDK's event call. The served SDK (com.umeng.umsdk:common 9.8.9)
 * cannot load under Robolectric (VerifyError: its old bytecode has no stack map frames once
 * instrumented). No analytics server here: events go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", eventId + ": " + label);
    }
}
