/*
 * Stand-in for Umeng push's IUmengCallback (com.umeng.message, not served on Maven Central in a
 * matching version): told whether turning push on or off worked.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String code, String message);
}
