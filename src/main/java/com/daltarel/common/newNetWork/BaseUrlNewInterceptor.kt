/*
 * OkHttp interceptor that sends each request on unchanged and then inspects the response. When a
 * 200 response has a non-empty Devicekey header, it loads the stored user info and replaces its
 * deviceKey with the header value. It then saves the user info back under the userInfo key. The
 * response itself is returned untouched in every case.
 */
package com.daltarel.common.newNetWork

import com.daltarel.App
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.SpUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 用途：用以接收服务器response HEADER里的 Devicekey 参数，并保存到本地用户信息中。
 */
class BaseUrlNewInterceptor: Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        //获取请求
        val originalRequest = chain.request()

        //获取结果
        val proceed = chain.proceed(originalRequest)
        // Only status 200 is checked, so other 2xx codes, redirects and errors leave the stored
        // key as it was.
        if (proceed.code() == 200){

            LogUtils.e("help------------------------》》》》》》请求返回是否成功：  ${proceed.isSuccessful}")
            LogUtils.e("help------------------------》》》》》》proceed.headers().toString()   ${proceed.headers().names()}")
            LogUtils.e("help------------------------》》》》》》Devicekey   ${proceed.headers().get("Devicekey") != null}")
            //获取到服务器传回的Devicekey
            val key = proceed.headers().get("Devicekey")

            //保存服务器传回的Devicekey
            if (!key.isNullOrEmpty()) {

                LogUtils.e("help------------------------》》》》》》更换本地deviceKey：   ")

                //本地保存的用户信息
                val userInfo = SpUtil.getUserInfo(App.app)

                //将服务器返回的Devicekey赋值给本地用户信息的deviceKey
                userInfo.deviceKey = key

                //重新使用SharedPreferences保存
                SpUtil.putObject(App.app, "userInfo", userInfo)
            }
        }


        return proceed
    }
}
