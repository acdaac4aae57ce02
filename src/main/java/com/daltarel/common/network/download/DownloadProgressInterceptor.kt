/*
 * Lets the request proceed unchanged and swaps only the body of the response it gets back, so
 * status and headers pass through.
 */
package com.daltarel.common.network.download

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 把响应体换成带进度回调的DownloadProgressResponseBody
 */
class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())
        // The !! throws if the response has no body.
        return originalResponse.newBuilder()
            .body(DownloadProgressResponseBody(originalResponse.body()!!, listener))
            .build()
    }
}
