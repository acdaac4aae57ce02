package com.daltarel.common.network

import com.daltarel.common.entity.HttpResult
import io.reactivex.functions.Function

/**
 * 内部架构类
 */
class HttpResultFunc<T> : Function<HttpResult<T>, T> {

    /**
     * 返回结果回调
     */
    @Throws(Exception::class)
    override fun apply(tHttpResult : HttpResult<T>) : T {
        // msg is returned whatever stat is. A null msg on another stat raises an ApiException
        // carrying the stat.
        return if (tHttpResult.stat == 1) {
            tHttpResult.msg!!
        }else {
            tHttpResult.msg ?: throw ApiException(tHttpResult.stat, tHttpResult.reason)
        }
    }
}
