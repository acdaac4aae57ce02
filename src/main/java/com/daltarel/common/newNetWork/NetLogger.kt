/*
 * Sends each line from OkHttp's logging interceptor to LogI under the okHttp tag.
 */
package com.daltarel.common.newNetWork

import com.daltarel.common.utils.LogI
import okhttp3.logging.HttpLoggingInterceptor

internal object NetLogger : HttpLoggingInterceptor.Logger {
	override fun log(message: String) {
		LogI("okHttp", message)
	}
}
