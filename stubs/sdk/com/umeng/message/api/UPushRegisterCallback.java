/*
 * Stand-in for Umeng push's UPushRegisterCallback (com.umeng.message, not served on Maven Central
 * in a matching version): told the device token, or why registering failed.
 */
package com.umeng.message.api;

public interface UPushRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
