/*
 * Sends the lines of OkHttp's logging interceptor to LogI under the tag "okHttp".
 */
package com.daltarel.common.network

import com.daltarel.common.utils.LogI
import okhttp3.logging.HttpLoggingInterceptor

internal object LoggingInterceptorLogger : HttpLoggingInterceptor.Logger {
    override fun log(message : String) {
        LogI("okHttp",message)
    }
}
