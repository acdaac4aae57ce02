/*
 * Stand-in for Umeng push's UmengNotificationClickHandler (com.umeng.message, not served on Maven
 * Central in a matching version): what a tap on a pushed notification does. No push arrives here
 * (see PushAgent), so the SDK's own part of each action does nothing; the app's overrides add
 * theirs.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
