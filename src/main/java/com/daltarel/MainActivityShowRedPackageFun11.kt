/*
 * Red-package popup click handler: it opens RedPackageActivity from the same MainActivity and
 * records bury event "5594". The click argument is ignored.
 */
package com.daltarel

import android.content.Intent
import com.daltarel.activity.redpackage.RedPackageActivity
import com.daltarel.common.utils.OnclickCallBack

internal class MainActivityShowRedPackageFun11(private val observer: MainActivityShowRedPackageFun1) :OnclickCallBack {
    override fun onItemClick(`object`: Any?) {
        val intent = Intent(observer.activity,RedPackageActivity::class.java)
        observer.activity.startActivity(intent)
        BuryUtils.getInstance(observer.activity).setBury("5594")
    }

}
