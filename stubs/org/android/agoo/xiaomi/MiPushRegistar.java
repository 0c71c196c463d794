/*
 * Stand-in for the push SDK's Xiaomi channel. There is no Xiaomi push service on this machine, so
 * registering reaches no vendor and hands back no token; the app's push still runs on its own channel.
 */
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public final class MiPushRegistar {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "no Xiaomi push service here");
    }
}
