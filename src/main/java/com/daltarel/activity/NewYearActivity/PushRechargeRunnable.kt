/*
 * Posts a fresh MyMessageEvent tagged EVENT_PUSH_RECHARGE on the default EventBus each time it
 * runs, so subscribers for that tag react.
 */
package com.daltarel.activity.NewYearActivity

import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.content.EventTag
import org.greenrobot.eventbus.EventBus

internal object PushRechargeRunnable : Runnable {
    override fun run() {
        val myMessageEvent: MyMessageEvent = MyMessageEvent()
        myMessageEvent.tag = EventTag.EVENT_PUSH_RECHARGE
        EventBus.getDefault().post(myMessageEvent)
    }
}
