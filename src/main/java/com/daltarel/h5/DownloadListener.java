/*
 * Callback told that a download ended, with the saved file's path or an empty string.
 */
package com.daltarel.h5;

public interface DownloadListener {
    void onFinish(String path);
}
