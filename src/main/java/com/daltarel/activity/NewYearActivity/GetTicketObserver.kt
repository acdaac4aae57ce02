/*
 * Handles a successful ticket claim: it sets the lucky-draw state to 2 and opens the ticket
 * dialog, whose confirmation goes to TicketChoiceCallback. It then hides the claim button and
 * shows the alternate image with the no-ticket background.
 */
package com.daltarel.activity.NewYearActivity

import android.view.View
import android.widget.ImageView
import com.daltarel.R
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

class GetTicketObserver(
    val activity: ActivityActivity,
    list: MutableList<Disposable>?
) :
            BaseNewObserver<Any>(list) {
            override fun doOnNext(o: Any) {
                activity.setLuckyDrawState(2)
                NewYearDialog.showTicketDialog(
                    activity,
                    TicketChoiceCallback(this)
                )
                activity.findViewById<ImageView>(R.id.iv_get_ticket).visibility = View.GONE
                activity.findViewById<ImageView>(R.id.iv_get_ticket_other)
                    .visibility = View.VISIBLE
                activity.findViewById<ImageView>(R.id.iv_get_ticket_other)
                    .setBackgroundResource(R.mipmap.ic_get_ticket_no)
            }

            /**
             * Errors are ignored, so a failed claim leaves the button and draw state unchanged.
             */
            override fun doOnError(e: Throwable) {

            }
        }
