/*
 * Stand-in for the push SDK's agent. There is no push server here: the agent keeps the keys, the
 * notification click handler and the register callback the app gives it, and a registration waits
 * for an answer that only a push server would send (onSuccess with the device token, or onFailure).
 * One agent per application, as on a device.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.Map;
import java.util.WeakHashMap;

public class PushAgent {
    // The served common SDK (9.x) takes a push SDK as new enough (6.2.0 on) only where its
    // PushAgent declares this field; else it warns with a toast.
    private static boolean isZyb;

    private static final Map<Context, PushAgent> agents = new WeakHashMap<>();
    private static String appKey;
    private static String messageSecret;

    private volatile UmengNotificationClickHandler notificationClickHandler;
    private volatile UPushRegisterCallback registerCallback;

    public static void setup(Context context, String appKey, String messageSecret) {
        PushAgent.appKey = appKey;
        PushAgent.messageSecret = messageSecret;
    }

    public static synchronized PushAgent getInstance(Context context) {
        PushAgent agent = agents.get(context.getApplicationContext());
        if (agent == null) {
            agent = new PushAgent();
            agents.put(context.getApplicationContext(), agent);
        }
        return agent;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void register(UPushRegisterCallback callback) {
        registerCallback = callback;
    }

    public UPushRegisterCallback getRegisterCallback() {
        return registerCallback;
    }
}
