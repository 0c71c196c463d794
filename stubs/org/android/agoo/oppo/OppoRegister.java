/*
 * Stand-in for the push SDK's OPPO channel. There is no OPPO push service on this machine, so
 * registering reaches no vendor and hands back no token; the app's push still runs on its own channel.
 */
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public final class OppoRegister {
    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "no OPPO push service here");
    }
}
