/*
 * After the ticket dialog is confirmed, scrolls the page to the bottom and requests the pay type
 * for the option chosen in the price selector.
 */
package com.daltarel.activity.NewYearActivity

import android.view.View
import androidx.core.widget.NestedScrollView
import com.daltarel.R
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.view.ActivityChoosePrice

internal class TicketChoiceCallback(private val owner: GetTicketObserver) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        owner.activity!!.findViewById<NestedScrollView>(R.id.sv).fullScroll(View.FOCUS_DOWN)
        // choosePos 0 sets user mode and requests type 1 with getType(0). Positions 1 and 2 set
        // ticket state 5 and request types 1 and 0 with getType(1) and getType(2). Any other
        // position only scrolls.
        if (owner.activity!!.findViewById<ActivityChoosePrice>(R.id.ac_price).choosePos == 0) {
            owner.activity!!.findViewById<ActivityChoosePrice>(R.id.ac_price).setUser(true)
            owner.activity!!.getPayType(1, owner.activity!!.getType(0))
        } else if (owner.activity!!
                .findViewById<ActivityChoosePrice>(R.id.ac_price).choosePos == 1
        ) {
            owner.activity!!.findViewById<ActivityChoosePrice>(R.id.ac_price)
                .setTicketState(5, "")
            owner.activity!!.getPayType(1, owner.activity!!.getType(1))
        } else if (owner.activity!!
                .findViewById<ActivityChoosePrice>(R.id.ac_price).choosePos == 2
        ) {
            owner.activity!!.findViewById<ActivityChoosePrice>(R.id.ac_price)
                .setTicketState(5, "")
            owner.activity!!.getPayType(0, owner.activity!!.getType(2))
        }
    }
}
