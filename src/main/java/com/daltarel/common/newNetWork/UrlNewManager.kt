/*
 * Holds three server host strings, read once from app string resources when the companion is first
 * accessed, so App.app must already be initialized by then.
 */
package com.daltarel.common.newNetWork

import com.daltarel.App
import com.daltarel.R

class UrlNewManager {
    companion object {
        //生产服务器
        val url_818ps  :String
        val url_api_818ps :String
        //测试服务器
        val Test_url  :String
        init {
            url_api_818ps = App.app.resources.getString(R.string.app_service_host_api)
            url_818ps = App.app.resources.getString(R.string.app_service_host)
            Test_url = App.app.resources.getString(R.string.test_app_service_host)
        }


    }

}
