/*
 * Runnable that shows the home red-package popup with the given image; its click is handled by
 * MainActivityShowRedPackageFun11.
 */
package com.daltarel

import android.view.View
import com.daltarel.activity.NewYearActivity.NewYearDialog

internal class MainActivityShowRedPackageFun1(val activity: MainActivity, private val redEnvelopPopImg: String) :
        Runnable {
    override fun run() {
        // Checked when run() executes, so no popup is inflated or shown on a finishing or
        // destroyed activity.
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            val popView = View.inflate(activity, R.layout.popu_home_red_package_layout, null)
            NewYearDialog.showRedPackageHome(activity, popView, redEnvelopPopImg,MainActivityShowRedPackageFun11(this))
        }
    }

}
