/*
 * Sets TicketListActivity.priceDif from the launching intent's "priceDif" extra when ARouter
 * injects the activity.
 */
package com.daltarel.activity.my

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * ARouter finds this injector by its name: the target class name followed by $$ARouter$$Autowired.
 */
class `TicketListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    // Fills the activity's fields from the extras of its launching intent
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if inject is given any other object.
        val substitute = target as TicketListActivity

        // getStringExtra returns null for a missing extra, replacing the "0" default.
        substitute.priceDif = substitute.intent.getStringExtra("priceDif")
    }
}
