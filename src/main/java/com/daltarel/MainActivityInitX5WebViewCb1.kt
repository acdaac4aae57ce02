/*
 * Pre-init callback for the X5 QbSdk that ignores both initialization notifications.
 */
package com.daltarel

import com.tencent.smtt.sdk.QbSdk

class MainActivityInitX5WebViewCb1 : QbSdk.PreInitCallback {
    override fun onViewInitFinished(p0: Boolean) {
    }

    override fun onCoreInitFinished() {
    }
}
