/*
 * Counts SearchActivity's time down once a second. Message 0 decrements it and reschedules itself
 * until it reaches zero, then requests a coupon if the SpUtil checks pass. Message 1 cancels the
 * pending tick.
 */
package com.daltarel.activity

import android.os.Handler
import android.os.Message
import com.daltarel.common.utils.SpUtil
import com.daltarel.netApi.ApiNewMethods

class SearchHandler(var activity: SearchActivity): Handler() {
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            0 -> {
                // Clearing queued ticks first keeps only one countdown running.
                removeMessages(0)

                activity.time--
                if (activity.time == 0) {
                    if (!SpUtil.getIsShow(activity) && SpUtil.getBoolean(activity,"isBuy",false)) {
                        ApiNewMethods.instance.getCoupon(CouponObserver(this,null))
                    }
                } else {
                    sendEmptyMessageDelayed(0, 1000)
                }
            }
            1 -> {
                removeMessages(0)// 删除某些延迟的任务执行
            }
        }
    }
}
