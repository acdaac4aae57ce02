/*
 * Holds third-party platform identifiers that App reads when setting up analytics, push vendor
 * channels, crash reporting and BaiduAction.
 */
package com.daltarel

/**
 * 其他平台key
 */
class AppKey {
    companion object {
        /**
         * JvmField exposes these as static fields to Java; the two entries without it are reached
         * from Java through Companion getters.
         */
        @JvmField
        var UMENG_KEY: String = "YOUR_UMENG_APP_KEY" // 友盟平台
        @JvmField
        var UMENG_SECRET: String = "YOUR_UMENG_MESSAGE_SECRET"
        @JvmField
        var XIAOMI_ID: String = "YOUR_XIAOMI_APP_ID" // 小米平台
        @JvmField
        var XIAOMI_KEY: String = "YOUR_XIAOMI_APP_KEY"
        @JvmField
        var OPPO_KEY: String = "YOUR_OPPO_APP_KEY" //oppo 平台
        @JvmField
        var OPPO_SECRET: String = "YOUR_OPPO_APP_SECRET"


        @JvmField
        var BAIDU_ID: Long = 19993 //百度
        @JvmField
        var BAIDU_SECRET: String = "YOUR_BAIDU_SECRET"
        //腾讯bugly
        val BUGLY_KEY = "YOUR_BUGLY_APP_ID"
        //counting data
        val TALKINGDATA_KEY = "YOUR_TALKINGDATA_APP_KEY"

    }
}
