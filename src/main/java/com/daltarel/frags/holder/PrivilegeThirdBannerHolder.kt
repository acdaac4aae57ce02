/*
 * Implements a list row with a banner image and a three-part countdown that a Handler refreshes
 * once per second. The first setData call on a holder created with isStart false starts the
 * self-reposting task and calls adapter.setIsStart(). An attach-state listener removes the task
 * when the row leaves the window. If the task had been running, it is reposted on reattach from
 * the seconds left until the end of the day. Each setData call also sizes the banner to the screen
 * width less 10dp at a 0.56 height ratio.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.frags.adapter.PrivilegeVipAdapter
import com.scwang.smartrefresh.layout.util.SmartUtil

import java.util.HashMap

import kotlin.math.roundToInt

import org.joda.time.DateTime
import org.joda.time.Duration

class PrivilegeThirdBannerHolder(
    activity: Activity,
    adapter: PrivilegeVipAdapter,
    isStart: Boolean,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    var adapter: PrivilegeVipAdapter
    var isStart = false
    var callBack: OnclickCallBack
    var mactivity: Activity
    var iv: ImageView
    lateinit var timeShi: TextView
    lateinit var timeFen: TextView
    lateinit var timeMiao: TextView

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the holder, and
     * every tick runs on that thread.
     */
    private val mHandler: Handler = Handler()
    /**
     * count starts at 0, so the first tick shows the text for 0. It then drops to -1 and is reset
     * to the seconds remaining today.
     */
    private var count: Long = 0
    private var started = false
    /**
     * stopped becomes true only when a running task is removed on detach. Reattach restarts the
     * task only in that case.
     */
    private var stopped = false
    /**
     * The same map object is passed to getDaoJiShiMap2 on every tick.
     */
    val map = HashMap<String, String>()

    // Ticks once per second; when the countdown runs out it restarts with the seconds left until the end of the day
    private val task: Runnable = object : Runnable {
        override fun run() {
            val daoJiShiMap = DateUtils.getDaoJiShiMap2(count, map)
            timeShi.text = daoJiShiMap.get("1")
            timeFen.text = daoJiShiMap.get("2")
            timeMiao.text = daoJiShiMap.get("3")
            count = count - 1;
            // For example, at 23:00:00.000 the end value is 23:59:59.999, and standardSeconds
            // truncates the 3599.999 s gap to 3599.
            if (count == (-1).toLong()) {
                val end = DateTime().millisOfDay().withMaximumValue()
                count = Duration(DateTime(), end).standardSeconds

            }
            // Reposting itself keeps the task running until removeCallbacks is called.
            mHandler?.postDelayed(this, 1000)
        }
    }

    init {
        this.adapter = adapter
        this.isStart = isStart
        this.callBack = callBack
        mactivity = activity
        iv = itemView!!.findViewById(R.id.iv)

        timeShi = itemView!!.findViewById(R.id.time_shi)
        timeFen = itemView!!.findViewById(R.id.time_fen)
        timeMiao = itemView!!.findViewById(R.id.time_miao)

        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (stopped) {
                    stopped = false
                    val end = DateTime().millisOfDay().withMaximumValue()
                    count = Duration(DateTime(), end).standardSeconds
                    // Removing pending posts before posting keeps a single chain of ticks, so the
                    // countdown never runs twice as fast.
                    mHandler.removeCallbacks(task)
                    mHandler.post(task)
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (started) {
                    mHandler.removeCallbacks(task)
                    stopped = true
                }
            }
        })

    }

    override fun onClick(v: View?) {}

    /**
     * A holder created with isStart true never starts the task, so its started flag stays false
     * and detach leaves the Handler alone.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        if (!isStart) {
            isStart = true
            started = true
            mHandler?.post(task)
            adapter.setIsStart()
        }
        //Banner
        var bannerLP: LinearLayout.LayoutParams = iv.layoutParams as LinearLayout.LayoutParams
        bannerLP.width =
            ScreenUtils.getScreenWidth(activity) - SmartUtil.dp2px(10f)
        bannerLP.height =
            ((ScreenUtils.getScreenWidth(activity) - SmartUtil.dp2px(10f)) * 0.56).roundToInt()
        iv.layoutParams = bannerLP

    }

}
