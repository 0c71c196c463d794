/*
 * Stand-in for the push SDK's vivo channel. There is no vivo push service on this machine, so
 * registering reaches no vendor and hands back no token; the app's push still runs on its own channel.
 */
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public final class VivoRegister {
    public static void register(Context context) {
        Log.i("VivoRegister", "no vivo push service here");
    }
}
