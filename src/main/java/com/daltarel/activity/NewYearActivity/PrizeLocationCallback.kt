/*
 * Opens PrizeLocationActivity prefilled with the real name, phone and address from the activity's
 * info, using request code 102 so the activity can receive the result. info must be non-null.
 */
package com.daltarel.activity.NewYearActivity

import android.content.Intent
import com.daltarel.activity.PrizeLocationActivity
import com.daltarel.common.utils.OnclickCallBack

internal class PrizeLocationCallback(private val owner: LuckHandler) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        val intent =
            Intent(owner.activity, PrizeLocationActivity::class.java)
        intent.putExtra("name", owner.activity.info!!.realName)
        intent.putExtra("phone", owner.activity.info!!.phone)
        intent.putExtra("location", owner.activity.info!!.address)
        owner.activity.startActivityForResult(intent, 102)
    }
}
