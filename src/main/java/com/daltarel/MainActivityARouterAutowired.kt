/*
 * Fills MainActivity's routed fields: inject fetches ARouter's SerializationService, then casts
 * the target to MainActivity and reads its "type" int extra from the launching Intent, keeping the
 * current type value when the extra is absent.
 */
package com.daltarel

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 利用ARouter框架传值
 * @Autowired
 * links:用注解获取arout传递过来的参数
 */
class `MainActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The target must be a MainActivity, or this cast throws ClassCastException.
        val substitute = `object` as MainActivity
        substitute.type = substitute.intent.getIntExtra("type", substitute.type)
    }
}
