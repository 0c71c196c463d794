/*
 * Stand-in for the push SDK's register callback: the device token, or the failure's code and text.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
