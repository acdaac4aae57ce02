/*
 * Unwraps an HttpNewResult in an Rx chain: stat 1 returns data, and any other stat throws
 * ApiNewException with stat and reason.
 */
package com.daltarel.common.newNetWork

import io.reactivex.functions.Function

class HttpNewResultFunc<T> : Function<HttpNewResult<T>, T> {

    @Throws(Exception::class)
    override fun apply(tHttpResult: HttpNewResult<T>): T {
        if (tHttpResult.stat != 1) {//1为成功
            throw ApiNewException(tHttpResult.stat, tHttpResult.reason)
        }
        return tHttpResult.data!!
    }
}
