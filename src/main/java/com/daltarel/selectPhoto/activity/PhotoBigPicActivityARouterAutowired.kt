/*
 * Copies the launching intent's extras into a PhotoBigPicActivity: inject casts its target, then
 * writes the "path" string and "isNet" boolean onto that activity's public fields.
 */
package com.daltarel.selectPhoto.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// ARouter finds this injector by the "$$ARouter$$Autowired" name suffix.
class `PhotoBigPicActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java);
        // The cast throws if the target is not a PhotoBigPicActivity.
        var substitute = target as PhotoBigPicActivity
        substitute.path = substitute.intent.getStringExtra("path")
        // A missing "isNet" extra leaves the field at its current value, which is false unless it
        // was set earlier.
        substitute.isNet = substitute.intent.getBooleanExtra("isNet",  substitute.isNet)
    }
}
