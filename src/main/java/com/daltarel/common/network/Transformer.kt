/*
 * Shared transformer for compose: subscription and disposal run on the RxJava io scheduler, and
 * results are delivered on the Android main thread, so observers may update views.
 */
package com.daltarel.common.network

import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 内部架构类
 */
object Transformer {

    /**
     * 切换线程
     */
    fun <T> switchSchedulers() : ObservableTransformer<T, T> {

        return ObservableTransformer { upstream : Observable<T> ->
            upstream
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
