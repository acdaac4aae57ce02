/*
 * Processes lucky-draw messages for ActivityNewActivity. On a LUCK_THING message it swaps the
 * animated image for the static one, records tracking event 4446 with the prize type, and opens
 * either the no-prize dialog or the prize dialog. Accepting a prize leads to
 * PrizeLocationActivity, filled with the user's stored name, phone and address. Other message
 * codes are ignored.
 */
package com.daltarel.activity.NewYearActivity

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.ImageView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.PrizeLocationActivity
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.utils.OnclickCallBack

/**
 * The no-argument Handler constructor binds to the Looper of the creating thread, so the handler
 * must be built on a thread that has one, such as the main thread.
 */
class ActivityMessageHandler(private val activity: ActivityNewActivity) : Handler() {
    override fun handleMessage(msg: Message) {
        //抽奖
        if (msg.what == activity.LUCK_THING) {
            activity.findViewById<ImageView>(R.id.iv_tic_info_gif).setVisibility(View.GONE)
            activity.findViewById<ImageView>(R.id.iv_tic_info).setVisibility(View.VISIBLE)
            // LUCK_TYPE 0 means no prize and is reported as s0 = "0". Any other value, for example
            // 2, is reported as s0 = "2" and passed to the prize dialog.
            if (activity.LUCK_TYPE == 0) {
                val data = LinkedHashMap<String, String>()
                data["s0"] = "0"
                BuryUtils.getInstance(activity).setOtherBury("4446", data)
                //未中奖
                ShowDialog.showPrizeHintDialog(activity, "3", object : OnclickCallBack {
                    override fun onItemClick(data: Any?) {
                    }
                })
            } else {
                val data = LinkedHashMap<String, String>()
                data["s0"] = activity.LUCK_TYPE.toString()
                BuryUtils.getInstance(activity).setOtherBury("4446", data)
                //中奖
                NewYearDialog.showLuckDialog(activity, activity.LUCK_TYPE, object : OnclickCallBack {
                    override fun onItemClick(data: Any?) {
                        val intent = Intent(activity, PrizeLocationActivity::class.java)
                        intent.putExtra("name", activity.info.realName)
                        intent.putExtra("phone", activity.info.phone)
                        intent.putExtra("location", activity.info.address)
                        // Request code 102 is how the activity's onActivityResult tells the prize
                        // location reply apart from other results.
                        activity.startActivityForResult(intent, 102)
                    }
                })
            }
        }

    }
}
