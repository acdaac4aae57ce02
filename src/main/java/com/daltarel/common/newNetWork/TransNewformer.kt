/*
 * Builds an RxJava transformer that subscribes and disposes on the IO scheduler and delivers
 * emissions on the Android main thread, for use with compose() on network Observables.
 */
package com.daltarel.common.newNetWork

import android.annotation.SuppressLint
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object TransNewformer {
    @SuppressLint("CheckResult")
    fun <T : Any> switchSchedulers(): ObservableTransformer<T, T> {
        return ObservableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }
    }
}
