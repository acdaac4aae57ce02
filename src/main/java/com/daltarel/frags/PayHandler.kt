/*
 * Dispatches result messages for the recharge fragment by msg.what: a pay result or an auth
 * result, each carried in msg.obj as a string map. A successful payment records tracking events,
 * shows a toast, reports success to the fragment and schedules initData one second later. Any
 * other pay status reports error. Auth results only show a toast.
 */
package com.daltarel.frags

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.daltarel.BuryUtils
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.toast
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult
import java.util.HashMap

class PayHandler(val fragment: NewRechargeCenterFragment) : Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // msg.obj must be a Map<String, String>; any other type throws ClassCastException on
            // the cast.
            fragment.SDK_PAY_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult(msg.obj as Map<String, String>)
                payResult.result
                val resultStatus = payResult.resultStatus
                if (TextUtils.equals(resultStatus, "9000")) {
                    val map = BuryUtils.getMap()
                    // addParmMethod fills the map before it is sent with event 3531.
                    fragment.addParmMethod(map)
                    BuryUtils.getInstance(fragment.activity).setOtherBury("3531", map)
                    toast("支付成功")
                    fragment.upPoint("success")
                    fragment.trackActivate()
                    val handler = Handler()
                    // The fragment reloads its data 1000 ms after this post, not at once.
                    handler.postDelayed(HandleMessageRunnable(this), 1000)
                    //活动埋点
                    val point = SpUtilExceptUser.getString(fragment.activity, "point")
                    val pointM = SpUtilExceptUser.getString(fragment.activity, "pointM")
                    val pointmap = HashMap<String, String>()
                    pointmap["s0"] = point
                    pointmap["s1"] = pointM
                    BuryUtils.getInstance(fragment.activity).setOtherBury("6541", pointmap)
                    SpUtilExceptUser.putString(fragment.activity, "point","")
                    SpUtilExceptUser.putString(fragment.activity, "pointM", "")
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    toast("支付未完成")
                    // Any status other than 9000, including null, reaches this branch.
                    fragment.upPoint("error")
                }
            }
            fragment.SDK_AUTH_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val authResult = AuthResult(msg.obj as Map<String, String>, true)
                val resultStatus = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {
                    toast("auth_success:$authResult")
                } else {
                    // 其他状态值则为授权失败
                    toast("auth_failed:$authResult")
                }
            }
        }
    }
}
