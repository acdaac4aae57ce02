/*
 * Handles payment and authorization results that arrive as Messages, choosing a branch by
 * comparing msg.what with the activity's SDK_PAY_FLAG and SDK_AUTH_FLAG. A successful payment
 * sends tracking events, tells the activity, and a second later posts EVENT_PRIVILEGE_VIP on
 * EventBus and finishes the activity. A failed payment only toasts and reports "error".
 * Authorization results are only toasted.
 */
package com.daltarel.activity.my

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.daltarel.BuryUtils
import com.daltarel.activity.eventbus.EVENT_PRIVILEGE_VIP
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.toast
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult

import org.greenrobot.eventbus.EventBus

class PayAuthHandler(private val activity: NewRechargeCenterActivity) : Handler() {
    override fun handleMessage(msg: Message) {

        // When picks the first matching branch, so a message matching neither flag is ignored.
        when (msg.what) {
            activity.SDK_PAY_FLAG -> {
                // msg.obj must be a Map, or this cast throws; the key and value types are not
                // checked.
                val payResult = PayResult(msg.obj as Map<String?, String?>)
                val resultInfo: String = payResult.result// 同步返回需要验证的信息
                val resultStatus: String = payResult.resultStatus
                // Only the exact status "9000" counts as success; null or any other status goes to
                // the else branch.
                if (TextUtils.equals(resultStatus, "9000")) {
                    val map = BuryUtils.getMap()
                    activity.addParmMethod(map)
                    BuryUtils.getInstance(activity).setOtherBury("3531", map)
                    toast("支付成功")
                    activity.upPoint("success")
                    // The no-argument Handler posts to the current thread's looper. The event post
                    // and finish() run 1000 ms later, so the lines below this block run first.
                    Handler().postDelayed({
                        val messageEvent = MyMessageEvent()
                        messageEvent.tag = EVENT_PRIVILEGE_VIP
                        EventBus.getDefault().post(messageEvent)
                        activity.finish()
                    }, 1000)

                    // The stored point and pointM values are sent as s0 and s1 under 6541 and then
                    // set to empty, so a later success does not resend them.
                    val point = SpUtilExceptUser.getString(activity, "point")
                    val point1 = SpUtilExceptUser.getString(activity, "pointM")
                    val parms: MutableMap<String, String> = HashMap()
                    parms["s0"] = point
                    parms["s1"] = point1
                    BuryUtils.getInstance(activity.application).setOtherBury("6541", parms)
                    SpUtilExceptUser.putString(activity, "point", "")
                    SpUtilExceptUser.putString(activity, "pointM", "")
                } else {
                    toast("支付未完成")
                    activity.upPoint("error")

                }
            }
            activity.SDK_AUTH_FLAG -> {
                // Success needs both status "9000" and resultCode "200"; either one alone counts
                // as failure.
                val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                val resultStatus: String = authResult.resultStatus

                // 判断resultStatus 为“9000”且result_code
                // 为“200”则代表授权成功
                if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.resultCode, "200")) {

                    // The toast shows authResult's string form.
                    toast("auth_success:$authResult")
                } else {
                    // 其他状态值则为授权失败
                    toast("auth_failed:$authResult")
                }
            }
        }
    }
}
