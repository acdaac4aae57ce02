/*
 * Stand-in for Shanyan one-key login's OpenLoginAuthListener (com.chuanglan.shanyan_sdk, not served
 * on Maven Central): told whether the authorisation page opened (1000 when it did).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
