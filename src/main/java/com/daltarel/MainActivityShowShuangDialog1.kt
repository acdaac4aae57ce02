/*
 * Runnable that shows the ShuangDan home dialog with activity.viewPopu, only while the activity is
 * alive, and records event "3597" with s0 = "0".
 */
package com.daltarel

import com.daltarel.activity.NewYearActivity.NewYearDialog

internal class MainActivityShowShuangDialog1(val activity: MainActivity) : Runnable {
    override fun run() {
        if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
            NewYearDialog.showShuangDanHome(activity, activity.viewPopu, MainActivityShowShuangDialog11(this))
            val hashMap = HashMap<String, String>()
            // s0 "0" marks the display; the click handler records the same event with "1".
            hashMap["s0"] = "0"
            BuryUtils.getInstance(activity.application).setOtherBury("3597", hashMap)
        }
    }

}
