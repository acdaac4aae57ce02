/*
 * Handles the string response of a pay-type request for ActivityNewActivity. It parses the JSON
 * into GetPayTypeBean, writes the price and discount text into the activity's views, and copies
 * the upgrade-kind flag and hint onto the activity. It then sets the ticket state of the ac_price
 * chooser according to type. An exception thrown while parsing or updating views is caught and
 * ignored, so any step after the failing one is skipped.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import android.widget.TextView
import com.google.gson.Gson
import com.daltarel.R
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.view.ActivityChooseNewPrice
import io.reactivex.disposables.Disposable

class ActivityGetPayTypeObserver(
    private val activity: ActivityNewActivity,
    private val type: Int, private val vipSype: String, mDisposables: MutableList<Disposable>?
) : BaseObserver<String>(mDisposables) {
    override fun doOnError(t: Throwable) {

    }

    override fun doOnNext(t: String) {
        Log.e("JQ", t.toString())
        Log.e("JQ", t)
        try {
            // A new Gson parser is built for each response, and tickBean.data must be present;
            // otherwise the property access throws and the catch block ends the update.
            val tickBean = Gson().fromJson(t, GetPayTypeBean::class.java)
            activity.findViewById<TextView>(R.id.tv_pay_price).setText(tickBean.data.price)
            activity.findViewById<TextView>(R.id.tv_price).setText(tickBean.data.discountDesc)
            activity.upgradeKind = tickBean.data.isUpgradeKind
            activity.upgradeKindHint = tickBean.data.upgradeKindHint
            // Type 1 shows the discount label only when vipSype differs from activity.getType(1).
            // For example, type 1 with vipSype equal to getType(1) matches none of the branches,
            // so the chooser keeps its current state.
            if (type == 1&&vipSype != activity.getType(1)) {
                activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setTicketState(
                    1, "直降" + tickBean.data.discountDescDouble
                )
            } else if (type == 3) {
                // Types 3 and 2 pass their own number as the state with an empty label; any other
                // type leaves the chooser untouched.
                activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setTicketState(
                    3, ""
                )
            } else if (type == 2) {
                activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setTicketState(
                    2, ""
                )
            }
        }catch (e:Exception){

        }

    }
}
