/*
 * Stand-in for Umeng U-Link's UMLinkListener (com.umeng.umlink, not served on Maven Central): told
 * the link or install parameters that Umeng resolved, or why it could not.
 */
package com.umeng.umlink;

import android.net.Uri;

import java.util.HashMap;

public interface UMLinkListener {
    void onLink(String path, HashMap<String, String> queryParams);

    void onInstall(HashMap<String, String> installParams, Uri uri);

    void onError(String error);
}
