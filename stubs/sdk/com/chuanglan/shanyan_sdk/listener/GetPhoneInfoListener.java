/*
 * Stand-in for Shanyan one-key login's GetPhoneInfoListener (com.chuanglan.shanyan_sdk, not served
 * on Maven Central): told the result of pre-fetching the phone number.
 */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
