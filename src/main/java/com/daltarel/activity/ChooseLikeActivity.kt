/*
 * Lets the user pick one option from a three-column grid and save it. initData creates the
 * adapter, loads the option list through ApiNewMethods and wires the back, cancel and save
 * buttons. The adapter reports taps through onItemClick, which updates chooseId. Saving sends
 * chooseId to the server, and only on success does it record an event, post EVENT_PUSH_HOME_TOP on
 * EventBus and close the screen.
 */
package com.daltarel.activity

import android.graphics.Color
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.ChooseLikeAdapter
import com.daltarel.activity.eventbus.EVENT_PUSH_HOME_TOP
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.bean.UserLikeList
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.netApi.ApiNewMethods
import org.greenrobot.eventbus.EventBus
import kotlin.math.roundToInt

class ChooseLikeActivity : BaseActivity(), OnclickCallBack {
    /**
     * Holds the preselected option from the "chooseId" extra. It is passed to the adapter with the
     * list and replaced on each tap.
     */
    @JvmField
    var chooseId: String? = ""
    /**
     * Assigned at the start of initData; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ChooseLikeAdapter
    override fun initView() {
        setStatusBarColor(Color.parseColor("#00012E"))
        // Zero clears every systemUiVisibility flag set on the decor view before this point.
        window.decorView.systemUiVisibility = 0
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        val params =
            findViewById<ImageView>(R.id.iv_like_bg).layoutParams as RelativeLayout.LayoutParams
        params.width = ScreenUtils.getScreenWidth(this)
        // The height is a fixed fraction of the screen width: on a 1080 px wide screen it becomes
        // round(491.4) = 491 px.
        params.height = (ScreenUtils.getScreenWidth(this) * 0.455).roundToInt()
        findViewById<ImageView>(R.id.iv_like_bg).layoutParams = params
    }

    override fun initData() {
        // The activity passes itself both as the context and as the OnclickCallBack that receives
        // taps.
        adapter = ChooseLikeAdapter(this, this)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // The adapter is assigned before the request starts, so doOnNext can safely call
        // adapter.init.
        getData()
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_no).setOnClickListener {
            val map = HashMap<String, String>()
            map.put("s0", "取消")
            // Cancel and save both log event "3872" and differ only in the s0 value.
            BuryUtils.getInstance(this).setOtherBury("3872", map)
            finish()
        }
        findViewById<TextView>(R.id.tv_yes).setOnClickListener {
            val map = HashMap<String, String>()
            map.put("s0", "保存")
            BuryUtils.getInstance(this).setOtherBury("3872", map)
            // Unlike cancel, save does not finish here; the screen closes only after the server
            // accepts the choice.
            sendChoose()
        }
    }

    fun getData() {
        ApiNewMethods.instance
            .userLikeList(object : BaseObserver<UserLikeList>(null) {
                override fun doOnNext(t: UserLikeList) {
                    adapter.init(t.list, chooseId)
                }

                override fun doOnError(e: Throwable) {

                }

            })
    }

    override fun onItemClick(data: Any?) {
        // This only records the selection; nothing is sent until save is pressed.
        chooseId = data.toString()
    }

    fun sendChoose() {
        ApiNewMethods.instance
            .sendLikeChoose(chooseId.toString(), object : BaseObserver<Any>(null) {
                override fun doOnNext(t: Any) {
                    val map = java.util.HashMap<String, String>()
                    map["s0"] = chooseId.toString()
                    BuryUtils.getInstance(this@ChooseLikeActivity)
                        .setOtherBury("3873", map)
                    val event = MyMessageEvent()
                    event.tag = EVENT_PUSH_HOME_TOP
                    // Posted before finish, so subscribers are notified while this screen is still
                    // open.
                    EventBus.getDefault().post(event)
                    finish()
                }

                override fun doOnError(e: Throwable) {

                }

            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_choose_like
    }
}
