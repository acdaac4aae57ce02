/*
 * Posts an EventBus event tagged EVENT_PUSH_RECHARGE to the default bus on each run; being a
 * stateless singleton, it can be reused by any caller.
 */
package com.daltarel.activity.NewYearActivity

import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.content.EventTag
import org.greenrobot.eventbus.EventBus

object AlipayRechargeRunnable : Runnable {
    override fun run() {
        val event = MyMessageEvent()
        event.tag = EventTag.EVENT_PUSH_RECHARGE
        EventBus.getDefault().post(event)
    }
}
