/*
 * An ARouter injector for ChatActivity: inject casts the target to ChatActivity and copies two
 * intent extras into its public fields.
 */
package com.daltarel.activity

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.bean.LoginInfoSaveBean

class `ChatActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    // Fills the activity's fields from the extras of its launching intent
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Throws ClassCastException when the target is not a ChatActivity.
        val substitute = target as ChatActivity

        // When the extra is absent, this overwrites the field's default empty string with null.
        substitute.vipTypeName = substitute.intent.getStringExtra("vipTypeName")

        // A missing extra yields null, and an extra of another Serializable type makes this cast
        // throw.
        substitute.bean = substitute.intent.getSerializableExtra("bean") as LoginInfoSaveBean?

    }
}
