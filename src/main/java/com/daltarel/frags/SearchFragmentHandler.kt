/*
 * Runs a once-per-second countdown on fragment.time through message 0, while message 1 cancels it.
 * When the count reaches zero, a coupon is requested only if SpUtil.getIsShow is false and "isBuy"
 * is true.
 */
package com.daltarel.frags

import android.os.Handler
import android.os.Message

import com.daltarel.common.utils.SpUtil
import com.daltarel.netApi.ApiNewMethods

/**
 * 倒计时结束后获取优惠券
 */
class SearchFragmentHandler(val fragment: SearchFragment) : Handler() {

	override fun handleMessage(msg: Message) {
		when (msg.what) {
			0 -> {
				// Clears pending ticks so repeated sends leave only one running.
				removeMessages(0)
				// Starting at 3, ticks give 2 and 1, and the third tick reaches 0.
				fragment.time--
				if (fragment.time == 0) {
					if (!SpUtil.getIsShow(fragment.activity) && SpUtil.getBoolean(fragment.activity, "isBuy", false)) {
						ApiNewMethods.instance.getCoupon(SearchFragmentHandleMessageObserver(this, null))
					}
				} else {
					sendEmptyMessageDelayed(0, 1000)
				}
			}
			1 -> {
				removeMessages(0)
			}
			else -> {
			}
		}
	}
}
