/*
 * Stand-in for Shanyan one-key login's InitListener (com.chuanglan.shanyan_sdk, not served on Maven
 * Central): told the result of initialising the SDK.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
