/*
 * Stand-in for Shanyan one-key login's ShanYanCustomInterface (com.chuanglan.shanyan_sdk, not
 * served on Maven Central): a click on a view the app adds to the authorisation page.
 */
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
