/*
 * Shows an invite-friends reward screen. It fetches invite details from the network, fills two
 * counters and a progress image, and keeps the title, description, icon and a share link for
 * later. initView wires the buttons, inflates a share popup and a rule popup, and starts a
 * one-second countdown to the end of the current day that restarts when it runs out. Taps on the
 * invite and rule buttons create popup wrappers on first use and show them at the bottom of the
 * root layout. Taps on the four share targets register the matching SDK, share the stored fields,
 * close the share popup and record a tracking event.
 */
package com.daltarel.activity.my

import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.entity.InvIteFriendBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.PopuWindowUtils
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.content.HttpHeadUtils
import com.daltarel.netApi.ApiMethods
import kotlinx.android.synthetic.main.activity_invite_prize_actvity.*
import org.joda.time.DateTime
import org.joda.time.Duration

class InvitePrizeActvity : BaseActivity(), View.OnClickListener {
    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        requsetNetInviteFriendDetails()
    }

    /**
     * Requests invite details for the channel id taken from the header helper and renders them in
     * doOnNext; the observer receives mDisposables from the base activity.
     */
    private fun requsetNetInviteFriendDetails() {
        ApiMethods.instance.getInviteFriendDetails(HttpHeadUtils.getQuDaoId(this), object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JP", "---------getInviteFriendDetails------------->doOnNext: $t")
                // Parsing and every assignment below sit in one try, so a malformed body or a
                // missing data object is only logged; fields assigned before the failure keep
                // their new values and the rest keep their old ones.
                try {
                    val inviteFriendBean = Gson().fromJson(t, InvIteFriendBean::class.java)
                    val data = inviteFriendBean.data
                    tv_load_num.text = data.dlNum.toString()
                    tv_num.text = data.invitCount.toString()
                    //按已邀请人数显示对应的进度图片
                    when (data.invitCount) {
                        // Counts 0 to 4 each select their own image; any other value, 5 and above
                        // or negative, falls to the last image, so 7 invites shows invte_status5.
                        0 -> {
                            iv_status.setImageResource(R.mipmap.invte_status)
                        }
                        1 -> {
                            iv_status.setImageResource(R.mipmap.invte_status1)
                        }
                        2 -> {
                            iv_status.setImageResource(R.mipmap.invte_status2)
                        }
                        3 -> {
                            iv_status.setImageResource(R.mipmap.invte_status3)
                        }
                        4 -> {
                            iv_status.setImageResource(R.mipmap.invte_status4)
                        }
                        else -> iv_status.setImageResource(R.mipmap.invte_status5)
                    }
                    //分享数据
                    mShareLogo = data.icon
                    mShareTitle = data.title
                    mShareContent = data.desc
                    // The share link is built from the id of the saved user info plus fixed query
                    // parameters; it is only assigned here, so a share made before this response
                    // arrives uses the initial value.
                    mShareUrl = "invite.example/invite/invite-app?beginUser=" + App.app.infoSave?.id + "&user_source=r1463363" + "&platform=android"
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: getInviteFriendDetails-数据解析异常")
                }
            }

            // A network failure is only logged; the screen keeps its layout defaults and the
            // initial share fields.
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------getInviteFriendDetails------------>doOnError: " + e.message)
            }
        })
    }

    override fun initView() {
        // Records a tracking event each time the views are set up.
        BuryUtils.getInstance(this).setBury("3382")
        iv_retrun.setOnClickListener(this)
        tv_rule.setOnClickListener(this)
        tv_invite.setOnClickListener(this)
        //分享弹窗
        mPopuShareView = LayoutInflater.from(this).inflate(R.layout.popu_share_invite_layout, null)
        // Clicks on this view go to onClick, where no branch matches its id, so they end in the
        // empty else case.
        var view = mPopuShareView.findViewById<View>(R.id.asdaga)
        var cancel = mPopuShareView.findViewById<View>(R.id.rl_cancel)
        //微信
        mRlWeiXinSharePopu = mPopuShareView.findViewById(R.id.rl_weixin)
        //朋友圈
        mRlPengyouquanSharePopu = mPopuShareView.findViewById(R.id.rl_pengyouquan)
        //QQ好友
        mRlQQSharePopu = mPopuShareView.findViewById(R.id.rl_qq)
        //QQ空间
        mRlKongJianSharePopu = mPopuShareView.findViewById(R.id.rl_kongjian)
        view.setOnClickListener(this)
        cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mInstanceShare?.dismiss()
            }
        })

        //微信
        mRlWeiXinSharePopu = mPopuShareView.findViewById(R.id.rl_weixin)
        //朋友圈
        mRlPengyouquanSharePopu = mPopuShareView.findViewById(R.id.rl_pengyouquan)
        //QQ好友
        mRlQQSharePopu = mPopuShareView.findViewById(R.id.rl_qq)
        //QQ空间
        mRlKongJianSharePopu = mPopuShareView.findViewById(R.id.rl_kongjian)

        view.setOnClickListener(this)
        cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
            }

        })
        //微信
        mRlWeiXinSharePopu.setOnClickListener(this)
        //朋友圈
        mRlPengyouquanSharePopu.setOnClickListener(this)
        //QQ好友
        mRlQQSharePopu.setOnClickListener(this)
        //QQ空间
        mRlKongJianSharePopu.setOnClickListener(this)

        //加载规则弹窗View
        mPopuRuleView = LayoutInflater.from(this).inflate(R.layout.popu_invite_rule_layout, null)
        // mInstanceRules stays null until the rule button is first tapped, hence the safe call
        // when closing.
        val iv_cancel = mPopuRuleView.findViewById<View>(R.id.iv_cancel)
        iv_cancel.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                mInstanceRules?.dismiss()
            }
        })
        // post only queues the task on the main looper, so count, assigned just below, is set
        // before the first tick runs.
        mHandler.post(task)
        val startTime = DateTime()
        // withMaximumValue on millisOfDay gives 23:59:59.999 of the same day in the default zone;
        // at 23:59:00.000 the duration is 59999 ms, and standardSeconds truncates it to 59.
        val endTime = startTime.millisOfDay().withMaximumValue() //获取当前的天的最大时间
        val duration = Duration(startTime, endTime)
        count = duration.standardSeconds
    }

    private lateinit var mRlWeiXinSharePopu: View
    private lateinit var mRlPengyouquanSharePopu: View
    private var mInstanceShare: PopuWindowUtils? = null
    private var mInstanceRules: PopuWindowUtils? = null
    private lateinit var mRlQQSharePopu: View
    private lateinit var mRlKongJianSharePopu: View
    private var mShareTitle = ""
    private var mShareContent = ""
    private var mShareLogo: String? = ""
    private var mShareUrl: String? = ""
    private lateinit var mPopuShareView: View
    private lateinit var mPopuRuleView: View
    /**
     * Scratch map passed to DateUtils.getDaoJiShiMap on every tick.
     */
    var map: Map<String, String> = LinkedHashMap()
    /**
     * Seconds left in the countdown; task decrements it once per tick.
     */
    private var count: Long = 0
    /**
     * The handler is bound to the thread that constructs the activity, so task runs there and may
     * update views.
     */
    private val mHandler = Handler()
    override fun onDestroy() {
        super.onDestroy()
        // Removing the callback stops task from posting itself again after the activity is
        // destroyed.
        mHandler.removeCallbacks(task)
    }

    private val task = object : Runnable {
        override fun run() {
            val daoJiShiMap = DateUtils.getDaoJiShiMap(count, map)
            // The map's entries under keys "1" to "6" are joined in pairs into the three text
            // views.
            tv_time1.text = daoJiShiMap["1"].toString() + daoJiShiMap["2"].toString()
            tv_time3.text = daoJiShiMap["3"].toString() + daoJiShiMap["4"].toString()
            tv_time5.text = daoJiShiMap["5"].toString() + daoJiShiMap["6"].toString()
            // After 0 is shown the count becomes -1, which triggers a recount. Just after midnight
            // that yields about 86399 seconds for the new day, so the display never shows a
            // negative value.
            count--
            if (count == (-1).toLong()){
                //倒计时结束后，重新计算到当天结束的秒数
                val startTime = DateTime()
                val endTime = startTime.millisOfDay().withMaximumValue()
                val duration = Duration(startTime, endTime)
                count = duration.standardSeconds
            }
            // Re-posting keeps the loop running; the delay is a minimum, so ticks can drift later
            // under load.
            mHandler.postDelayed(this, 1000)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_invite_prize_actvity
    }

    /**
     * Clicks from the back icon, both buttons and the four share rows arrive here and are
     * dispatched by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_retrun -> finish()
            R.id.tv_rule -> {
                // The wrapper is created on the first tap only. Later taps show the same popup
                // again, but not while it is already visible.
                if (mInstanceRules != null && mInstanceRules!!.popuWindow != null) {
                    if (!mInstanceRules!!.popuWindow.isShowing) {
                        mInstanceRules!!.showAtLocation(this, mPopuRuleView, rl_invite_prize, Gravity.BOTTOM, -1, -2)
                    }
                } else {
                    // showPopuWindow is used the first time and showAtLocation afterwards, with
                    // the same view, anchor, gravity and size arguments.
                    mInstanceRules = PopuWindowUtils.getInstance(this)
                    mInstanceRules!!.showPopuWindow(this, mPopuRuleView, rl_invite_prize, Gravity.BOTTOM, -1, -2)
                }
            }
            R.id.tv_invite -> {
                // Same create-once-then-reuse pattern as the rule popup, here for the share popup.
                if (mInstanceShare != null && mInstanceShare!!.popuWindow != null) {
                    if (!mInstanceShare!!.popuWindow.isShowing) {
                        mInstanceShare!!.showAtLocation(this, mPopuShareView, rl_invite_prize, Gravity.BOTTOM, -1, -2)
                    }
                } else {
                    mInstanceShare = PopuWindowUtils.getInstance(this)
                    mInstanceShare!!.showPopuWindow(this, mPopuShareView, rl_invite_prize, Gravity.BOTTOM, -1, -2)
                }
            }
            R.id.rl_qq -> {

                // QQ friends and QQ zone both register the QQ SDK before every share, then close
                // the share popup and record their own tracking event.
                ThridShareUtils.getInstance(this).apply {
                    regQQ()
                    shareContentToQQ(mShareTitle, mShareLogo, mShareContent, mShareUrl) //分享网页
                }
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3385")
            }
            R.id.rl_kongjian -> {
                ThridShareUtils.getInstance(this).apply {
                    regQQ()
                    shareContentToQQkongjian(mShareTitle, mShareLogo, mShareContent, mShareUrl) //分享网页
                }
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3386")
            }
            R.id.rl_weixin -> {
                Log.e("tian","微信点击")
                // The two WeChat targets register the WeChat SDK and pass the link first, while
                // the QQ calls take the title first.
                ThridShareUtils.getInstance(this).apply {
                    regWeiXin()
                    shareNetImgToWeiXin(mShareUrl, mShareTitle, mShareContent, mShareLogo)
                }
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3383")
            }
            R.id.rl_pengyouquan -> {
                ThridShareUtils.getInstance(this).apply {
                    regWeiXin()
                    shareNetImgToFriendCricle(mShareUrl, mShareTitle, mShareContent, mShareLogo)
                }
                if (mInstanceShare != null) {
                    mInstanceShare!!.dismiss()
                }
                BuryUtils.getInstance(this).setBury("3384")
            }
            else -> {
            }
        }
    }
}
