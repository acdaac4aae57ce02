package com.daltarel.activity.NewYearActivity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by its class name, so the name must stay as is.
class `ActivityActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast assumes ARouter only hands this injector an ActivityActivity; any other target
        // throws ClassCastException.
        val substitute = `object` as ActivityActivity
        // An absent extra leaves the field null.
        substitute.activeVersion =
            substitute.intent.getStringExtra("activeVersion")
        substitute.formPoint = substitute.intent.getStringExtra("formPoint")
    }
}
