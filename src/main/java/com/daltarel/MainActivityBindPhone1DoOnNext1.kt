/*
 * When the user confirms binding, opens ThridBindActivity from the same MainActivity and passes
 * the app's saved info plus fixed flags for the main-screen bind flow.
 */
package com.daltarel

import android.content.Intent
import com.daltarel.common.utils.OnclickCallBack
import java.io.Serializable

internal class MainActivityBindPhone1DoOnNext1(private val observer: MainActivityBindPhone1) :
    OnclickCallBack {
    override fun onItemClick(`object`: Any?) {
        val infoSave = App.getApp().infoSave
        val intent = Intent(observer.activity, ThridBindActivity::class.java)
        // infoSave must implement Serializable, or this cast throws ClassCastException.
        intent.putExtra("bean", infoSave as Serializable)
        intent.putExtra("isFinish", false)
        intent.putExtra("isMain", true)
        intent.putExtra("downLimit", false)
        intent.putExtra("isBind", true)
        observer.activity.startActivity(intent)
    }

}
