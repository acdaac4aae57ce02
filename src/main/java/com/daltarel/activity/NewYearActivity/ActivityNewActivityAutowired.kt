/*
 * Fills ActivityNewActivity's activeVersion and formPoint from the String extras of its launch
 * intent, through ARouter's injection hook.
 */
package com.daltarel.activity.NewYearActivity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ActivityNewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService =
            ARouter.getInstance().navigation(
                SerializationService::class.java
            )
        // inject must receive an ActivityNewActivity, since any other target makes this cast throw
        // ClassCastException. A missing extra leaves the matching field null.
        val substitute = target as ActivityNewActivity
        substitute.activeVersion =
            substitute.intent.getStringExtra("activeVersion")
        substitute.formPoint =
            substitute.intent.getStringExtra("formPoint")
    }
}
