/*
 * Copies H5EditActivity's four launch extras into its public fields. Any target that is not an
 * H5EditActivity makes the cast throw.
 */
package com.daltarel.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the intent extras into [H5EditActivity]; ARouter finds this class by its name.
 */
class `H5EditActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as H5EditActivity
        // A missing key gives null here. The boolean lines instead pass the field's current value
        // as the default, so an absent flag keeps false.
        substitute.pageType = substitute.intent.getStringExtra("pageType")
        substitute.isPageNum = substitute.intent.getBooleanExtra("isPageNum", substitute.isPageNum)
        substitute.isAuto = substitute.intent.getBooleanExtra("isAuto", substitute.isAuto)
        substitute.isLoop = substitute.intent.getBooleanExtra("isLoop", substitute.isLoop)
    }
}
