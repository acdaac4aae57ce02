/*
 * Handler on the creating thread's looper that ends the lucky-draw animation when the activity
 * sends LUCK_THING. It hides the GIF, shows the static image and records event 4446 with the prize
 * type under s0, then opens a dialog for that result.
 */
package com.daltarel.activity.NewYearActivity

import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.dialog.ShowDialog
import java.util.LinkedHashMap

class LuckHandler(val activity: ActivityActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        if (msg.what == activity.LUCK_THING) {
            activity.findViewById<ImageView>(R.id.iv_tic_info_gif).visibility = View.GONE
            activity.findViewById<ImageView>(R.id.iv_tic_info).visibility = View.VISIBLE
            // LUCK_TYPE 0 shows the prize hint dialog with "3" and a callback that does nothing.
            // Any other value opens the luck dialog, whose click leads to the prize address
            // screen.
            if (activity.LUCK_TYPE == 0) {
                val maps: MutableMap<String, String> = LinkedHashMap()
                maps["s0"] = "0"
                BuryUtils.getInstance(activity).setOtherBury("4446", maps)
                ShowDialog.showPrizeHintDialog(
                    activity,
                    "3", NoOpCallback
                )
            } else {
                val maps: MutableMap<String, String> = LinkedHashMap()
                maps["s0"] = "" + activity.LUCK_TYPE
                BuryUtils.getInstance(activity).setOtherBury("4446", maps)
                NewYearDialog.showLuckDialog(
                    activity,
                    activity.LUCK_TYPE,
                    PrizeLocationCallback(this)
                )
            }
        }
    }

}
