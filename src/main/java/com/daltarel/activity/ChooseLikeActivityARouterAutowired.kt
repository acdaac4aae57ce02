/*
 * An ARouter injector for ChooseLikeActivity that copies the "chooseId" string extra into the
 * activity's field.
 */
package com.daltarel.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `ChooseLikeActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    // Fills the activity's fields from the extras of its launching intent
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException for any other target type.
        val substitute = target as ChooseLikeActivity

        // An absent extra replaces the field's default empty string with null.
        substitute.chooseId = substitute.intent.getStringExtra("chooseId")

    }
}
