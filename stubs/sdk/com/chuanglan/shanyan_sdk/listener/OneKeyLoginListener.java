/*
 * Stand-in for Shanyan one-key login's OneKeyLoginListener (com.chuanglan.shanyan_sdk, not served
 * on Maven Central): told the result of the one-key login (1000 with the token JSON).
 */
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
