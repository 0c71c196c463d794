/*
 * Stand-in for the push SDK's notification click handler: the SDK calls dealWithCustomAction when
 * the user taps a notification whose action is the app's own (its data in UMessage.custom).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
