/*
 * Stand-in for Umeng push's UPushAliasCallback (com.umeng.message, not served on Maven Central in a
 * matching version): told whether binding an alias worked.
 */
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
