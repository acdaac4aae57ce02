/*
 * Holds the two server base URLs read from string resources, plus ready-made "url_name:..." header
 * strings whose names match the ones that BaseUrlInterceptor recognizes.
 */
package com.daltarel.common.network

import com.daltarel.App
import com.daltarel.R

/**
 * 内部架构类
 */
class UrlManager {
    companion object {
        var base818ps = "url_name:818ps"
            private set
        var baseapi818ps = "url_name:api818ps"
            private set
        @JvmField
        val url_api_818ps : String
        @JvmField
        val url_818ps : String
        init {
            base818ps = "url_name:818ps"
            baseapi818ps = "url_name:api818ps"
            url_api_818ps = App.app.resources.getString(R.string.app_service_host_api)
            url_818ps = App.app.resources.getString(R.string.app_service_host)
        }
    }
}
