package com.daltarel

import com.daltarel.common.network.BaseObserver

class MainActivitySendLoginState1(list: List<LifecycleProvider<*>?>?) : BaseObserver<Any?>(list) {
    override fun doOnNext(t: Any) {}
    override fun doOnError(e: Throwable) {}
}
