/*
 * Runs the membership purchase screen. Three tabs host personal, personal-business and business
 * recharge fragments, and each fragment hands its selected plan back through a callback that the
 * activity mirrors in a shared price bar. Pressing buy opens a full-screen popup where the user
 * picks WeChat or Alipay. The server then creates the order, and a flag in its reply decides
 * whether the payment SDK starts, a phone binding dialog opens, or user info is reloaded.
 * fragmentIndex links these steps: it picks which tab's data the price bar, popup and order read,
 * so a tab switch must set it before showPayUI runs. A separate campaign block fetches promotion
 * settings, ticks a once-per-second countdown on the same handler, and shows a campaign dialog on
 * the first attempt to leave.
 */
package com.daltarel.activity.my

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.azhon.appupdate.utils.LogUtil
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.ChatActivity
import com.daltarel.activity.NewYearActivity.NewYearDialog
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.my.frags.BusinessRechargeCenterFragment
import com.daltarel.activity.my.frags.PersonBusinessRechargeCenterFragment
import com.daltarel.activity.my.frags.PersonalRechargeFragment
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.NewPicDownLoadDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.entity.MonthDataBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.AllVipTypeBean
import com.daltarel.common.newNetWork.bean.BusinessVipData
import com.daltarel.common.newNetWork.bean.PersonBusinessVipData
import com.daltarel.common.newNetWork.bean.PersonalVipData
import com.daltarel.common.utils.ActivityTimeUtil
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.HmacSHA1
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.toast
import com.daltarel.common.utils.setImageCircle
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Implements the three fragment callback interfaces so each fragment can push its current plan
 * here. The callbacks only store the data and redraw the price bar, so the active tab index, not
 * the callback that fired, decides what appears on screen.
 */
class NewRechargeCenterActivity : BaseActivity(), View.OnClickListener,
    PersonalRechargeFragment.MySendValue, BusinessRechargeCenterFragment.MyBusinessSendValue, PersonBusinessRechargeCenterFragment.MyPersonBusinessSendValue {
    /**
     * Active tab: 0 personal, 1 business, 2 personal-business. This order differs from the
     * on-screen tabs (title1, title3, title2) and from jumpType (1, 3, 2), so a change to one
     * mapping must be matched in the others.
     */
    var fragmentIndex = 0;

    /**
     * Latest plan each fragment delivered. These are lateinit, so reading one before its fragment
     * has called back throws; the buy click checks isInitialized and showPayUI wraps its reads in
     * try for that reason.
     */
    lateinit var mPersonalVipData: PersonalVipData
    lateinit var mBusinessVipData: BusinessVipData
    lateinit var mPersonBusinessVipData: PersonBusinessVipData
    private var mPersonalRechargeFragment: PersonalRechargeFragment? = null
    private var mBusinessRechargeCenterFragment: BusinessRechargeCenterFragment? = null
    private var mPersonBusinessRechargeCenterFragment : PersonBusinessRechargeCenterFragment? = null
    private var mCurrentFragment: BaseFragment? = null
    /**
     * The header's vip_type as text, set in showUserInfo and compared by string equality with the
     * entries of the membership list.
     */
    lateinit var current_vipType: String
    /**
     * Overwritten by every order reply. Values 2 and 3 lead to a user-info reload instead of
     * payment, and any value other than 1 to 3 goes on to pay.
     */
    var pop_tencent_flag = 0 //1 需要校验手机号
    /**
     * Created anew by each showPhoneCheckDialog call. The code request, the bind request and
     * countDownTask read these views, so they must not run before that dialog has been shown once.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    lateinit var tv_confirm: TextView
    lateinit var et_code: EditText
    lateinit var et_phone: EditText
    lateinit var tv_get_code: TextView
    /**
     * Reassigned every time buy is pressed; fitPopupWindowOverStatusBar and the popup's own
     * listeners act on whichever instance is current.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Becomes true only when the monthly Alipay path is taken from the popup, and the customer
     * service button sets it back to false.
     */
    var isPayMonth = false;
    /**
     * Used for the stay-time stat sent on back and set in initData. stime, set in initView, feeds
     * the load-time stat in getvipLevel instead.
     */
    var readStartTime: Long = 0 //支付页面进入时间
    var stime: Long = 0L // 页面创建时间

    //特权期相关内容
    var shuangDanGoBeanNew: ShuangDanGoBeanNew? = null

    /**
     * Wires the header and tab clicks, picks the first tab from the intent, then inflates the
     * campaign views and starts their countdown. The campaign network callback later writes into
     * those views, so they must exist before it runs.
     */
    override fun initView() {
        stime = System.currentTimeMillis() // 初始化时间戳
        setStatusBarColor(isLightModel = false)
        //点击立即购买
        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener(this)

        //返回
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        //客服
        findViewById<ImageView>(R.id.iv_kefu).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_vip_title1).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_vip_title2).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_vip_title3).setOnClickListener(this)
        Log.i("showui", "111")
        showUI() //初始化UI
        //特权期相关内容
        showActivityDownTime()
    }

    private fun showUI() {
        // Defaults to 3 when the extra is missing, and any value outside 1 to 3 also falls back to
        // the business tab. The value is kept in the jumpType field.
        val jumpType = intent.getIntExtra("jumpType", 3)

        this.jumpType = jumpType
        when (jumpType) {
            1 -> {
                addTableUIFun(1)
                showPersonalFragment()
            }
            2 -> {
                addTableUIFun(2)
                showPersonalBusinessFragment()
            }
            3 -> {
                addTableUIFun(3)
                showBusinessFragment()
            }
            else -> {
                addTableUIFun(3)
                showBusinessFragment()
            }

        }
    }

    /**
     * Restyles the three tabs so the one at index (1, 2 or 3, in screen order) is highlighted with
     * the dark title colour, full opacity and its icon, while the others are dimmed to 0.55 alpha.
     * Every tab is resized to a third of the screen width and 37 dp high; for example, each tab is
     * 360 px wide on a 1080 px screen. Any other index leaves the tabs untouched.
     */
    private fun addTableUIFun(index: Int) {
        var cellWidth = ScreenUtils.getScreenWidth(this) / 3
        when (index) {
            1 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_5D3600))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip1).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip2).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip3).setTextSize(13F)
                val layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams // 首先获取layout的layoutParams对象
                layout.width = cellWidth //更新宽度
                layout.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .setLayoutParams(layout) //将layoutParams对象设置到layout中
                val layout2 = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams // 首先获取layout的layoutParams对象
                layout2.width = cellWidth //更新宽度
                layout2.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .setLayoutParams(layout2) //将layoutParams对象设置到layout中
                val layout3 = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams // 首先获取layout的layoutParams对象
                layout3.width = cellWidth //更新宽度
                layout3.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .setLayoutParams(layout3) //将layoutParams对象设置到layout中
                findViewById<ImageView>(R.id.iv_icon1).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_icon2).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_icon3).setVisibility(View.GONE)

                // Z is reset to 0 on all three tabs, so no tab is left raised over its neighbours
                // whichever one was selected before.
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).setZ(0F)
                findViewById<TextView>(R.id.tv_title_vip2).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip3).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip1).setAlpha(1.0F)

            }
            2 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_5D3600))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip1).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip2).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip3).setTextSize(13F)
                val layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams // 首先获取layout的layoutParams对象
                layout.width = cellWidth //更新宽度
                layout.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .setLayoutParams(layout) //将layoutParams对象设置到layout中
                val layout2 = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams // 首先获取layout的layoutParams对象
                layout2.width = cellWidth //更新宽度
                layout2.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .setLayoutParams(layout2) //将layoutParams对象设置到layout中
                val layout3 = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams // 首先获取layout的layoutParams对象
                layout3.width = cellWidth //更新宽度
                layout3.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .setLayoutParams(layout3) //将layoutParams对象设置到layout中
                findViewById<ImageView>(R.id.iv_icon1).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_icon2).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_icon3).setVisibility(View.GONE)

                findViewById<ConstraintLayout>(R.id.cl_vip_title3).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2).setZ(0F)
                findViewById<TextView>(R.id.tv_title_vip1).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip3).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip2).setAlpha(1.0F)
            }
            3 -> {
                findViewById<TextView>(R.id.tv_title_vip1).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip2).setTextColor(resources.getColor(R.color.color_942e00))
                findViewById<TextView>(R.id.tv_title_vip3).setTextColor(resources.getColor(R.color.color_5D3600))
                findViewById<TextView>(R.id.tv_title_vip1).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip2).setTextSize(13F)
                findViewById<TextView>(R.id.tv_title_vip3).setTextSize(13F)
                val layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1).layoutParams // 首先获取layout的layoutParams对象
                layout.width = cellWidth //更新宽度
                layout.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .setLayoutParams(layout) //将layoutParams对象设置到layout中
                val layout2 = findViewById<ConstraintLayout>(R.id.cl_vip_title2).layoutParams // 首先获取layout的layoutParams对象
                layout2.width = cellWidth //更新宽度
                layout2.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .setLayoutParams(layout2) //将layoutParams对象设置到layout中
                val layout3 = findViewById<ConstraintLayout>(R.id.cl_vip_title3).layoutParams // 首先获取layout的layoutParams对象
                layout3.width = cellWidth //更新宽度
                layout3.height = ScreenUtils.dip2px(this@NewRechargeCenterActivity, 37f)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .setLayoutParams(layout3) //将layoutParams对象设置到layout中
                findViewById<ImageView>(R.id.iv_icon3).setVisibility(View.VISIBLE)
                findViewById<ImageView>(R.id.iv_icon1).setVisibility(View.GONE)
                findViewById<ImageView>(R.id.iv_icon2).setVisibility(View.GONE)

                findViewById<ConstraintLayout>(R.id.cl_vip_title2).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title1).setZ(0F)
                findViewById<ConstraintLayout>(R.id.cl_vip_title3).setZ(0F)
                findViewById<TextView>(R.id.tv_title_vip2).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip1).setAlpha(0.55F)
                findViewById<TextView>(R.id.tv_title_vip3).setAlpha(1.0F)
            }
        }
    }

    /**
     * Loads the membership type list. On success it fills the header and reports the load time,
     * measured from stime to the reply, under stat 167 with s0 set to pay. A parse error or an
     * exception from showUserInfo lands in the catch, which also skips the stat.
     */
    private fun getvipLevel() {

        val ob = object :BaseObserver<String>(mDisposables){
            override fun doOnNext(t: String) {
                Log.e("JP", "---------get_all_vip_type_list------------->doOnNext: $t")
                try {
                    val allVipTypeBean = Gson().fromJson(t, AllVipTypeBean::class.java)

                    showUserInfo(allVipTypeBean)
                    val readEndTime = System.currentTimeMillis()
                    val paraMap: MutableMap<String, String> = LinkedHashMap()
                    paraMap["s0"] = "pay"
                    paraMap["st"] = (readEndTime - stime).toString()
                    val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
                    buryUtils.setOtherBury("167", paraMap)
                } catch (e: Exception) {
                    Log.e(
                        "JP",
                        "---------------------->doOnNext: get_pay_type-数据解析异常"
                    )
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_all_vip_type_list------------>doOnError: ${e.message}")
            }

        }
        ApiMethods.instance.get_all_vip_type_list(ob)
    }

    /**
     * Fills avatar, name and ID from the cached login info; with no cached info the name is empty
     * and the ID reads (ID:null). It then finds the list entry equal to the user's vip_type and
     * colours the tip by level: 666666 above 2, otherwise B4B4B4. No match leaves the colour as it
     * was, and a vip_type that is not a number makes toInt throw into getvipLevel's catch.
     */
    private fun showUserInfo(
        allVipTypeBean: AllVipTypeBean
    ) {
        val infoSave = App.getApp().infoSave
        findViewById<ImageView>(R.id.img_user).setImageCircle(this, infoSave?.avatar)
        findViewById<TextView>(R.id.tv_user_name).text = infoSave?.username

        findViewById<TextView>(R.id.tv_user_id).text = "(ID:${infoSave?.uniqueId})"

        current_vipType = "${infoSave?.vip_type}" //判断数据库中是什么vip_type

        val list = allVipTypeBean.list
        var size = list.size
        for (i in 0 until size) {
            if (list[i].vip_type == current_vipType) {//如果是当前的，找到对应的toptip
                var vip_type = current_vipType

                if (vip_type.toInt() > 2) {
                    findViewById<TextView>(R.id.tv_vip_tip).setTextColor(resources.getColor(R.color.color_666666))
                } else {
                    findViewById<TextView>(R.id.tv_vip_tip).setTextColor(resources.getColor(R.color.color_B4B4B4))
                }
                break
            }
        }
    }

    private fun showPersonalFragment() {
        // fragmentIndex is set before switching, so showPayUI reads this tab's data, whether the
        // fragment's callback or the onClick that follows calls it. The fragment comes from the
        // field, then from the fragment manager by tag (as after recreation), and is created only
        // when neither exists, so each tag holds one instance.
        fragmentIndex = 0;
        if (mPersonalRechargeFragment == null) {
            mPersonalRechargeFragment =
                supportFragmentManager.findFragmentByTag("PersonalRechargeFragment") as? PersonalRechargeFragment
        }
        if (mPersonalRechargeFragment == null) {
            mPersonalRechargeFragment = PersonalRechargeFragment()
        }
        switchFragment(
            mCurrentFragment,
            mPersonalRechargeFragment as BaseFragment,
            "PersonalRechargeFragment"
        )
    }

    private fun showPersonalBusinessFragment() {
        // Same pattern as showPersonalFragment, for index 2 under the personal-business tag.
        fragmentIndex = 2;
        if (mPersonBusinessRechargeCenterFragment == null) {
            mPersonBusinessRechargeCenterFragment =
                supportFragmentManager.findFragmentByTag("PersonBusinessRechargeCenterFragment") as? PersonBusinessRechargeCenterFragment
        }
        if (mPersonBusinessRechargeCenterFragment == null) {
            mPersonBusinessRechargeCenterFragment = PersonBusinessRechargeCenterFragment()
        }
        switchFragment(
            mCurrentFragment,
            mPersonBusinessRechargeCenterFragment as BaseFragment,
            "PersonBusinessRechargeCenterFragment"
        )
    }

    private fun showBusinessFragment() {
        // Same pattern as showPersonalFragment, for index 1 under the business tag.
        fragmentIndex = 1;
        if (mBusinessRechargeCenterFragment == null) {
            mBusinessRechargeCenterFragment =
                supportFragmentManager.findFragmentByTag("BusinessRechargeCenterFragment") as? BusinessRechargeCenterFragment
        }
        if (mBusinessRechargeCenterFragment == null) {
            mBusinessRechargeCenterFragment = BusinessRechargeCenterFragment()
        }
        switchFragment(
            mCurrentFragment,
            mBusinessRechargeCenterFragment as BaseFragment,
            "BusinessRechargeCenterFragment"
        )
    }

    /**
     * Hides the current fragment and shows the target, adding it to recharge_frameLayout with the
     * given tag the first time. Nothing happens when both are the same instance or the activity is
     * finishing. commitAllowingStateLoss avoids the exception a plain commit throws once state has
     * been saved, but that change is lost if the activity is then recreated.
     */
    private fun switchFragment(
        from: BaseFragment?,
        to: BaseFragment,
        tag: String?
    ) {
        if (from !== to && !isFinishing) {
            val transaction =
                supportFragmentManager.beginTransaction()
            if (from != null) {
                transaction.hide(from)
            }
            if (to.isAdded) {
                transaction.show(to)
                    .commitAllowingStateLoss()
            } else {
                transaction.add(
                    R.id.recharge_frameLayout,
                    to,
                    tag
                )
                    .commitAllowingStateLoss()
            }
            // Runs the transaction now rather than later, so to.isAdded is already true on the
            // next switch and the same fragment is never added twice.
            supportFragmentManager.executePendingTransactions()
            // Updated only after a real switch, so the next call hides the fragment that is
            // actually on screen.
            mCurrentFragment = to
        }
    }

    //接收value--成功的时候
    override fun personBusiness(data: PersonBusinessVipData) {
        // Callback from the personal-business fragment. The data is always stored, but showPayUI
        // only displays it while fragmentIndex is 2.
        LogUtils.e("shoudao xingxi")
        mPersonBusinessVipData = data
        showPayUI()
    }

    /**
     * Callback from the personal fragment. It is displayed only while fragmentIndex is 0;
     * otherwise it is kept until the user switches to that tab.
     */
    override fun personal(mess: PersonalVipData) {
        mPersonalVipData = mess
        showPayUI()
    }

    /**
     * Callback from the business fragment. It is displayed only while fragmentIndex is 1.
     */
    override fun business(data: BusinessVipData) {
        mBusinessVipData = data
        showPayUI()
    }

    /**
     * Redraws the bottom price bar from the active tab's data. On the personal and
     * personal-business tabs, ishug shows tv_hint and hides the price, tag, discount and the
     * disabled buy button; otherwise it shows the price bar and an enabled button styled for that
     * tab. The business tab always shows its button. When a fragment has not yet delivered data,
     * the lateinit read throws inside try and the views keep their previous state.
     */
    private fun showPayUI() {
        when (fragmentIndex) {
            0 -> {
                try {
                    if (mPersonalVipData.ishug) {
                        findViewById<TextView>(R.id.tv_hint).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_count_title).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_tag).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_money_count).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_youhui).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_to_pay).setTextColor(resources.getColor(R.color.color_5F5F5F))
                        findViewById<TextView>(R.id.tv_to_pay)
                            .setBackgroundResource(R.drawable.shape_zhifu_hui)
                        findViewById<TextView>(R.id.tv_to_pay).setClickable(false)
                        findViewById<TextView>(R.id.tv_to_pay).setVisibility(View.GONE)
                    } else {
                        findViewById<TextView>(R.id.tv_hint).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_count_title).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_tag).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_money_count).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_youhui).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_to_pay).setTextColor(resources.getColor(R.color.color_641F00))
                        findViewById<TextView>(R.id.tv_to_pay)
                            .setBackgroundResource(R.mipmap.ic_vip_pay_item1)
                        findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
                        findViewById<TextView>(R.id.tv_to_pay).setVisibility(View.VISIBLE)

                    }
                    findViewById<TextView>(R.id.tv_vip_tip).text = mPersonalVipData.hint
                    findViewById<TextView>(R.id.tv_money_count).text = mPersonalVipData.price
                    findViewById<TextView>(R.id.tv_youhui).text = mPersonalVipData.discountDesc
                } catch (e: Exception) {

                }
            }
            1 -> {
                findViewById<TextView>(R.id.tv_hint).setVisibility(View.GONE)
                findViewById<TextView>(R.id.tv_count_title).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_tag).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_money_count).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_youhui).setVisibility(View.VISIBLE)
                findViewById<TextView>(R.id.tv_to_pay).setTextColor(resources.getColor(R.color.color_292929))
                findViewById<TextView>(R.id.tv_to_pay)
                    .setBackgroundResource(R.mipmap.ic_vip_pay_item3)
                findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
                findViewById<TextView>(R.id.tv_to_pay).setVisibility(View.VISIBLE)
                try {
                    findViewById<TextView>(R.id.tv_vip_tip).text = mBusinessVipData.hint
                    findViewById<TextView>(R.id.tv_money_count).text = mBusinessVipData.price
                    findViewById<TextView>(R.id.tv_youhui).text = mBusinessVipData.discountDesc
                } catch (e: Exception) {
                    LogUtils.e("异常啦：")
                }
            }
            2 -> {
                try {
                    if (mPersonBusinessVipData.ishug) {
                        findViewById<TextView>(R.id.tv_hint).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_count_title).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_tag).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_money_count).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_youhui).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_to_pay).setTextColor(resources.getColor(R.color.color_5F5F5F))
                        findViewById<TextView>(R.id.tv_to_pay)
                            .setBackgroundResource(R.drawable.shape_zhifu_hui)
                        findViewById<TextView>(R.id.tv_to_pay).setClickable(false)
                        findViewById<TextView>(R.id.tv_to_pay).setVisibility(View.GONE)
                    } else {
                        findViewById<TextView>(R.id.tv_hint).setVisibility(View.GONE)
                        findViewById<TextView>(R.id.tv_count_title).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_tag).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_money_count).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_youhui).setVisibility(View.VISIBLE)
                        findViewById<TextView>(R.id.tv_to_pay).setTextColor(resources.getColor(R.color.color_5D3600))
                        findViewById<TextView>(R.id.tv_to_pay)
                            .setBackgroundResource(R.mipmap.ic_vip_pay_item2)
                        findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
                        findViewById<TextView>(R.id.tv_to_pay).setVisibility(View.VISIBLE)

                    }
                    // An empty hint leaves the previous tip text in place on this tab; the other
                    // two tabs overwrite it unconditionally.
                    if(mPersonBusinessVipData.hint.length > 0)
                        findViewById<TextView>(R.id.tv_vip_tip).text = mPersonBusinessVipData.hint
                    findViewById<TextView>(R.id.tv_money_count).text = mPersonBusinessVipData.price
                    findViewById<TextView>(R.id.tv_youhui).text =
                        mPersonBusinessVipData.discountDesc
                } catch (e: Exception) {
                    LogUtils.e("异常啦：")
                }
            }
        }
    }



    // 点击个人版/个人企业版时，若当前为企业版且未展示过弹窗或距上次勾选已满十天，则先展示换量弹窗
    override fun onClick(v: View?) {
        when (v?.id) {
            //立即购买
            R.id.tv_to_pay -> if (fragmentIndex == 0) {
                // Buy is ignored until the active tab's fragment has delivered its data. The
                // personal tab also requires the agreement that the fragment reports through
                // isAgree, and only then is the payment popup built.
                if (!this::mPersonalVipData.isInitialized) return
                if (!mPersonalVipData.isAgree) {
                    toast("请先同意相关协议")
                    return
                }
                initPopupWindow()
            } else {
                if ((fragmentIndex == 1 && !this::mBusinessVipData.isInitialized) || (fragmentIndex == 2 && !this::mPersonBusinessVipData.isInitialized)) return
                initPopupWindow()
            }

            // Switching to the business tab never triggers the promotion dialog. The fragment is
            // switched before showPayUI so that the price bar reads index 1.
            R.id.cl_vip_title3 -> {
                BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5219")
                showBusinessFragment()
                showPayUI()
                addTableUIFun(3)
            }
            R.id.cl_vip_title2 -> {
                BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5885")
                // The dialog appears only when leaving the business tab (fragmentIndex 1) and
                // either it was never recorded as shown or at least ten days have passed since the
                // stored time: 10 × 24 × 3600 × 1000 = 864,000,000 ms. A missing time reads as 0,
                // so once it has been cleared the difference always exceeds ten days and the
                // dialog shows again.
                val lastPopupTime = SpUtil.getLong(this, LAST_POPUP_TIME_KEY, 0L)
                val currentTime = Calendar.getInstance().timeInMillis
                val tenDays = 864000000L
                if (fragmentIndex == 1) {
                    if (!SpUtil.getBoolean(this, POPUP_SHOWN_KEY, false)) {
                        // istwo makes a confirm in the dialog open the personal-business tab;
                        // isfist is cleared so only one switch happens.
                        isfist = false
                        istwo = true
                        showChargeVipDialog()
                        Log.e("vio", "第一次显示")
                    } else {
                        Log.e("vio", "第二次显示")
                        // Example: a time stored three days ago gives 259,200,000 ms, which is
                        // below the limit, so the tab switches directly without the dialog.
                        if (currentTime - lastPopupTime >= tenDays) {
                            Log.e("vio", "时间大于十天")
                            isfist = false
                            istwo = true
                            showChargeVipDialog()
                        } else {
                            Log.e("vio", "时间小于十天")
                            Log.e("vio", currentTime.toString() + "行" + lastPopupTime.toString())
                            showPersonalBusinessFragment()
                            showPayUI()
                            addTableUIFun(2)
                        }
                    }
                } else {
                    showPersonalBusinessFragment()
                    showPayUI()
                    addTableUIFun(2)
                }
            }
            R.id.cl_vip_title1 -> {
                BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5218")
                val lastPopupTime = SpUtil.getLong(this, LAST_POPUP_TIME_KEY, 0L)
                val tenDays = 864000000L
                val currentTime = Calendar.getInstance().timeInMillis
                if (fragmentIndex == 1) {
                    if (!SpUtil.getBoolean(this, POPUP_SHOWN_KEY, false)) {
                        // Same check as for the personal-business tab, but here isfist routes a
                        // confirm to the personal tab.
                        isfist = true
                        istwo = false
                        showChargeVipDialog()
                        Log.e("vio", "第一次显示")
                    } else {
                        Log.e("vio", "第二次显示")
                        if (currentTime - lastPopupTime >= tenDays) {
                            isfist = true
                            istwo = false
                            Log.e("vio", "时间大于十天")
                            showChargeVipDialog()
                        } else {
                            Log.e("vio", "时间小于十天")
                            showPersonalFragment()
                            showPayUI()
                            addTableUIFun(1)
                        }
                    }
                } else {
                    showPersonalFragment()
                    showPayUI()
                    addTableUIFun(1)
                }
            }
            //客服
            R.id.iv_kefu -> {
                isPayMonth = false; //非连续包月
                // The customer service screen receives the user's membership name as vipTypeName.
                val intent = Intent(this, ChatActivity::class.java)
                val infoSave = App.getApp().infoSave
                intent.putExtra("vipTypeName",infoSave?.vipName)
                startActivity(intent)
                BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("3336")
            }
            //返回
            R.id.img_back -> {
                // With campaign data loaded, the first back tap shows the campaign dialog instead
                // of leaving. isFirst then stays true, so the next tap reports the stay time and
                // finishes. Tapping the dialog's action opens one of two campaign routes chosen by
                // activeVersion, and the version is passed along as text.
                if (!isFirst && shuangDanGoBeanNew != null) {
                    NewYearDialog.showShuangDanHome(
                        this,
                        viewPopu,
                        object : OnclickCallBack {
                            override fun onItemClick(o: Any?) {
                                if (shuangDanGoBeanNew!!.activeVersion == 1) {
                                    ARouter.getInstance()
                                        .build("/view/mine/ActivityNewActivity")
                                        .withString("formPoint", "3598")
                                        .withString("activeVersion",shuangDanGoBeanNew!!.activeVersion.toString())
                                        .navigation()
                                } else {
                                    ARouter.getInstance()
                                        .build("/view/mine/ActivityActivity")
                                        .withString("formPoint", "")
                                        .withString("activeVersion",shuangDanGoBeanNew!!.activeVersion.toString())
                                        .navigation()
                                }
                            }
                        })
                    isFirst = true
                    return
                }
                // Stay time in milliseconds since initData, for example 45000 after 45 s, reported
                // as ht under stat 3335.
                val readEndTime = System.currentTimeMillis()
                val paraMap: MutableMap<String, String> = LinkedHashMap()
                paraMap["ht"] = (readEndTime - readStartTime).toString() + ""
                val buryUtils = BuryUtils.getInstance(this)
                buryUtils.setOtherBury("3335", paraMap)
                finish()
            }
        }
    }

    /**
     * Shows the downgrade warning with the server's text. Confirming it places the order through
     * toGetOrder, the same as a direct purchase.
     */
    private fun showBusinessDialogFun(mess: String) {
        ShowDialog.showBusinessVipUpBuyDialog(this, mess, object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                toGetOrder()
            }
        })
    }

    /**
     * Records the order start in whole seconds under pay_start; upPoint later subtracts it from
     * the current time. type_pay 0 orders through WeChat and 1 through Alipay, and any other value
     * places no order.
     */
    private fun toGetOrder() {
        val sp = SharePreferenceHelp(this)
        sp.setStringValue("pay_start", (System.currentTimeMillis() / 1000).toString())
        if (fragmentIndex == 0) {
            if (mPersonalVipData.type_pay == 0) { //微信
                getWeChatOrder()
            } else if (mPersonalVipData.type_pay == 1) { //支付宝
                getZhiFuBao()
            }
        } else if (fragmentIndex == 1) {
            if (mBusinessVipData.type_pay == 0) {
                getWeChatOrder()
            } else if (mBusinessVipData.type_pay == 1) {
                getZhiFuBao()
            }
        }else if (fragmentIndex == 2) {
            if (mPersonBusinessVipData.type_pay == 0) {
                getWeChatOrder()
            } else if (mPersonBusinessVipData.type_pay == 1) {
                getZhiFuBao()
            }

        }
    }

    /**
     * Creates an Alipay order for the active tab's plan and coupon, with pay_origin taken from
     * origin, or android when origin is empty. The reply's pop_tencent_flag picks the next step: 1
     * asks for phone binding, 2 and 3 reload user info, and anything else starts payment and then
     * records stats. The buy button becomes clickable again on either outcome.
     */
    private fun getZhiFuBao() {
        val paramMap: MutableMap<String, String> = LinkedHashMap()
        paramMap["update"] = "1"
        val app = App.getApp()
        paramMap["uid"] = app.infoSave?.id.toString() + ""
        paramMap["pay_way"] = "alipay"
        if (!TextUtils.isEmpty(origin)) {
            paramMap["pay_origin"] = origin
        } else {
            paramMap["pay_origin"] = "android"
        }
        // Any index other than 0 or 1 falls through to the personal-business data.
        if (fragmentIndex == 0) {
            paramMap["type"] = mPersonalVipData.vipType
            paramMap["couponId"] = mPersonalVipData.couponId
        } else if (fragmentIndex == 1) {
            paramMap["type"] = mBusinessVipData.vipType
            paramMap["couponId"] = mBusinessVipData.couponId
        } else {
            paramMap["type"] = mPersonBusinessVipData.vipType
            paramMap["couponId"] = mPersonBusinessVipData.couponId
        }
        ApiMethods.instance.post_create_order(paramMap, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                findViewById<TextView>(R.id.tv_to_pay).isClickable = true
                try {
                    val aliPayBean = Gson().fromJson(t, AliPayBean::class.java)
                    pop_tencent_flag = aliPayBean.pop_tencent_flag
                    if (aliPayBean.pop_tencent_flag == 1) { //需要校验手机号
                        showPhoneCheckDialog()
                    } else if (aliPayBean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (aliPayBean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        // Payment starts before the stats are built, so an exception while
                        // building them is swallowed by the catch below after payment has already
                        // begun.
                        toAliPay(aliPayBean)
                        if (aliPayBean.pay_ways != null) {
                            val paramMap: MutableMap<String, String> = LinkedHashMap()
                            paramMap["s0"] = "ali"
                            paramMap["s1"] = aliPayBean.pay_ways.ali.stat
                            paramMap["s2"] = aliPayBean.pay_ways.ali.cost.toString() + ""
                            val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
                            buryUtils.setOtherBury("2361", paramMap)
                        }
                        val paramMap2: MutableMap<String, String> = LinkedHashMap()
                        paramMap2["userid"] = App.getApp().infoSave?.id.toString() + ""
                        paramMap2["orderid"] = aliPayBean.order_id.toString() + ""
                        paramMap2["item"] = "Ali_示例品牌会员"
                        // The price is taken as a whole number and multiplied by 100; for example,
                        // 30 becomes 3000.
                        paramMap2["amount"] = "" + (aliPayBean.price.toInt() * 100)
                        MobclickAgent.onEvent(this@NewRechargeCenterActivity, "__finish_payment", paramMap2)
                    }
                } catch (e: Exception) {
                }
            }

            override fun doOnError(e: Throwable) {
                findViewById<TextView>(R.id.tv_to_pay).isClickable = true
            }
        })
    }

    /**
     * Message.what value that tags Alipay results posted to mHandler.
     */
    val SDK_PAY_FLAG = 1
    val SDK_AUTH_FLAG = 2
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result is
     * handed to mHandler as a message with what set to SDK_PAY_FLAG. A null bean passes a null
     * order string to the SDK.
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@NewRechargeCenterActivity)
            val result = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString() + "")
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Receives the pay result messages, and countDownTask and task are also posted on it, which is
     * why onDestroy removes those runnables through it.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = PayAuthHandler(this)

    /**
     * Reports an Alipay outcome text with the time since pay_start. Both stamps are in seconds, so
     * the difference is multiplied by 1000 to give milliseconds; for example, start 1000 and now
     * 1012 give 12000. With no stored start the reported time is 0.
     */
    internal fun upPoint(mess: String) {
        val sp = SharePreferenceHelp(this@NewRechargeCenterActivity)
        var start = sp.getStringValue("pay_start")
        var costTime = 0
        if (start != null){
            costTime = ((System.currentTimeMillis() / 1000 - start.toInt()).toInt() * 1000)
        }

        val paramMap: MutableMap<String, String> = LinkedHashMap()
        paramMap["s0"] = "ali"
        paramMap["s1"] = mess
        paramMap["i0"] = costTime.toString() + "" //耗时
        val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
        buryUtils.setOtherBury("2361", paramMap)
    }

    /**
     * Adds s4 from the no_config preferences when TEQUAN_LUJING holds a non-empty value; otherwise
     * the map is left unchanged.
     */
    internal fun addParmMethod(paramMap: MutableMap<String, String>) {
        val sharedPreferences = getSharedPreferences("no_config", Activity.MODE_PRIVATE)
        val TequanLujing = sharedPreferences.getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(TequanLujing)) {
            paramMap["s4"] = TequanLujing.toString() + ""
        }
    }

    /**
     * Same flow as getZhiFuBao, but with pay_way set to wx and a WeChat order bean. A plain reply
     * goes to toWeixinPay before the stats are recorded.
     */
    private fun getWeChatOrder() {
        val paramMap: MutableMap<String, String> = LinkedHashMap()
        paramMap["update"] = "1"
        val app = App.getApp()
        paramMap["uid"] = app.infoSave?.id.toString() + ""
        paramMap["pay_way"] = "wx"
        if (!TextUtils.isEmpty(origin)) {
            paramMap["pay_origin"] = origin
        } else {
            paramMap["pay_origin"] = "android"
        }
        if (fragmentIndex == 0) {
            paramMap["type"] = mPersonalVipData.vipType
            paramMap["couponId"] = mPersonalVipData.couponId
        } else if (fragmentIndex == 1) {
            paramMap["type"] = mBusinessVipData.vipType
            paramMap["couponId"] = mBusinessVipData.couponId
        } else {
            paramMap["type"] = mPersonBusinessVipData.vipType
            paramMap["couponId"] = mPersonBusinessVipData.couponId
        }
        ApiMethods.instance
            .post_create_order(paramMap, object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    findViewById<TextView>(R.id.tv_to_pay).isClickable = true
                    try {
                        val WeXinOrderBean = Gson().fromJson(t, WexinOrderBean::class.java)
                        pop_tencent_flag = WeXinOrderBean.pop_tencent_flag
                        if (WeXinOrderBean.pop_tencent_flag == 1) { //需要校验手机号
                            showPhoneCheckDialog()
                        } else if (WeXinOrderBean.pop_tencent_flag == 2) {
                            requestNetGetUserinfo()
                        } else if (WeXinOrderBean.pop_tencent_flag == 3) {
                            requestNetGetUserinfo()
                        } else {
                            toWeixinPay(WeXinOrderBean)
                            if (WeXinOrderBean.pay_ways != null) {
                                val paramMap: MutableMap<String, String> = LinkedHashMap()
                                paramMap["s0"] = "wx"
                                paramMap["s1"] = WeXinOrderBean.pay_ways.wx.stat
                                paramMap["s2"] = WeXinOrderBean.pay_ways.wx.cost.toString() + ""
                                val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
                                buryUtils.setOtherBury("2361", paramMap)
                            }
                            val paramMap2: MutableMap<String, String> = LinkedHashMap()
                            paramMap2["userid"] = App.getApp().infoSave?.id.toString() + ""
                            paramMap2["orderid"] = WeXinOrderBean.order_id.toString() + ""
                            paramMap2["item"] = "wx_示例品牌会员"
                            paramMap2["amount"] = "" + (WeXinOrderBean.price.toInt() * 100)
                            MobclickAgent.onEvent(this@NewRechargeCenterActivity, "__finish_payment", paramMap2)
                        }
                    } catch (e: Exception) {
                    }
                }

                override fun doOnError(e: Throwable) {
                    findViewById<TextView>(R.id.tv_to_pay).isClickable = true
                }
            })
    }

    internal fun requestNetGetUserinfo() {
        // Reloads user info through UserInfoObserver, which receives this activity; it runs when
        // the order reply's flag is 2 or 3.
        ApiNewMethods.instance
            .requestNetGetUserInfo(UserInfoObserver(this, mDisposables))
    }

    //手机号验证dialog弹窗
    fun showPhoneCheckDialog() {
        // Builds the phone binding dialog and stores its views in the fields that the code
        // request, the bind request and countDownTask use. Requesting a code needs exactly 11
        // characters after trimming, while confirm sends the typed text untrimmed.
        val view = View.inflate(this@NewRechargeCenterActivity, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this@NewRechargeCenterActivity, view)
        et_phone = view.findViewById<View>(R.id.et_phone) as EditText
        et_code = view.findViewById<View>(R.id.et_code) as EditText
        tv_get_code = view.findViewById<View>(R.id.tv_get_code) as TextView
        tv_confirm = view.findViewById<View>(R.id.tv_confirm) as TextView
        tv_get_code.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val new = et_phone.text.toString().trim()
                if (new.length == 11) {
                    Log.e("tian", "success点击")
                    requestNetThridSendCode()
                }else{
                    CenterToast("请输入正确的手机号")
                }
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                requestNetThridBindPhone(et_phone.text.toString(),et_code.text.toString())
            }
        })
        downLoadDialog.show()
    }

    //绑定手机号
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        // Binds the phone with a signed request. The sign is an HMAC-SHA1, keyed with auth_key,
        // over POST, the path with the access token, a random nonce and the timestamp in seconds,
        // and the same nonce and timestamp are sent alongside it. infoSave!! throws when no login
        // info is cached.
        val app = App.getApp()
        val infoSave = app.infoSave
        val map: HashMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timestamp = System.currentTimeMillis() / 1000
        val signString =
            "POST" + "/v4/user/bind/phone?accessToken=" + infoSave!!.access_token + "&nonce=" + nonce + "&timestamp=" + timestamp + ""
        val sign = HmacSHA1.hmacSha1(infoSave.auth_key, signString)
        map["authKey"] = infoSave.auth_key
        map["nonce"] = nonce
        map["timestamp"] = timestamp.toString() + ""
        map["sign"] = sign
        map["platform"] = "pic"
        map["appVersion"] = app.appVersionName
        var deviceKey: String = ""
        deviceKey = infoSave.deviceKey
        // deviceKey falls back to an empty string when the cached key is null or empty.
        if (TextUtils.isEmpty(infoSave.deviceKey)) deviceKey = ""
        map["deviceKey"] = deviceKey
        map["bindType"] = "verifyCode"
        map["token"] = ""
        map["telNum"] = telNum //手机号
        map["telCode"] = telCode //验证码

        ApiNewMethods.instance
            .requestNetBindPhone(
                map,
                object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                    override fun doOnNext(t: ThridBindPhoneNewBean) {
                        // The dialog closes only on a successful bind; a failed bind keeps it open
                        // so the user can try again.
                        if (t.isIsBind) { //为true表示绑定成功
                            downLoadDialog.dismiss()
                            Toast.makeText(applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            )
    }

    //验证码
    private fun requestNetThridSendCode() {
        // Requests a binding code with the same signing scheme over the bindPhoneCode path,
        // passing the phone number separately. On success the button is disabled and the countdown
        // starts; on failure the button is re-enabled and the error message is shown.
        var deviceKey: String = ""
        val app = App.getApp()
        val infoSave = app.infoSave
        val map: HashMap<String, String> = HashMap()
        val nonce = RandomUtils.getSuiji()
        val timestamp = System.currentTimeMillis() / 1000
        val signString =
            "POST" + "/v4/login/bindPhoneCode?accessToken=" + infoSave?.access_token + "&nonce=" + nonce + "&timestamp=" + timestamp + ""
        val sign = HmacSHA1.hmacSha1(infoSave?.auth_key, signString)
        map["authKey"] = infoSave!!.auth_key
        map["nonce"] = nonce
        map["timestamp"] = timestamp.toString() + ""
        map["sign"] = sign
        map["platform"] = "pic"
        map["appVersion"] = app.appVersionName
        if (!TextUtils.isEmpty(infoSave.deviceKey)) deviceKey = infoSave.deviceKey
        map["deviceKey"] = deviceKey

        ApiNewMethods.instance
            .requestNetSendBindCode(map, et_phone.text.toString(),
                object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                    override fun doOnNext(t: NoDataBeanNew) {
                        try {
                            //开始倒计时
                            tv_get_code.isEnabled = false
                            // The first tick is posted immediately; each later tick schedules
                            // itself one second after the previous one.
                            tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                            mHandler.post(countDownTask)
                        } catch (e: Exception) {
                            Log.e("tian", "发送验证码:erro" + e.message)
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        tv_get_code.isEnabled = true
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }

    /**
     * Seconds left on the code button. It resets to 60 when the countdown ends, so the next
     * request counts down a full minute.
     */
    private var time = 60 //默认倒计时是60s
    /**
     * Each tick lowers time, shows it and schedules the next tick. Starting from 60, the first
     * tick shows 59. On the tick where time reaches -1, the tick just posted is removed and the
     * button's text, background and enabled state are restored.
     */
    private val countDownTask = object : Runnable {
        override fun run() {
            time--
            tv_get_code.text = "(" + time + "s)后重新获取"
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.text = "获取验证码"
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.isEnabled = true
            }
        }
    }

    /**
     * Passes the mobile number and bank card from checkBean to getUniqueId; UniqueIdObserver
     * receives this activity and the bean.
     */
    internal fun getUniqueId(checkBean: CheckBean) {
        ApiMethods.instance.getUniqueId(
            checkBean.mobile, checkBean.bank_card,
            UniqueIdObserver(this, checkBean, mDisposables)
        )
    }

    /**
     * Forwards the five values unchanged to threeCheck, whose reply goes to ThreeCheckObserver.
     */
    internal fun threeCheck(
        name: String,
        mobile: String,
        card_id: String,
        bank_card: String,
        unique_id: String
    ) {
        ApiMethods.instance.threeCheck(name, mobile, card_id, bank_card, unique_id,
            ThreeCheckObserver(this@NewRechargeCenterActivity, mDisposables))
    }


    /**
     * Builds a WeChat PayReq from the order's app parameters and sends it. The timestamp is turned
     * into text, so a null value becomes the text null. When WeChat is not installed, only a toast
     * appears and no request is sent.
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        val api = WXAPIFactory.createWXAPI(this@NewRechargeCenterActivity, null)
        api.registerApp("WECHAT_APP_ID_PLACEHOLDER")
        if (api.isWXAppInstalled) {
            val appParameters = wexinOrderBean?.wechatPay?.appParameters
            val request = PayReq()
            WXPayEntryActivity.setIsAi(false)
            request.appId = appParameters?.appid
            request.partnerId = appParameters?.partnerid
            request.prepayId = appParameters?.prepayid
            request.packageValue = appParameters?.`package`
            request.nonceStr = appParameters?.noncestr
            request.timeStamp = appParameters?.timestamp.toString() + ""
            request.sign = appParameters?.paySign
            api.sendReq(request)
        } else {
            showToast("请去安装微信，再进行支付")
        }
    }


    /**
     * Order origin from the intent extra. initData turns a missing extra, which toString renders
     * as null, back into an empty string, so orders then fall back to android.
     */
    var origin = "";//位置来源
    /**
     * Source tag for the pay-click stat. Unlike origin it is not reset, so a missing extra leaves
     * the text null, which counts as non-empty in the pay button handler.
     */
    var formto = "";//位置来源
    var jumpType = 1
    /**
     * Set once the campaign dialog has been shown on back; after that, back navigation leaves
     * normally.
     */
    var isFirst = false
    /**
     * Payment choice in the popup, 0 for WeChat and 1 for Alipay, copied into the active tab's
     * type_pay on every change.
     */
    var type_paly = 0


    override fun getLayoutId(): Int {
        return R.layout.activity_new_recharge_center
    }

    /**
     * Reports the stored point values, records the start time for the stay stat, reads origin and
     * formto, then starts the membership list and campaign requests.
     */
    override fun initData() {
        val p = SpUtilExceptUser.getString(this, "point")
        val pM = SpUtilExceptUser.getString(this, "pointM")

        val pramaMap: MutableMap<String, String> = HashMap()
        pramaMap["s0"] = p
        pramaMap["s1"] = pM
        val buryUtils =
            BuryUtils.getInstance(application);
        buryUtils.setOtherBury("6540", pramaMap);


        readStartTime = System.currentTimeMillis()
        formto = intent.getStringExtra("formto").toString() + ""
        origin = intent.getStringExtra("origin").toString() + ""
        if ("null" == origin) {
            origin = ""
        }
        getvipLevel()
        requsetNetShuangDanGoMethod()
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Registered only between onStart and onStop, so a recharge push event posted while the screen
     * is stopped does not reach it.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * An event tagged EVENT_PUSH_RECHARGE closes this screen; other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        when (event.tag) {
            EventTag.EVENT_PUSH_RECHARGE -> {
                finish()
            }
        }
    }

    /**
     * Campaign dialog content inflated by showActivityDownTime and handed to NewYearDialog on
     * back.
     */
    private lateinit var viewPopu: View

    //初始化 PopupWindow
    fun initPopupWindow() {
        // Builds and shows the full-screen payment popup for the active tab. On the personal tab
        // while PersonalRechargeFragment.isBuyMonth is set, the WeChat row is hidden and Alipay
        // drawn as selected; that path pays through open_ali_trade_pay and does not read type_pay.
        // Each opening resets the choice to WeChat for the active tab.
        val contentView: View = LayoutInflater.from(this).inflate(R.layout.popu_vip_pay, null, false)
        LogUtil.e("isMonthBuy",PersonalRechargeFragment.isBuyMonth)
        if (PersonalRechargeFragment.isBuyMonth && fragmentIndex == 0){
            contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility = View.GONE
            contentView.findViewById<View>(R.id.view_watch).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
        }else{
            if (fragmentIndex == 0 ||fragmentIndex == 1 ||fragmentIndex == 2 ){
                contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility = View.VISIBLE
                contentView.findViewById<View>(R.id.view_watch).visibility = View.VISIBLE
            }
        }

        // The popup fills the window in both directions and is not dismissed by outside touches.
        popupWindow = PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        // Must follow the assignment above, since it writes into the current popupWindow instance.
        fitPopupWindowOverStatusBar(true)
        val contentView1 = window.decorView

        // Anchored at the bottom of the window's decor view. The texts below are filled after the
        // popup is shown, which still updates it on screen.
        popupWindow.showAtLocation(contentView1, Gravity.BOTTOM, 0, 0)

        when (fragmentIndex) {
            0-> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mPersonalVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mPersonalVipData.discountDesc
            }
            1 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mBusinessVipData.discountDesc
            }
            2->{
                contentView.findViewById<TextView>(R.id.vip_pay_total_money).text = mPersonBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money).text = mPersonBusinessVipData.discountDesc

            }
        }
        /**关闭当前Dialog*/
        contentView.findViewById<ImageView>(R.id.img_vip_pay_delete).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    popupWindow.dismiss()
                }
            }
        )
        // Reset before any row is tapped, so a choice from an earlier popup does not carry over;
        // WeChat is the default.
        type_paly = 0
        Log.e("fragmentIndex",fragmentIndex.toString())
        when (fragmentIndex) {
            0-> {
                mPersonalVipData.type_pay = type_paly
            }
            1 -> {
                mBusinessVipData.type_pay = type_paly
            }
            2->{
                mPersonBusinessVipData.type_pay = type_paly
            }
        }
        /**选择支付宝支付*/
        contentView.findViewById<RelativeLayout>(R.id.new_rl_ali_pay).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    /**1为支付宝支付*/
                    type_paly = 1;
                    Log.e("fragmentIndex",fragmentIndex.toString())
                    when (fragmentIndex) {
                        0-> {
                            mPersonalVipData.type_pay = type_paly
                        }
                        1 -> {
                            mBusinessVipData.type_pay = type_paly
                        }
                        2->{
                            mPersonBusinessVipData.type_pay = type_paly
                        }
                    }
                    // Only the icons change here; toGetOrder reads the type_pay stored above.
                    contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
                    contentView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
                }
            }
        )
        /**选择微信支付*/
        contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    /**0为微信支付*/
                    type_paly = 0;
                    Log.e("fragmentIndex",fragmentIndex.toString())
                    when (fragmentIndex) {
                        0-> {
                            mPersonalVipData.type_pay = type_paly
                        }
                        1 -> {
                            mBusinessVipData.type_pay = type_paly
                        }
                        2->{
                            mPersonBusinessVipData.type_pay = type_paly
                        }
                    }
                    contentView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
                    contentView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
                }
            }
        )

        /**跳转到支付*/
        contentView.findViewById<TextView>(R.id.goto_vip_pay).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View?) {
                    popupWindow.dismiss()
                    // With no source tag the click is reported under 1454 without parameters;
                    // otherwise s0 is set to formto.
                    if (formto.isEmpty()){
                        val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
                        buryUtils.setBury("1454")
                    }else{
                        var pramaMap: MutableMap<String, String> = LinkedHashMap()
                        pramaMap["s0"] = formto
                        Log.e(TAG, "devlog: --------formto:" + formto)
                        val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
                        buryUtils.setOtherBury("1454", pramaMap)
                    }
                    // Personal tab: isIosRenew shows the renew dialog and stops; isBuyMonth opens
                    // the monthly Alipay signing and flags the fragment; otherwise a normal order
                    // is placed. On the other two tabs, isUpgradeKind first shows the downgrade
                    // warning, and only its confirm places the order.
                    if (fragmentIndex == 0) {
                        if (mPersonalVipData.isIosRenew) { //ios连续包月展示续费弹窗
                            showMonthVipUpdateDialog()
                        } else {
                            if (mPersonalVipData.isBuyMonth) { //支付宝包月
                                isPayMonth = true
                                open_ali_trade_pay()
                                mPersonalRechargeFragment?.isPayMonth = true
                            } else {
                                isPayMonth = false
                                toGetOrder() //微信和支付宝走该条
                            }
                        }
                    } else if (fragmentIndex == 1) {
                        if (mBusinessVipData.isUpgradeKind) { //降级弹窗提醒
                            popupWindow.dismiss()
                            showBusinessDialogFun(mBusinessVipData.upgradeKindHint)
                        } else {
                            BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5221")
                            toGetOrder()
                        }
                    }else if (fragmentIndex == 2) {
                        if (mPersonBusinessVipData.isUpgradeKind) { //降级弹窗提醒
                            popupWindow.dismiss()
                            showBusinessDialogFun(mPersonBusinessVipData.upgradeKindHint)
                        } else {
                            BuryUtils.getInstance(this@NewRechargeCenterActivity).setBury("5886")
                            toGetOrder()
                        }
                    }
                }
            }
        )
    }

    override fun onNewIntent(intent: Intent) {
        // Only the stored intent is replaced. The shown tab is not recalculated, because showUI
        // runs from initView.
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PersonalRechargeFragment opens the coupon list with this activity (request code 101),
        // so the chosen coupon arrives here and is handed on to the fragment.
        mPersonalRechargeFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 连续包月充值弹窗显示
     */
    private fun showMonthVipUpdateDialog() {
        // Passes the header name view's text as it reads at that moment.
        ShowDialog.showMonthVipUpdateDialog(
            this, findViewById<TextView>(R.id.tv_user_name).text.toString() + ""
        )
    }

    /**
     * Stores pay_month_start in milliseconds, unlike pay_start, which is in seconds. The request
     * always sends pay_origin android with the personal tab's vipType, and the reply's signing
     * link goes to toMonthBuyAliPay. Any exception there, including one from starting the Alipay
     * app, is logged by this catch.
     */
    private fun open_ali_trade_pay() { //更新支付宝包月
        val sp = SharePreferenceHelp(this)
        sp.setStringValue("pay_month_start", System.currentTimeMillis().toString())

        val paramMap: MutableMap<String, String> = LinkedHashMap()
        paramMap["uid"] = App.getApp().infoSave?.id.toString() + ""
        paramMap["pay_mode"] = "alipay"
        paramMap["pay_origin"] = "android"
        paramMap["type"] =  mPersonalVipData.vipType

        ApiMethods.instance.open_ali_trade_pay(paramMap,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e("JP", "---------包月------------->doOnNext: $t")
                    try {
                        val aliPayBean = Gson().fromJson(t, MonthDataBean::class.java)
                        toMonthBuyAliPay(aliPayBean)
                    } catch (e: Exception) {
                        Log.e(
                            "JP",
                            "---------------------->doOnNext: 包月接口-数据解析异常"
                        )
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------包月------------>doOnError: ${e.message}")
                }
            })
    }

    /**
     * 根据链接打开支付宝App进行包月签约
     *
     * @param aliPayBean
     */
    @Throws(UnsupportedEncodingException::class)
    private fun toMonthBuyAliPay(aliPayBean: MonthDataBean) {
        // Keeps only the query part of the gateway link, URL-encodes it as UTF-8 and places it in
        // sign_params of an alipays URI opened with ACTION_VIEW. A link without that exact prefix
        // is passed whole.
        val buryUtils = BuryUtils.getInstance(this@NewRechargeCenterActivity)
        buryUtils.setBury("3394")
        val repalceUrl =
            aliPayBean.alipayIframe.replace("https://openapi.alipay.com/gateway.do?", "")

        LogE(msg = "----------------------------------------->$repalceUrl")

        val uri = Uri.parse(
            "alipays://platformapi/" +
                    "startapp?appId=60000157&appClearTop=false&startMultApp=YES&sign_params=" +
                    URLEncoder.encode(repalceUrl, "utf-8")
        )
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field by reflection so the popup can lay out over
     * the status bar, on API 21 and above only. If the field is missing or inaccessible, the error
     * is printed and the popup keeps its default layout.
     */
    fun fitPopupWindowOverStatusBar(needFullScreen: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                val mLayoutInScreen = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
                mLayoutInScreen.isAccessible = true
                mLayoutInScreen.set(popupWindow, needFullScreen)
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    // 换量弹窗相关状态
    private var istwo = false
    /**
     * isfist and istwo record which tab the user was heading to when showChargeVipDialog opened;
     * exactly one of them is set before each showing.
     */
    private var isfist = false
    private var isPopupShown = false;
    /**
     * Preference keys shared by the click checks in onClick and the dialog actions below. Actions
     * 1 and 2 write the shown flag, and ticking or unticking the agreement writes or clears the
     * time.
     */
    private val POPUP_SHOWN_KEY = "popupShown"; // 弹窗显示状态的键
    private val LAST_POPUP_TIME_KEY: String = "lastPopupTime"
    /**
     * Handles the dialog's actions by the string passed back. 1 switches to the tab chosen in
     * onClick, marks the dialog shown and redraws the price bar. 2 only marks it shown. 3 toggles
     * the agreement flag, swaps its check image and stores or clears the time used by the ten-day
     * rule. 4 opens the membership explanation page, and other values do nothing.
     */
    private fun showChargeVipDialog() {

        ShowDialog.showChargeVipDialog(this, object: OnclickCallBack{
            override fun onItemClick(o: Any?) {
                if (o == "1" ){
                    // Either value of the agreement flag switches tabs the same way; the flag
                    // matters only through the time stored by action 3.
                    if (ShowDialog.isTongYiVipGuiZe == 1) {

                        if (istwo) {
                            var layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                            Log.e("chargeVipDialog", layout.isClickable.toString()+"cl_vip_title2")
                            addTableUIFun(2)
                            showPersonalBusinessFragment()
                        }
                        if (isfist) {
                            var layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                            Log.e("chargeVipDialog", layout.isClickable.toString()+"cl_vip_title1")
                            addTableUIFun(1)
                            showPersonalFragment()
                        }

                        savePopupShownState(true)
                    } else {
                        if (istwo) {
                            var layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                            Log.e("chargeVipDialog", layout.isClickable.toString()+"cl_vip_title2")
                            addTableUIFun(2)
                            showPersonalBusinessFragment()
                        }
                        if (isfist) {
                            var layout = findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                            Log.e("chargeVipDialog", layout.isClickable.toString()+"cl_vip_title1")
                            addTableUIFun(1)
                            showPersonalFragment()
                        }

                        savePopupShownState(true)
                    }
                    // Runs after the switch, so the price bar reads the newly selected tab.
                    showPayUI()
                }else if(o == "2"){
                    savePopupShownState(true)

                }else if(o == "3"){
                    // 处理同意规则按钮的点击事件
                    // 在这里执行勾选操作
                    if (ShowDialog.isTongYiVipGuiZe == 0) {
                        ShowDialog.isTongYiVipGuiZe = 1;
                    } else {
                        ShowDialog.isTongYiVipGuiZe = 0;
                    }

                    if (ShowDialog.isTongYiVipGuiZe == 0) {
                        ShowDialog.charge_img_agress.setImageResource(R.mipmap.un_se_xieyi);

                        // With no stored time the ten-day check sees 0, so the dialog returns on
                        // the next eligible click.
                        clearLastPopupTime();
                    } else {
                        ShowDialog.charge_img_agress.setImageResource(R.mipmap.yiliuba_payselectimg);

                        // Ticking starts the ten-day quiet period from now.
                        saveLastPopupTime();
                    }
                }else if (o == "4"){
                    ARouter.getInstance()
                        .build("/view/VipInformationActivity")
                        .withString("url","https://h5-test.vendor.example/daltarel_page?pagetype=vipexplain&current=business")
                        .navigation()
                }
            }
        })
    }
    private fun saveLastPopupTime() {
        val calendar = Calendar.getInstance()
        val currentTime = calendar.timeInMillis
        SpUtil.putLong(this, LAST_POPUP_TIME_KEY, currentTime)
    }

    private fun clearLastPopupTime() {
        SpUtil.remove(this, LAST_POPUP_TIME_KEY)
    }

    private fun savePopupShownState(isShown: Boolean) {
        SpUtil.putBoolean(this, POPUP_SHOWN_KEY, isShown); // 保存弹窗显示状态
    }

    //特权期相关业务逻辑 s
    override fun onDestroy() {
        // Stops both the campaign countdown and the code countdown, so no tick writes to views
        // after the screen is gone.
        super.onDestroy()
        mHandler.removeCallbacks(task)
        mHandler.removeCallbacks(countDownTask)
    }


    /**
     * Fetches campaign settings and keeps them for the back dialog. It sets the tip colour from
     * popDescFontColor, falling back to black when that value cannot be parsed, then applies
     * colours, images and the end time in activityFun. Request errors are ignored.
     */
    private fun requsetNetShuangDanGoMethod() {
        try {
            ApiNewMethods.instance
                .requestNetShuangDanGo(object :
                    BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
                    override fun doOnNext(t: ShuangDanGoBeanNew) {
                        shuangDanGoBeanNew = t
                        try {
                            tv_activity_tip.setTextColor(Color.parseColor(t.popDescFontColor))
                        } catch (e: Exception) {
                            tv_activity_tip.setTextColor(Color.parseColor("#000000"))
                        }
                        activityFun(t)
                    }

                    override fun doOnError(e: Throwable) {

                    }
                })
        } catch (e: Exception) {
            Log.e("tian", "双诞请求数据报错erro:" + e.message)
        }
    }

    /**
     * Views inside viewPopu, assigned in showActivityDownTime; they exist only after initView has
     * run it.
     */
    private lateinit var time1: TextView
    private lateinit var time2: TextView
    private lateinit var time3: TextView
    private lateinit var tv_1_shuangdan: TextView
    private lateinit var tv_2_shuangdan: TextView
    private lateinit var tv_3_shuangdan: TextView
    private lateinit var iv_img1: ImageView;
    private lateinit var iv_img2: ImageView;
    private lateinit var iv_img3: ImageView;
    private lateinit var ivBack: ImageView;
    private lateinit var iv_go: ImageView;
    lateinit var tv_activity_tip: TextView
    /**
     * Inflates the campaign dialog content, looks up its views and starts the countdown at the
     * seconds left until the last millisecond of today. At 23:00:00 that is 3599 s, because
     * standardSeconds drops the 0.999 s remainder.
     */
    private fun showActivityDownTime() {

        viewPopu = View.inflate(this, R.layout.popu_shuangdan_layout, null)
        time1 = viewPopu.findViewById(R.id.tv_time1)!!
        time2 = viewPopu.findViewById(R.id.tv_time2)!!
        time3 = viewPopu.findViewById(R.id.tv_time3)!!
        tv_1_shuangdan = viewPopu.findViewById(R.id.tv_1)!!
        tv_2_shuangdan = viewPopu.findViewById(R.id.tv_2)!!
        tv_3_shuangdan = viewPopu.findViewById(R.id.tv_3)!!
        iv_img1 = viewPopu.findViewById(R.id.iv_img1);
        iv_img2 = viewPopu.findViewById(R.id.iv_img2);
        iv_img3 = viewPopu.findViewById(R.id.iv_img3);
        ivBack = viewPopu.findViewById(R.id.iv_back);
        iv_go= viewPopu.findViewById(R.id.iv_go);
        tv_activity_tip= viewPopu.findViewById(R.id.tv_activity_tip);

        val endTime: DateTime = DateTime().millisOfDay().withMaximumValue()//当天的最后时刻
        //当前时间到今天结束时间的秒数
        val duration = Duration(DateTime(), endTime)
        count = duration.standardSeconds
        mHandler.post(task)
    }

    /**
     * Seconds left in the countdown. task decrements it, and activityFun can replace it with the
     * time left until the campaign closes.
     */
    private var count = 0L

    /**
     * True when the campaign closes today; the countdown then stops at zero instead of rolling
     * over to the next day.
     */
    private var isToday = false; //是否是今天

    /**
     * Map handed to DateUtils on each tick; the three time views read keys 1, 2 and 3 of the map
     * it returns.
     */
    val map: HashMap<String, String> = HashMap()

    /**
     * Ticks once per second: shows count, then decrements it. On an ordinary day, reaching -1
     * restarts the count at the seconds left in the new day; with isToday set, no further tick is
     * posted. Example: count 1 shows 1 and becomes 0, the next tick shows 0 and count becomes -1,
     * and with isToday the countdown stops there.
     */
    private val task = object : Runnable {
        override fun run() {
            val daoJiShiMap = DateUtils.getDaoJiShiMap2(count, map)
            time1.text = daoJiShiMap["1"]
            time2.text = daoJiShiMap["2"]
            time3.text = daoJiShiMap["3"]

            count--

            if (count == -1L && !isToday) { //当天倒计时结束，开启下一天计时
                val endTime: DateTime =
                    DateTime().millisOfDay().withMaximumValue()//当天的最后时刻
                //当前时间到今天结束时间的秒数
                val duration = Duration(DateTime(), endTime)
                count = duration.standardSeconds
            }

            if (!isToday || count != -1L) { //不是今天没结束  ||  是今天只要没结束
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    /**
     * Applies the campaign's colours and images to the dialog views, each only when its value is
     * non-empty. If the campaign is shown and its close time in seconds falls today, count becomes
     * the seconds until then and isToday stops the rollover; for example, a close at 18:00 when it
     * is 17:00 gives 3600. Otherwise count resets to the end of today, and a close time of 0
     * leaves it unchanged.
     */
    private fun activityFun(bean: ShuangDanGoBeanNew) {

        if (!TextUtils.isEmpty(bean.popFontColor)) { //倒计时颜色
            time1.setTextColor(Color.parseColor(bean.popFontColor))
            time2.setTextColor(Color.parseColor(bean.popFontColor))
            time3.setTextColor(Color.parseColor(bean.popFontColor))
        }

        if (!TextUtils.isEmpty(bean.popDescFontColor)) { //副标题颜色
            tv_1_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
            tv_2_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
            tv_3_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
        }

        if (!TextUtils.isEmpty(bean.popImg)) { //弹窗背景
            GlideUtils.showImage(this, bean.popImg, ivBack)
        }
        if (!TextUtils.isEmpty(bean.popItemImg)) { //透明背景
            GlideUtils.showImage(this, bean.popItemImg, iv_img1)
        }
        if (!TextUtils.isEmpty(bean.popItemImg)) { //透明背景
            GlideUtils.showImage(this, bean.popItemImg, iv_img2)
        }
        if (!TextUtils.isEmpty(bean.popItemImg)) { //透明背景
            GlideUtils.showImage(this, bean.popItemImg, iv_img3)
        }
        if (!TextUtils.isEmpty(bean.popButtonImg)) { //立即开通
            GlideUtils.showImage(this, bean.popButtonImg, iv_go)
        }
        if (bean.isIndexShow) {
            if (bean.closeDate != 0L) {
                if (ActivityTimeUtil.isToday(bean.closeDate * 1000)) {
                    val nowTime = (Date().time / 1000)
                    count = bean.closeDate - nowTime
                    isToday = true
                } else {
                    val endTime: DateTime =
                        DateTime().millisOfDay().withMaximumValue()//当天的最后时刻
                    //当前时间到今天结束时间的秒数
                    val duration = Duration(DateTime(), endTime)
                    count = duration.standardSeconds
                }
            }
        }

    }

    /**
     * Same rule as the back icon: the first press with campaign data shows the campaign dialog and
     * sets isFirst, and later presses leave. Unlike the icon, this path reports no stay time.
     */
    override fun onBackPressed() {
        if (isFirst || shuangDanGoBeanNew == null) {
            super.onBackPressed()
        } else {
            NewYearDialog.showShuangDanHome(
                this,
                viewPopu,
                object : OnclickCallBack {
                    override fun onItemClick(o: Any?) {
                        if (shuangDanGoBeanNew!!.activeVersion == 1) {
                            ARouter.getInstance()
                                .build("/view/mine/ActivityNewActivity")
                                .withString("formPoint", "3598")
                                .withString("activeVersion",shuangDanGoBeanNew!!.activeVersion.toString())
                                .navigation()
                        } else {
                            ARouter.getInstance()
                                .build("/view/mine/ActivityActivity")
                                .withString("formPoint", "")
                                .withString("activeVersion",shuangDanGoBeanNew!!.activeVersion.toString())
                                .navigation()

                        }

                    }
                })
            isFirst = true
        }
    }

    //特权期相关业务逻辑 e
}
