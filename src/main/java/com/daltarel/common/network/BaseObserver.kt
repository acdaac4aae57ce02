/*
 * Base RxJava Observer that records each subscription's Disposable in a list owned by the caller
 * and hands items and errors to the abstract doOnNext and doOnError. Completion does nothing.
 */
package com.daltarel.common.network

import com.daltarel.common.utils.LogE
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * 公共Observer
 */
abstract class BaseObserver<T>(private val mDisposables : MutableList<Disposable>?) : Observer<T> {

    /**
     * 订阅 回调
     */
    override fun onSubscribe(d : Disposable) {
        // With a null list the Disposable is not recorded anywhere, so the caller cannot dispose
        // it through the list.
        mDisposables?.add(d)
    }

    /**
     * 下一个 回调
     */
    override fun onNext(t : T) {
        this.doOnNext(t)
    }

    /**
     * 错误 回调
     */
    override fun onError(e : Throwable) {
        // Each error is logged under the tag "netWork" before the subclass sees it.
        LogE("netWork", e.toString())
        this.doOnError(e)
    }

    /**
     * 订阅结束 回调
     */
    override fun onComplete() {

    }

    /**
     * 下一个 抽象回调
     */
    abstract fun doOnNext(t : T)

    /**
     * 错误 抽象回调
     */
    abstract fun doOnError(e : Throwable)
}
