/*
 * Observer for the data request that OppoIdsUpdater sends with the device OAID; it keeps the
 * updater as owner and ignores request errors.
 */
package com.daltarel.activity.NewYearActivity

import com.daltarel.bean.OppoBean
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

internal class OppoDataObserver(
    private val owner: OppoIdsUpdater?,
    list: MutableList<Disposable>?
) :
            BaseNewObserver<OppoBean?>(list) {
            override fun doOnNext(oppoBean: OppoBean?) {
                TODO("Not yet implemented")
            }

            override fun doOnError(e: Throwable) {

            }
        }
