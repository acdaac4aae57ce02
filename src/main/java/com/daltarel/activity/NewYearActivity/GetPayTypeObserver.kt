/*
 * Parses a pay-type JSON reply and copies its price, discount text and upgrade fields onto the
 * activity's views and fields. It then sets the price selector's ticket state from the requested
 * type.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import com.daltarel.R
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.view.ActivityChoosePrice
import io.reactivex.disposables.Disposable

/**
 * type selects the ticket state: 1 shows the direct-discount label only when vipSype differs from
 * getType(1), and 2 and 3 set their own state with an empty label; type 1 with a matching vipSype
 * leaves the state untouched.
 */
class GetPayTypeObserver(private val activity: ActivityActivity, private val type: Int, private val vipSype: String?, list: MutableList<Disposable>) :
            BaseObserver<String>(list) {
            override fun doOnNext(result: String) {
                Log.e("JQ", result.toString())
                Log.e("JQ", result)
                // Any parse or view error is swallowed, so views updated before the failure keep
                // their new values and the rest stay as they were.
                try {
                    val getPayTypeBean = Gson().fromJson<GetPayTypeBean>(result, GetPayTypeBean::class.java)
                    activity.findViewById<TextView>(R.id.tv_pay_price).text = getPayTypeBean.data.price
                    activity.findViewById<TextView>(R.id.tv_price).text = getPayTypeBean.data.discountDesc
                    activity.upgradeKind = getPayTypeBean.data.isUpgradeKind
                    activity.upgradeKindHint = getPayTypeBean.data.upgradeKindHint
                    if (type == 1 && vipSype != activity.getType(1)) {
                        activity.findViewById<ActivityChoosePrice>(R.id.ac_price)
                            .setTicketState(1, "直降" + getPayTypeBean.data.discountDescDouble)
                    } else if (type == 3) {
                        activity.findViewById<ActivityChoosePrice>(R.id.ac_price)
                            .setTicketState(3, "")
                    } else if (type == 2) {
                        activity.findViewById<ActivityChoosePrice>(R.id.ac_price)
                            .setTicketState(2, "")
                    }
                } catch (e: Exception) {

                }
            }

            override fun doOnError(e: Throwable) {

            }
        }
