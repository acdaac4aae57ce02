/*
 * Reacts to a successful ticket claim on ActivityNewActivity by moving the lucky-draw state to 2,
 * opening the ticket dialog and swapping the claim button image for the claimed one. When the
 * dialog's item is clicked, the callback scrolls to the bottom and requests the pay type again for
 * whichever price option ac_price has chosen. The response body itself is not read; only its
 * arrival matters.
 */
package com.daltarel.activity.NewYearActivity

import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.daltarel.R
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.view.ActivityChooseNewPrice
import io.reactivex.disposables.Disposable

class ActivityGetTicketObserver(val activity: ActivityNewActivity,mDisposables: MutableList<Disposable>?) :
    BaseNewObserver<Any>(mDisposables) {


    override fun doOnNext(bean: Any) {
        activity.setLuckyDrawState(2)
        NewYearDialog.showTicketDialog(activity, object : OnclickCallBack {
            override fun onItemClick(data: Any?) {
                activity.findViewById<NestedScrollView>(R.id.sv).fullScroll(View.FOCUS_DOWN)
                // choosePos 0 sets the chooser's user flag and requests type 1. Positions 1 and 2
                // first set ticket state 5, then request type 1 and type 0 respectively, each
                // passing getType of the same position. Any other position does nothing.
                if (activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).choosePos == 0) {
                    activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setUser(true)
                    activity.getPayType(1, activity.getType(0))
                } else if (activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).choosePos == 1) {
                    activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setTicketState(5,"")
                    activity.getPayType(1, activity.getType(1))
                } else if (activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).choosePos == 2) {
                    activity.findViewById<ActivityChooseNewPrice>(R.id.ac_price).setTicketState(5,"")
                    activity.getPayType(0, activity.getType(2))
                }

            }
        })
        // These view changes run as soon as showTicketDialog returns, independent of whether the
        // dialog item is ever clicked.
        activity.findViewById<ImageView>(R.id.iv_get_ticket).setVisibility(View.GONE)
        activity.findViewById<ImageView>(R.id.iv_get_ticket_other).setVisibility(View.VISIBLE)
        activity.findViewById<ImageView>(R.id.iv_get_ticket_other).setBackgroundResource(R.mipmap.ic_get_ticket_no)

    }

    override fun doOnError(msg: Throwable) {

    }
}
