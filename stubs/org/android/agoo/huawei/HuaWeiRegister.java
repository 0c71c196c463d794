/*
 * Stand-in for the push SDK's Huawei channel. There is no Huawei push service on this machine, so
 * registering reaches no vendor and hands back no token; the app's push still runs on its own channel.
 */
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public final class HuaWeiRegister {
    public static void register(Application application) {
        Log.i("HuaWeiRegister", "no Huawei push service here");
    }
}
