/*
 * Receives device identifiers from MiitHelper. When a non-empty OAID is available, it sends the
 * OAID with data_type to the OPPO data endpoint, and the request's disposable goes into the
 * activity's mDisposables list.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import com.daltarel.OaID.MiitHelper
import com.daltarel.bean.OppoBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.netApi.ApiNewMethods

class ActivityOppoIdsUpdater(private val activity: ActivityNewActivity, private val data_type: String?) : MiitHelper.AppIdsUpdater {
    override fun OnIdsAvalid(oaid: String?, vaid: String?, aaid: String?) {
        Log.d("LoginActivity", "OAID: $oaid-->VAID: $vaid-->AAID: $aaid")
        //针对OPPO 处理
        if (oaid != null && oaid != "" && oaid.length > 0) {

            ApiNewMethods.instance
                .getOppoData(oaid, data_type!!, object : BaseNewObserver<OppoBean?>(activity.mDisposables) {
                    override fun doOnNext(bean: OppoBean?) {
                        TODO("Not yet implemented")
                    }

                    override fun doOnError(t: Throwable) {

                    }

                })
        }
    }

}
