/*
 * Base RxJava observer that adds each subscription's Disposable to an optional shared list so its
 * holder can dispose them. It logs every error and hands values and errors to the subclass's
 * doOnNext and doOnError, and it does nothing on completion.
 */
package com.daltarel.common.newNetWork

import com.daltarel.common.utils.LogE
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseNewObserver<T>: Observer<T> {

    private val mDisposables: MutableList<Disposable>?

    constructor(mDisposables: MutableList<Disposable>?) {
        this.mDisposables = mDisposables
    }

    override fun onSubscribe(d: Disposable) {
        if (null != mDisposables){
            mDisposables?.add(d)
        }
    }

    override fun onNext(t: T) {

        doOnNext(t)
    }

    abstract fun doOnNext(t: T)

    override fun onError(e: Throwable) {
        LogE("netNewWork", e.toString())
        doOnError(e)
    }

    abstract fun doOnError(e: Throwable)

    override fun onComplete() {

    }
}
