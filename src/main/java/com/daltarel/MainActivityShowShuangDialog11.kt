/*
 * ShuangDan dialog click handler that routes on MainActivity.activeVersion, passing a source point
 * and the version as a string.
 */
package com.daltarel

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

internal class MainActivityShowShuangDialog11(private val observer: MainActivityShowShuangDialog1) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        // Version 1 opens ActivityNewActivity with point "3598". Any other value, for example 2
        // passed as "2", opens ActivityActivity with point "3597".
        if (observer.activity.activeVersion == 1) {
             ARouter.getInstance().build("/view/mine/ActivityNewActivity")
                     .withString("formPoint", "3598")
                     .withString("activeVersion" , observer.activity.activeVersion.toString()).navigation()
        } else {
             ARouter.getInstance().build("/view/mine/ActivityActivity")
                     .withString("formPoint", "3597")
                     .withString("activeVersion" , observer.activity.activeVersion.toString()).navigation()
            // Only the non-1 route records the click event, using s0 "1".
            val hashMap = HashMap<String,String>()
            hashMap["s0"] = "1"
            BuryUtils.getInstance(observer.activity.application).setOtherBury("3597" , hashMap)
        }
    }
}
