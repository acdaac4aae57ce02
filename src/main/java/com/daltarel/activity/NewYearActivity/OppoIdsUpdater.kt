/*
 * Receives device identifiers from MiitHelper and, when an OAID is present, requests data for it
 * with dataType, tracking the subscription in the activity's mDisposables.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import com.daltarel.OaID.MiitHelper
import com.daltarel.netApi.ApiNewMethods

internal class OppoIdsUpdater(
    private val activity: ActivityActivity,
    private val dataType: String?
) :
            MiitHelper.AppIdsUpdater {
            override fun OnIdsAvalid(oaid: String?, s1: String?, s2: String?) {
                Log.d("LoginActivity", "OAID: $oaid-->VAID: $s1-->AAID: $s2")
                // A null or empty OAID skips the request; dataType must be non-null here or the
                // assertion throws.
                if (oaid != null && oaid != "" && oaid!!.length > 0) {
                    ApiNewMethods.instance
                        .getOppoData(
                            oaid,
                            dataType!!,
                            OppoDataObserver(this, activity.mDisposables)
                        )
                }
            }
        }
