/*
 * Stand-in for QQ connect's IUiListener (com.tencent.tauth, not served on Maven Central): told how
 * a login or share ended.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
