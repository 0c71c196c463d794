/*
 * Stand-in for the push SDK's Meizu channel. There is no Meizu push service on this machine, so
 * registering reaches no vendor and hands back no token; the app's push still runs on its own channel.
 */
package org.android.agoo.mezu;

import android.content.Context;
import android.util.Log;

public final class MeizuRegister {
    public static void register(Context context, String appId, String appKey) {
        Log.i("MeizuRegister", "no Meizu push service here");
    }
}
