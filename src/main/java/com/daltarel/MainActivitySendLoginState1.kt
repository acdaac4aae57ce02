package com.daltarel

import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * Observer for the login-state report that ignores both the result and any error.
 */
class MainActivitySendLoginState1(list: MutableList<Disposable>?) : BaseObserver<Any>(list) {
    override fun doOnNext(t: Any) {}
    override fun doOnError(e: Throwable) {}
}
