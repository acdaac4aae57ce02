/*
 * Runs a VIP recharge screen: a three-tab header that swaps two child fragments inside
 * recharge_frameLayout, a payment-method popup, order creation that launches Alipay or WeChat
 * payment, a phone-binding dialog with a 60-second code countdown, and a per-second countdown for
 * promotion views. Child fragments hand their selected plan back through the personal, business
 * and personBusiness callbacks. These fill lateinit data fields that the popup, toGetOrder and
 * both order requests read according to fragmentIndex. The countdown views are inflated by
 * showActivityDownTime in initView, and they must exist before the promotion request started from
 * initData delivers its callback. A single main-thread Handler receives Alipay results and drives
 * both countdowns.
 */
package com.daltarel.frags

import android.content.Context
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
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.alipay.sdk.app.PayTask
import com.azhon.appupdate.utils.LogUtil
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.OaID.Rom
import com.daltarel.R
import com.daltarel.activity.ChatActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.my.frags.PersonalRechargeFragment
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.dialog.NewPicDownLoadDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.AppParameters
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
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.setImageCircle
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.toast
import com.daltarel.common.utils.CenterToast
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.analytics.MobclickAgent

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.LinkedHashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Receives the three child-fragment callback interfaces. Each child hands its selected plan back
 * through one callback, and the matching lateinit data field stays unset until that callback
 * fires, so reading it earlier throws UninitializedPropertyAccessException.
 */
class NewRechargeCenterFragment : BaseFragment(), View.OnClickListener,
    PersonalRechargeFragment.MySendValue,
    NewBusinessRechargeCenterFragment.MyBusinessSendValue,
    NewPersonBusinessRechargeCenterFragment.MyPersonBusinessSendValue {
    /**
     * Cached child instances, null until first shown and then reused, so each tab switch hides and
     * shows the same fragment instead of adding a new one.
     */
    private var mBusinessRechargeCenterFragment: NewBusinessRechargeCenterFragment? = null
    private var mNewPersonBusinessRechargeCenterFragment: NewPersonBusinessRechargeCenterFragment? =
        null

    /**
     * The child currently visible in recharge_frameLayout; switchFragment hides it before showing
     * the next one and then replaces this reference.
     */
    private var mCurrentFragment: BaseFragment? = null
    lateinit var mPersonalVipData: PersonalVipData
    lateinit var mBusinessVipData: BusinessVipData
    lateinit var mPersonBusinessVipData: PersonBusinessVipData
    /**
     * Selects which plan data the pay flow reads: 0 for mPersonalVipData, 1 for mBusinessVipData,
     * 2 for mPersonBusinessVipData. In this class, showBusinessFragment assigns 1 and
     * showPersonalBusinessFragment assigns 2.
     */
    var fragmentIndex = 1
    var jumpType = 1

    /**
     * SpUtil key for a boolean recording that a tab-1 tap was diverted to tab 2; read in onClick
     * and written by savePopupShownState.
     */
    private val POPUP_SHOWN_KEY = "popupShown"

    /**
     * SpUtil key for a millisecond timestamp that onClick compares against a 10-day window; a
     * missing value reads as 0.
     */
    private val LAST_POPUP_TIME_KEY = "lastPopupTime"
    lateinit var downLoadDialog: NewPicDownLoadDialog

    private lateinit var ivBack: ImageView
    private lateinit var iv_img1: ImageView
    private lateinit var iv_img2: ImageView
    private lateinit var iv_img3: ImageView
    private lateinit var iv_go: ImageView
    var shuangDanGoBeanNew: ShuangDanGoBeanNew? = null
    /**
     * Set by activityFun when the promotion closes today; it makes task stop at zero instead of
     * rolling over into the next day.
     */
    private var isToday = false
    private var isfist = false
    private var istwo = false
    private lateinit var viewPopu: View
    private lateinit var time1: TextView
    private lateinit var time2: TextView
    private lateinit var time3: TextView
    private lateinit var tv_1_shuangdan: TextView
    private lateinit var tv_2_shuangdan: TextView
    private lateinit var tv_3_shuangdan: TextView
    /**
     * Seconds left on the promotion countdown, decremented once per second by task.
     */
    private var count: Long = 0
    /**
     * Time at which initView ran, in milliseconds; getvipLevel reports the time elapsed since
     * then.
     */
    var stime = 0L
    var readStartTime = 0L
    /**
     * Set by showUserInfo from the saved user's vip_type as text; a null user yields the string
     * null.
     */
    lateinit var current_vipType: String

    /**
     * Has an empty body, so callers only get the header restyle they apply themselves.
     */
    private fun showPersonalFragment() {
    }

    /**
     * Sends an analytics event with the stored point and pointM values, then starts the VIP list
     * request and the promotion request. onMessageEvent runs this method again, so each push
     * repeats both requests.
     */
    override fun initData() {
        var point = SpUtilExceptUser.getString(activity, "point")
        var pointM = SpUtilExceptUser.getString(activity, "pointM")

        var parm: HashMap<String, String> = HashMap()
        parm.put("s0", point)
        parm.put("s1", pointM)
        BuryUtils.getInstance(activity).setOtherBury("6540", parm)
        // readStartTime is refreshed on every reload, unlike stime, which is set once in initView.
        readStartTime = System.currentTimeMillis();
        getvipLevel()
        requsetNetShuangDanGoMethod()
    }

    /**
     * Registers for EventBus events and wires the header clicks. It then shows the business tab as
     * the first page and starts the promotion countdown. Registration must happen before any event
     * is posted, or onMessageEvent will not receive it.
     */
    override fun initView(view: View) {
        stime = System.currentTimeMillis()
        EventBus.getDefault().register(this);
        requireView().findViewById<ImageView>(R.id.iv_kefu).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3).setOnClickListener(this)

        Log.i("showui", "111")
        showUI()

        // Inflates the promotion views and posts task. The promotion callback later writes colors
        // and images into these same views, so they must already exist.
        showActivityDownTime()
    }

    /**
     * Sets the start-up page: header style 3 and the business child, which sets fragmentIndex to
     * 1.
     */
    private fun showUI() {
        jumpType = 3
        addTableUIFun(3)
        showBusinessFragment()
    }

    /**
     * Styles the three header tabs for the chosen index. The selected title gets color_5D3600,
     * full alpha and its icon; the other two get color_942e00 at 0.55 alpha with their icons
     * hidden. Every tab is sized to a third of the screen width by 37dp, so a screen 1080 px wide
     * gives 360 px per tab. A type other than 1, 2 or 3 changes nothing.
     */
    private fun addTableUIFun(type: Int) {
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        var view: View?
        var w = screenWidth / 3
        when (type) {
            1 -> {
                requireView().findViewById<TextView>(R.id.tv_title_vip1)
                    .setTextColor(resources.getColor(R.color.color_5D3600))
                requireView().findViewById<TextView>(R.id.tv_title_vip2)
                    .setTextColor(resources.getColor(R.color.color_942e00))
                requireView().findViewById<TextView>(R.id.tv_title_vip3)
                    .setTextColor(resources.getColor(R.color.color_942e00))

                val tv1 = requireView().findViewById<TextView>(R.id.tv_title_vip1)
                tv1.textSize = 13f
                val tv2 = requireView().findViewById<TextView>(R.id.tv_title_vip2)
                tv2.textSize = 13f
                val tv3 = requireView().findViewById<TextView>(R.id.tv_title_vip3)
                tv3.textSize = 13f

                var cl1 = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                var params = cl1.layoutParams
                params.width = w
                // Assigning layoutParams back to the view makes it request a new layout with the
                // changed size.
                params!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .layoutParams = params

                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                var params1 = view.layoutParams
                params1!!.width = w
                params1!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .layoutParams = params1

                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                var params2 = view.layoutParams
                params2!!.width = w
                params2!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .layoutParams = params2

                requireView().findViewById<ImageView>(R.id.iv_icon1).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_icon2).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_icon3).visibility =
                    View.GONE


                // All three tabs are flattened to z 0, so none draws above its neighbours.
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3).z=0f

                requireView().findViewById<TextView>(R.id.tv_title_vip2).alpha=0.55f
                requireView().findViewById<TextView>(R.id.tv_title_vip1).alpha=1f
                requireView().findViewById<TextView>(R.id.tv_title_vip3).alpha=0.55f
            }
            2 -> {
                var w = screenWidth / 3
                requireView().findViewById<TextView>(R.id.tv_title_vip1)
                    .setTextColor(resources.getColor(R.color.color_942e00))
                requireView().findViewById<TextView>(R.id.tv_title_vip2)
                    .setTextColor(resources.getColor(R.color.color_5D3600))
                requireView().findViewById<TextView>(R.id.tv_title_vip3)
                    .setTextColor(resources.getColor(R.color.color_942e00))

                val tv1 = requireView().findViewById<TextView>(R.id.tv_title_vip1)
                tv1.textSize = 13f
                val tv2 = requireView().findViewById<TextView>(R.id.tv_title_vip2)
                tv2.textSize = 13f
                val tv3 = requireView().findViewById<TextView>(R.id.tv_title_vip3)
                tv3.textSize = 13f

                var cl1 = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                var params = cl1.layoutParams
                params.width = w
                params!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .layoutParams = params

                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                var params1 = view.layoutParams
                params1!!.width = w
                params1!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .layoutParams = params1


                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                var params2 = view.layoutParams
                params2!!.width = w
                params2!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .layoutParams = params2

                requireView().findViewById<ImageView>(R.id.iv_icon1).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_icon2).visibility =
                    View.VISIBLE
                requireView().findViewById<ImageView>(R.id.iv_icon3).visibility =
                    View.GONE

                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1).z=0f

                requireView().findViewById<TextView>(R.id.tv_title_vip1).alpha=0.55f
                requireView().findViewById<TextView>(R.id.tv_title_vip3).alpha=0.55f
                requireView().findViewById<TextView>(R.id.tv_title_vip2).alpha=1f
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_title_vip1)
                    .setTextColor(resources.getColor(R.color.color_942e00))
                requireView().findViewById<TextView>(R.id.tv_title_vip2)
                    .setTextColor(resources.getColor(R.color.color_942e00))
                requireView().findViewById<TextView>(R.id.tv_title_vip3)
                    .setTextColor(resources.getColor(R.color.color_5D3600))


                val tv1 = requireView().findViewById<TextView>(R.id.tv_title_vip1)
                tv1.textSize = 13f
                val tv2 = requireView().findViewById<TextView>(R.id.tv_title_vip2)
                tv2.textSize = 13f
                val tv3 = requireView().findViewById<TextView>(R.id.tv_title_vip3)
                tv3.textSize = 13f

                var cl1 = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                var params = cl1.layoutParams
                params.width = w
                params!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1)
                    .layoutParams = params

                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                var params1 = view.layoutParams
                params1!!.width = w
                params1!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2)
                    .layoutParams = params1


                view = requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                var params2 = view.layoutParams
                params2!!.width = w
                params2!!.height = ScreenUtils.dip2px(activity, 37f)
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3)
                    .layoutParams = params2

                requireView().findViewById<ImageView>(R.id.iv_icon1).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_icon2).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_icon3).visibility =
                    View.VISIBLE


                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title3).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title2).z=0f
                requireView().findViewById<ConstraintLayout>(R.id.cl_vip_title1).z=0f

                requireView().findViewById<TextView>(R.id.tv_title_vip2).alpha=0.55f
                requireView().findViewById<TextView>(R.id.tv_title_vip1).alpha=0.55f
                requireView().findViewById<TextView>(R.id.tv_title_vip3).alpha=1f
            }
        }
    }

    /**
     * 获取当前用户会员信息
     */
    private fun getvipLevel() {
        // Fetches the full VIP type list. Parsing, showUserInfo and the analytics call share one
        // try block, so a failure inside showUserInfo also skips the event.
        ApiMethods.instance.get_all_vip_type_list(object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(string: String) {
                Log.e("JP", "---------get_all_vip_type_list------------->doOnNext: $string")
                try {
                    val allVipTypeBean = Gson().fromJson(string, AllVipTypeBean::class.java)
                    showUserInfo(allVipTypeBean)
                    var parm: MutableMap<String, String> = LinkedHashMap()
                    parm.put("s0", "pay")
                    // st is the number of milliseconds between initView and this response; a
                    // response arriving 850 ms after initView sends 850.
                    parm.put("st", (System.currentTimeMillis() - stime).toString())
                    BuryUtils.getInstance(activity).setOtherBury("167", parm)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_all_vip_type_list------------>doOnError: " + e.message)
            }
        })
    }

    /**
     * 获取用户信息
     */
    private fun showUserInfo(allVipTypeBean: AllVipTypeBean) {
        // Every access to the saved user is null-safe here. With no user, the name shows as empty
        // text and the ID label reads (ID:null).
        val user = App.app.infoSave
        if (!TextUtils.isEmpty(user?.avatar)) {
            activity?.let {
                setImageCircle(
                    requireView().findViewById(R.id.img_user),
                    it,
                    user?.avatar
                )
            }
        }
        requireView().findViewById<TextView>(R.id.tv_user_name).text = user?.username
        requireView().findViewById<TextView>(R.id.tv_user_id).text =
            "(ID:" + user?.uniqueId + ")"
        current_vipType = user?.vip_type.toString()
        val mListBean = allVipTypeBean.list
        // Looks for the list entry whose vip_type equals the user's type. Only a match changes the
        // tip color, and the loop stops at the first match.
        for (j in mListBean.indices) {
            if (mListBean[j].vip_type == current_vipType) {
                // Compares numerically: type 3 or above gets color_666666, while 1 or 2 gets
                // color_B4B4B4. A non-numeric type throws NumberFormatException, which the catch
                // in getvipLevel handles.
                if (current_vipType.toInt() > 2) {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip).setTextColor(
                        resources.getColor(R.color.color_666666)
                    )
                } else {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip).setTextColor(
                        resources.getColor(R.color.color_B4B4B4)
                    )
                }
                break
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_recharge_center
    }


    /**
     * Finds or builds the person-business child and makes it visible. The tag lookup picks up a
     * child that the FragmentManager restored after recreation. Only a newly constructed child
     * gets set(this), which routes its callbacks to this fragment.
     */
    private fun showPersonalBusinessFragment() {
        fragmentIndex = 2
        if (mNewPersonBusinessRechargeCenterFragment == null) {
            val fragment =
                childFragmentManager.findFragmentByTag("PersonBusinessRechargeCenterFragment") as? NewPersonBusinessRechargeCenterFragment
            mNewPersonBusinessRechargeCenterFragment = fragment
        }
        if (mNewPersonBusinessRechargeCenterFragment == null) {
            mNewPersonBusinessRechargeCenterFragment = NewPersonBusinessRechargeCenterFragment()
            mNewPersonBusinessRechargeCenterFragment!!.set(this)
        }
        mNewPersonBusinessRechargeCenterFragment?.let {
            switchFragment(mCurrentFragment, it, "PersonBusinessRechargeCenterFragment")
        }
    }

    /**
     * Business-tab counterpart of showPersonalBusinessFragment: it sets fragmentIndex to 1, reuses
     * the cached or tagged child, and calls set(this) only on a new instance.
     */
    private fun showBusinessFragment() {
        fragmentIndex = 1
        if (mBusinessRechargeCenterFragment == null) {
            val fragment =
                childFragmentManager.findFragmentByTag("BusinessRechargeCenterFragment") as? NewBusinessRechargeCenterFragment
            mBusinessRechargeCenterFragment = fragment
        }
        if (mBusinessRechargeCenterFragment == null) {
            mBusinessRechargeCenterFragment = NewBusinessRechargeCenterFragment()
            mBusinessRechargeCenterFragment!!.set(this)
        }
        mBusinessRechargeCenterFragment?.let {
            switchFragment(mCurrentFragment, it, "BusinessRechargeCenterFragment")
        }
    }


    /**
     * Hides the current child and shows the target, adding it under the given tag on first use,
     * then records which tab was opened. commitAllowingStateLoss lets the switch go through even
     * after state has been saved. executePendingTransactions runs the switch at once, so the
     * target is attached before mCurrentFragment changes. Passing the same fragment as from and to
     * returns early without logging.
     */
    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        if (from == to) {
            return
        }
        val transaction = childFragmentManager?.beginTransaction()
        transaction?.apply {
            from?.let {
                hide(it)
            }
        }
        // An already added child is only shown, because adding the same fragment instance twice
        // throws IllegalStateException.
        if (to.isAdded) {
            transaction?.show(to)?.commitAllowingStateLoss()
        } else {
            transaction?.add(R.id.recharge_frameLayout, to, tag)?.commitAllowingStateLoss()
        }
        childFragmentManager.executePendingTransactions()
        mCurrentFragment = to
        if (tag == "BusinessRechargeCenterFragment") {
            var parm: MutableMap<String, String> = HashMap()
            parm.put("s0", "company_business")
            BuryUtils.getInstance(activity).setOtherBury("1364", parm)
        } else {
            var parm: MutableMap<String, String> = HashMap()
            parm.put("s0", "personal_business")
            BuryUtils.getInstance(activity).setOtherBury("1364", parm)
        }
    }

    /**
     * The child callbacks store the newest plan selection and refresh the tip text. The reference
     * is kept without copying, so the popup later writes type_pay into the same object the child
     * passed in.
     */
    override fun personBusiness(data: PersonBusinessVipData) {
        LogUtils.e("shoudao xingxi")
        mPersonBusinessVipData = data
        showPayUI()
    }

    override fun personal(mess: PersonalVipData) {
        mPersonalVipData = mess
        showPayUI()
    }

    override fun business(data: BusinessVipData) {
        mBusinessVipData = data
        showPayUI()
    }

    /**
     * Shows the hint for the tab in fragmentIndex. Each branch catches the exception thrown when
     * that tab's data has not arrived yet, which leaves the tip unchanged; tab 2 also skips an
     * empty hint.
     */
    private fun showPayUI() {
        when (fragmentIndex) {
            0 -> {
                try {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip)
                        .text = mPersonalVipData.hint
                } catch (e: Exception) {

                }
            }
            1 -> {
                try {
                    requireView().findViewById<TextView>(R.id.tv_vip_tip)
                        .text = mBusinessVipData.hint
                } catch (e: Exception) {
                    LogUtils.e("异常啦：")
                }
            }
            2 -> {
                try {
                    val length = mPersonBusinessVipData.hint.length
                    if (length > 0) {
                        requireView().findViewById<TextView>(R.id.tv_vip_tip)
                            .text = mPersonBusinessVipData.hint
                    }
                } catch (e: Exception) {
                    LogUtils.e("异常啦：")
                }
            }
        }
    }


    public override fun onClick(v: View?) {

        when (v?.id) {
            R.id.cl_vip_title1 -> {
                BuryUtils.getInstance(activity).setBury("5218")
                // buyTime is 0 when LAST_POPUP_TIME_KEY was never stored, so in that case the
                // 10-day test below always passes.
                var buyTime = SpUtil.getLong(activity, LAST_POPUP_TIME_KEY, 0);
                // Ten days in milliseconds: 1000*60*60*24*10 = 864,000,000, which is small enough
                // for Int arithmetic before it widens to Long.
                val bas: Long = 1000 * 60 * 60 * 24 * 10;
                val calendar = Calendar.getInstance()
                val endTimeInMillis = calendar.timeInMillis
                // Only when the business tab is showing does a tab-1 tap divert to
                // showChargeVipDialog, which opens tab 2 instead. This happens the first time,
                // while the flag is unset, or once ten days have passed since the stored time. For
                // example, a time stored 3 days ago gives 259,200,000 ms, below 864,000,000, so
                // the header just restyles to tab 1.
                if (fragmentIndex == 1) {
                    if (!SpUtil.getBoolean(
                            activity,
                            POPUP_SHOWN_KEY,
                            false
                        )
                    ) {
                        isfist = true
                        istwo = false
                        showChargeVipDialog()
                        Log.e("vio", "第一次显示")
                    } else {
                        Log.e("vio", "第二次显示")
                        if (endTimeInMillis - buyTime >= bas) {
                            isfist = true
                            istwo = false
                            Log.e("vio", "时间大于十天")
                            showChargeVipDialog()

                        } else {
                            Log.e("vio", "时间小于十天")
                            showPersonalFragment()
                            addTableUIFun(1)
                        }
                    }
                } else {
                    showPersonalFragment()
                    addTableUIFun(1)
                }

            }
            R.id.cl_vip_title2 -> {
                BuryUtils.getInstance(activity).setBury("5885")
                var buyTime = SpUtil.getLong(activity, LAST_POPUP_TIME_KEY, 0);
                val bas: Long = 1000 * 60 * 60 * 24 * 10;
                val calendar = Calendar.getInstance()
                val endTimeInMillis = calendar.timeInMillis
                // Uses the same gate as tab 1, but the diverted path and the normal path both end
                // on tab 2. isfist and istwo record which header was tapped.
                if (fragmentIndex == 1) {
                    if (!SpUtil.getBoolean(
                            activity,
                            POPUP_SHOWN_KEY,
                            false
                        )
                    ) {
                        isfist = false
                        istwo = true
                        showChargeVipDialog()
                        Log.e("vio", "第一次显示")
                    } else {
                        Log.e("vio", "第二次显示")
                        if (endTimeInMillis - buyTime >= bas) {
                            isfist = false
                            istwo = true
                            Log.e("vio", "时间大于十天")
                            showChargeVipDialog()

                        } else {
                            Log.e("vio", "时间小于十天")
                            Log.e("vio", endTimeInMillis.toString()+"行"+buyTime.toString())
                            showPersonalBusinessFragment()
                            addTableUIFun(2)
                        }
                    }
                } else {
                    showPersonalBusinessFragment()
                    addTableUIFun(2)
                }
            }
            // Tab 3 has no gate and shows the business child directly.
            R.id.cl_vip_title3 -> {
                BuryUtils.getInstance(activity).setBury("5219")
                showBusinessFragment()
                addTableUIFun(3)
            }

            R.id.tv_top_pay -> {
                // Logged-out users are sent to LoginActivity with isFinish set to false, and the
                // popup does not open.
                if (!SpUtil.getLoginStat(activity)) {
                    var intent = Intent(activity, LoginActivity::class.java)
                    intent.putExtra("isFinish", false)
                    startActivity(intent)
                    return
                }
                // Only tab 0 requires the agreement check. Reading mPersonalVipData here throws if
                // that data never arrived.
                if (fragmentIndex == 0) {
                    if (!mPersonalVipData.isAgree) {
                        toast("请先同意相关协议")
                        return
                    }
                }
                BuryUtils.getInstance(activity).setBury("8233")
                initPopupWindow()
            }
            R.id.iv_kefu -> {
                // Clears the monthly-payment flag before opening the chat screen with the user's
                // vipName.
                isPayMonth = false
                var intent = Intent(activity, ChatActivity::class.java)
                intent.putExtra("vipTypeName", App.app.infoSave?.vipName)
                startActivity(intent)
                BuryUtils.getInstance(activity).setBury("3336")
            }
        }
    }

    /**
     * Shows the upgrade confirmation with the server-provided hint; confirming places the order
     * through toGetOrder.
     */
    private fun showBusinessDialogFun(mess: String) {
        ShowDialog.showBusinessVipUpBuyDialog(activity,
            mess,
            object : OnclickCallBack {
                override fun onItemClick(`object`: Any?) {
                    toGetOrder()
                }
            })
    }

    /**
     * Stores the start time in seconds under pay_start, which upPoint reads back, then picks the
     * payment channel from the current tab's type_pay. A value of 0 requests a WeChat order and 1
     * an Alipay order; any other value, or any other fragmentIndex, does nothing.
     */
    private fun toGetOrder() {
        val instance = activity?.let { SharePreferenceHelp(it) }
        instance?.setStringValue("pay_start",(System.currentTimeMillis() / 1000).toString())
        if (fragmentIndex == 0) {
            if (mPersonalVipData.type_pay == 0) {
                getWeChatOrder()
            } else if (mPersonalVipData.type_pay == 1) {
                getZhiFuBao()
            }
        } else if (fragmentIndex == 1) {
            if (mBusinessVipData.type_pay == 0) {
                getWeChatOrder()
            } else if (mBusinessVipData.type_pay == 1) {
                getZhiFuBao()
            }
        } else if (fragmentIndex == 2) {
            if (mPersonBusinessVipData.type_pay == 0) {
                getWeChatOrder()
            } else if (mPersonBusinessVipData.type_pay == 1) {
                getZhiFuBao()
            }
        }
    }

    /**
     * Creates an Alipay order for the current tab's vipType and couponId. Indexes 0 and 1 are
     * handled explicitly, and any other index uses the person-business data.
     */
    private fun getZhiFuBao() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["update"] = "1"
        map["uid"] = App.app.infoSave?.id.toString()
        map["pay_way"] = "alipay"
        map["pay_origin"] = "android"
        if (fragmentIndex == 0) {
            map["type"] = mPersonalVipData.vipType
            map["couponId"] = mPersonalVipData.couponId
        } else if (fragmentIndex == 1) {
            map["type"] = mBusinessVipData.vipType
            map["couponId"] = mBusinessVipData.couponId
        } else {
            map["type"] = mPersonBusinessVipData.vipType
            map["couponId"] = mPersonBusinessVipData.couponId
        }
        ApiMethods.instance.post_create_order(map, object :
            BaseObserver<String>(mDisposables) {
            override fun doOnNext(string: String) {
                try {
                    val bean = Gson().fromJson(string, AliPayBean::class.java)
                    // pop_tencent_flag and order_id are stored before branching, so trackActivate
                    // can send order_id later. Flag 1 opens the phone-binding dialog, and flags 2
                    // and 3 refresh user info; in those three cases no payment starts.
                    pop_tencent_flag = bean.pop_tencent_flag
                    order_id = bean.order_id
                    if (bean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                        return
                    } else if (bean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                        return
                    } else if (bean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                        return
                    }
                    toAliPay(bean)
                    if (bean.pay_ways != null) {
                        var map: MutableMap<String, String> = LinkedHashMap()
                        map.put("s0", "ali")
                        BuryUtils.getInstance(activity).setOtherBury("2361", map)
                    }
                    var map1: MutableMap<String, String> = LinkedHashMap()
                    map1.put("userid", App.app.infoSave?.id.toString())
                    map1.put("orderid", bean.order_id.toString())
                    map1.put("item", "Ali_示例会员")
                    // The amount is in hundredths, so a price of 30 becomes 3000. An exception
                    // here or during parsing is swallowed by the empty catch, and by this point
                    // toAliPay has already started.
                    map1.put("amount", (bean.price.toInt() * 100).toString())
                    MobclickAgent.onEvent(activity, "__finish_payment", map1)
                } catch (e: Exception) {

                }
            }

            override fun doOnError(e: Throwable) {}
        })
    }

    val SDK_AUTH_FLAG = 2
    /**
     * The message code that toAliPay posts; mHandler acts only on this value.
     */
    val SDK_PAY_FLAG = 1
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * goes back to the main thread through mHandler as an SDK_PAY_FLAG message. A null bean passes
     * a null order string.
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        val runnable = Runnable {
            val alipay = PayTask(activity)
            val result: Map<String, String> = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(runnable)
        payThread.start()
    }

    /**
     * Reports the Alipay resultStatus forwarded by mHandler as event 2361, with s0 set to ali and
     * s1 to the status. A missing status arrives as the string null.
     */
    fun upPoint(mess: String) {
        val instance = activity?.let { SharePreferenceHelp(it) }
        val pay_start = instance?.getStringValue("pay_start")
        pay_start?.let {
            var fen = (System.currentTimeMillis() / 1000).minus(it.toInt())
        }
        var map: MutableMap<String, String> = LinkedHashMap()
        map.put("s0", "ali")
        map.put("s1", mess)
        BuryUtils.getInstance(activity).setOtherBury("2361", map)
    }

    /**
     * Adds s4 to the given analytics map from the no_config preference TEQUAN_LUJING, but only
     * when the activity is attached and the stored value is non-empty.
     */
    fun addParmMethod(map: MutableMap<String, String>) {
        val preferences = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        var teQuanLujing: String? = null
        if (activity != null && preferences != null) {
            teQuanLujing = preferences?.getString("TEQUAN_LUJING", "")
        }
        if (!TextUtils.isEmpty(teQuanLujing)) {
            map.put("s4", teQuanLujing.toString())
        }
    }

    /**
     * WeChat counterpart of getZhiFuBao. It sends the same request fields with pay_way set to wx,
     * applies the same pop_tencent_flag diversion, then calls toWeixinPay and sends the same
     * analytics.
     */
    private fun getWeChatOrder() {
        val map: MutableMap<String, String> = LinkedHashMap()
        map["update"] = "1"
        map["uid"] = App.app.infoSave?.id.toString()
        map["pay_way"] = "wx"
        map["pay_origin"] = "android"
        if (fragmentIndex == 0) {
            map["type"] = mPersonalVipData.vipType
            map["couponId"] = mPersonalVipData.couponId
        } else if (fragmentIndex == 1) {
            map["type"] = mBusinessVipData.vipType
            map["couponId"] = mBusinessVipData.couponId
        } else {
            map["type"] = mPersonBusinessVipData.vipType
            map["couponId"] = mPersonBusinessVipData.couponId
        }
        ApiMethods.instance.post_create_order(map, object :
            BaseObserver<String>(mDisposables) {
            override fun doOnNext(string: String) {
                try {
                    val bean = Gson().fromJson(string, WexinOrderBean::class.java)
                    pop_tencent_flag = bean.pop_tencent_flag
                    order_id = bean.order_id
                    if (bean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                        return
                    } else if (bean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                        return
                    } else if (bean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                        return
                    }
                    toWeixinPay(bean)
                    if (bean.pay_ways != null) {
                        var map: MutableMap<String, String> = LinkedHashMap()
                        map.put("s0", "wx")
                        BuryUtils.getInstance(activity).setOtherBury("2361", map)
                    }
                    val map1: MutableMap<String, String> = LinkedHashMap()
                    map1["userid"] = App.app.infoSave?.id.toString()
                    map1["orderid"] = bean.order_id.toString()
                    map1["item"] = "wx_示例会员"
                    map1["amount"] = (bean.price.toInt() * 100).toString()
                    MobclickAgent.onEvent(activity, "__finish_payment", map1)
                } catch (e: Exception) {

                }

            }

            override fun doOnError(e: Throwable) {}
        })
    }

    /**
     * Flag and order id from the last order response; trackActivate reuses order_id.
     */
    var pop_tencent_flag = 0
    /**
     * Also written into the current tab's type_pay whenever the popup opens or a payment row is
     * tapped.
     */
    var type_paly = 0//0 微信 1 支付宝
    var order_id = 0
    /**
     * Refreshes user info; UserInfoObserver receives this fragment and handles the result.
     */
    fun requestNetGetUserinfo() {
        ApiNewMethods.instance
            .requestNetGetUserInfo(UserInfoObserver(this, mDisposables))
    }

    /**
     * Views of the phone-binding dialog, assigned only when showPhoneCheckDialog runs. The
     * send-code request and the countdown read them, so they must not run before the dialog
     * exists.
     */
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView
    /**
     * Builds and shows the binding dialog. Get-code requires exactly 11 characters after trimming
     * spaces and control characters, while confirm sends the number and code without any check.
     */
    fun showPhoneCheckDialog() {
        val customerView = View.inflate(activity, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(requireContext(), customerView)
        et_phone = customerView.findViewById(R.id.et_phone)
        et_code = customerView.findViewById(R.id.et_code)
        tv_get_code = customerView.findViewById<TextView>(R.id.tv_get_code)
        tv_confirm = customerView.findViewById<TextView>(R.id.tv_confirm)
        tv_get_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (et_phone.text.toString().trim { it <= ' ' }.length == 11) {
                    Log.e("tian", "success点击")
                    requestNetThridSendCode()
                } else {
                    CenterToast("请输入正确的手机号")
                }
            }

        })

        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestNetThridBindPhone(et_phone.text.toString(), et_code.text.toString())
            }

        })
        downLoadDialog.show()
    }

    private fun requestNetThridBindPhone(telNum: String, telCode: String) {
        val user = App.app.infoSave
        val hashMap = HashMap<String, String>()
        val suiji = RandomUtils.getSuiji()
        // The signed string is
        // "POST/v4/user/bind/phone?accessToken=<token>&nonce=<nonce>&timestamp=<seconds>", signed
        // with HMAC-SHA1 using auth_key. The nonce and timestamp sent below must be exactly the
        // ones that were signed. The user!! calls throw when no user info is saved.
        val utm = System.currentTimeMillis() / 1000;
        var url = "POST/v4/user/bind/phone?accessToken=";
        url = url + user!!.access_token;
        url = url + "&nonce="
        url += suiji;
        url += "&timestamp=";
        url += "" + utm.toString();
        val sign = HmacSHA1.hmacSha1(user!!.auth_key, url);
        hashMap["authKey"] = user!!.auth_key;
        hashMap["nonce"] = suiji;
        hashMap["timestamp"] = "" + utm.toString();
        hashMap["sign"] = sign;
        hashMap["platform"] = "pic";
        hashMap["appVersion"] = App.app.appVersionName;
        var deviceKey = "";
        // A null or empty deviceKey is sent as an empty string.
        if (!TextUtils.isEmpty(user!!.deviceKey)) {
            deviceKey = user!!.deviceKey;
        }
        hashMap["deviceKey"] = deviceKey;
        hashMap["bindType"] = "verifyCode";
        hashMap["token"] = "";
        hashMap["telNum"] = telNum
        hashMap["telCode"] = telCode
        // When isIsBind is true, the dialog closes. A failed bind keeps the dialog open so the
        // user can retry, and errors that carry a message are shown as a toast.
        ApiNewMethods.instance.requestNetBindPhone(hashMap,
            object :
                BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            activity,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun doOnNext(thridBindPhoneNewBean: ThridBindPhoneNewBean) {
                    if (thridBindPhoneNewBean.isIsBind) {
                        downLoadDialog.dismiss();
                        Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT)
                            .show();
                    } else {
                        Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT)
                            .show();
                    }
                }

            })
    }

    /**
     * Requests an SMS code for the number in et_phone. It signs the path
     * POST/v4/login/bindPhoneCode with the same accessToken, nonce and timestamp scheme used for
     * binding. The user!! at authKey throws when no user is saved.
     */
    private fun requestNetThridSendCode() {
        val user = App.app.infoSave
        val hashMap = HashMap<String, String>()
        val suiji = RandomUtils.getSuiji()
        val utm = System.currentTimeMillis() / 1000;
        var url = "POST/v4/login/bindPhoneCode?accessToken=";
        url = url + user?.access_token;
        url = url + "&nonce="
        url += suiji;
        url += "&timestamp=";
        url += "" + utm.toString();
        val sign = HmacSHA1.hmacSha1(user?.auth_key, url);
        hashMap["authKey"] = user!!.auth_key;
        hashMap["nonce"] = suiji;
        hashMap["timestamp"] = "" + utm.toString();
        hashMap["sign"] = sign;
        hashMap["platform"] = "pic";
        hashMap["appVersion"] = App.app.appVersionName;
        var deviceKey = "";
        if (!TextUtils.isEmpty(user?.deviceKey)) {
            deviceKey = user.deviceKey;
        }
        hashMap["deviceKey"] = deviceKey;
        ApiNewMethods.instance.requestNetSendBindCode(hashMap, et_phone.text.toString(),
            object :
                BaseNewObserver<NoDataBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    tv_get_code.setEnabled(true)
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            activity,
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // On success, the button is disabled and restyled and the 60-second countdown
                // starts; an error re-enables the button.
                override fun doOnNext(t: NoDataBeanNew) {
                    try {
                        tv_get_code.setEnabled(false)
                        tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                        mHandler.post(countDownTask);
                    } catch (e: Exception) {
                        Log.e("tian", "发送验证码:erro" + e.message)
                    }
                }

            })
    }

    //处理支付宝支付结果
    private val mHandler: Handler = object : Handler() {
        // Runs on the looper of the thread that built the fragment. For SDK_PAY_FLAG it pulls
        // resultStatus out of the Alipay result map and forwards it to upPoint. Other message
        // codes are ignored, while posted Runnables such as both countdowns run normally.
        override fun handleMessage(msg: Message) {
            if (msg.what == SDK_PAY_FLAG) {
                val result = msg.obj as? Map<*, *>
                upPoint(result?.get("resultStatus").toString())
            }
        }
    }

    /**
     * Seconds shown by countDownTask, reset to 60 when a countdown finishes.
     */
    private var time = 60

    //自定义的倒计时任务
    private val countDownTask = object : Runnable {

        // Each run decrements time, shows it and reschedules itself one second later, so starting
        // from 60 the button first reads 59s and reads 0s on the sixtieth run. On the next run
        // time becomes -1: the text is overwritten, removeCallbacks cancels the repost just
        // queued, and the button is enabled again. The repost must come before the check for that
        // cancel to catch it.
        override fun run() {
            time--
            tv_get_code.setText("(" + time + "s)后重新获取")
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.setText("获取验证码")
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get)
                tv_get_code.setEnabled(true)
            }
        }
    }

    /**
     * Looks up a unique id for the mobile number and bank card in checkBean; GetUniqueIdObserver
     * receives both this fragment and the bean.
     */
    fun getUniqueId(checkBean: CheckBean) {
        ApiMethods.instance.getUniqueId(
            checkBean.mobile,
            checkBean.bank_card,
            GetUniqueIdObserver(this, checkBean, mDisposables)
        )
    }

    /**
     * Submits the name, mobile number, id card, bank card and unique_id for verification;
     * ThreeCheckObserver handles the answer.
     */
    fun threeCheck(
        name: String,
        mobile: String,
        card_id: String,
        bank_card: String,
        unique_id: String
    ) {
        ApiMethods.instance
            .threeCheck(
                name,
                mobile,
                card_id,
                bank_card,
                unique_id,
                ThreeCheckObserver(this, mDisposables)
            )
    }

    /**
     * Registers the app with the WeChat SDK. If WeChat is installed, it sends a PayReq filled from
     * the order's appParameters; otherwise it only shows a toast. With a null order or null
     * parameters, every field becomes null and timeStamp becomes the string null.
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {//微信支付
        val wxapi: IWXAPI =
            WXAPIFactory.createWXAPI(activity, null);
        wxapi.registerApp("YOUR_WX_APP_ID");
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(activity, "请去安装微信，再进行支付", Toast.LENGTH_SHORT).show();
        } else {
            val appParameters: AppParameters? = wexinOrderBean?.wechatPay?.appParameters;
            val request = PayReq()
            WXPayEntryActivity.setIsAi(false)
            //当前的appId
            request.appId = appParameters?.appid
            request.partnerId = appParameters?.partnerid
            request.prepayId = appParameters?.prepayid
            request.packageValue = appParameters?.`package`
            request.nonceStr = appParameters?.noncestr
            // timeStamp is converted to text because PayReq holds it as a string.
            request.timeStamp = appParameters?.timestamp.toString()
            request.sign = appParameters?.paySign
            wxapi.sendReq(request)
        }
    }

    /**
     * ios 续费提示弹窗
     *
     */
    private fun showMonthVipUpdateDialog() {
        // Passes the name currently shown in tv_user_name to the renewal dialog.
        ShowDialog.showMonthVipUpdateDialog(
            activity, requireView().findViewById<TextView>(
                R.id.tv_user_name
            ).text.toString()
        )
    }

    /**
     * Set to true when the popup's pay button starts monthly Alipay signing; the chat icon and the
     * normal order path clear it.
     */
    var isPayMonth = false
    /**
     * Requests a monthly Alipay agreement for the personal plan's vipType, after storing
     * pay_month_start in milliseconds, whereas pay_start is stored in seconds. The parsed
     * MonthDataBean goes to toMonthBuyAliPay, and parse errors are only logged.
     */
    private fun open_ali_trade_pay() {
        val instance = activity?.let { SharePreferenceHelp(it) }
        instance?.setStringValue("pay_month_start", System.currentTimeMillis().toString())
        val map: MutableMap<String, String> = LinkedHashMap()
        map["uid"] = App.app.infoSave?.id.toString()
        map["pay_mode"] = "alipay"
        map["pay_origin"] = "android"
        map["type"] = mPersonalVipData.vipType
        ApiMethods.instance.open_ali_trade_pay(map, object :
            BaseObserver<String>(mDisposables) {
            override fun doOnNext(string: String) {
                Log.e("JP", "---------包月------------->doOnNext: $string")
                try {
                    val mMonthDataBean = Gson().fromJson(string, MonthDataBean::class.java)
                    toMonthBuyAliPay(mMonthDataBean)
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: 包月接口-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------包月------------>doOnError: " + e.message)
            }
        })
    }

    @Throws(UnsupportedEncodingException::class)
    private fun toMonthBuyAliPay(aliPayBean: MonthDataBean) {
        BuryUtils.getInstance(activity).setBury("3394")
        val aliStr = aliPayBean.alipayIframe.replace("https://openapi.alipay.com/gateway.do?", "")
        LogE(msg = "----------------------------------------->$aliStr")
        val oRequest = "alipays://platformapi/startapp?appId=60000157&appClearTop=false" +
                "&startMultApp=YES&sign_params=" + URLEncoder.encode(aliStr, "utf-8")
        val alipayIntent = Intent(Intent.ACTION_VIEW)
        alipayIntent.data = Uri.parse(oRequest)
        startActivity(alipayIntent)
    }


    /**
     * Runs on the main thread. A recharge push first reports the conversion through trackActivate
     * and then reloads everything after one second. Group and promotion refresh events reload at
     * once. Handler() here binds to the main looper because the method runs on it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            trackActivate()
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    initData()
                }
            }, 1000)

        } else if (event.tag == EVENT_PUSH_GROUP_MINE || event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM) {
            initData()
        }

    }

    /**
     * Shows nothing by itself: it switches the header and content to tab 2 and stores
     * POPUP_SHOWN_KEY as true, so the 10-day check decides the next tab-1 tap.
     */
    private fun showChargeVipDialog() {
        addTableUIFun(2)
        showPersonalBusinessFragment()
        savePopupShownState(true)
    }

    /**
     * Removing the stored time makes the next tab-1 check read 0, so the ten-day test passes.
     */
    private fun clearLastPopupTime() {
        SpUtil.remove(activity, LAST_POPUP_TIME_KEY)
    }

    /**
     * Stores the current time in milliseconds as the reference for the 10-day window.
     */
    private fun saveLastPopupTime() {
        val calendar = Calendar.getInstance()
        val currentTimeMillis = calendar.timeInMillis
        SpUtil.putLong(activity, LAST_POPUP_TIME_KEY, currentTimeMillis)
    }

    private fun savePopupShownState(shown: Boolean) {
        SpUtil.putBoolean(activity, POPUP_SHOWN_KEY, shown)
    }

    lateinit var popupWindow: PopupWindow
    private var isPopupShown = false
    lateinit var tv_activity_tip: TextView
    var isFirst = false
    /**
     * Builds and shows the full-screen payment sheet for the current tab and wires its channel and
     * pay controls.
     */
    fun initPopupWindow() {
        val contentView =
            LayoutInflater.from(activity)
                .inflate(R.layout.popu_vip_pay, null, false)
        LogUtil.e("isMonthBuyZhao", PersonalRechargeFragment.isBuyMonth)

        // For a monthly personal plan, the WeChat row is hidden and Alipay is shown as selected,
        // matching the open_ali_trade_pay path used by the pay button.
        if (PersonalRechargeFragment.isBuyMonth && fragmentIndex == 0) {
            contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility = View.GONE
            contentView.findViewById<View>(R.id.view_watch).visibility = View.GONE
            contentView.findViewById<ImageView>(R.id.img_ali_select)
                .setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
        }else if (fragmentIndex == 0 || fragmentIndex == 1 || fragmentIndex == 2) {
            contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).visibility = View.VISIBLE
            contentView.findViewById<View>(R.id.view_watch).visibility = View.VISIBLE
        }

        popupWindow = PopupWindow(
            contentView, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        // Because isOutsideTouchable is false, taps outside the sheet do not dismiss it; the
        // delete image is the control that closes it.
        popupWindow.isOutsideTouchable = false
        //false依旧不能点击dismiss掉pop窗口
        popupWindow.isTouchable = true
        //全屏状态下要想显示在整个屏幕之上得加这句
        fitPopupWindowOverStatusBar(true)
        val rootView =
            requireView()
        // Shown at the bottom of this fragment's root. fitPopupWindowOverStatusBar, called just
        // above, must come after popupWindow is assigned because it reads the lateinit field.
        popupWindow.showAtLocation(rootView,Gravity.BOTTOM,0,0)
        // Price and discount text come from the current tab's data, which throws here if that
        // tab's callback never fired; the popup is already showing by then.
        when (fragmentIndex) {
            0 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money)
                    .text = mPersonalVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money)
                    .text = mPersonalVipData.discountDesc
            }
            1 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money)
                    .text = mBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money)
                    .text = mBusinessVipData.discountDesc
            }
            2 -> {
                contentView.findViewById<TextView>(R.id.vip_pay_total_money)
                    .text = mPersonBusinessVipData.price
                contentView.findViewById<TextView>(R.id.vip_discount_money)
                    .text = mPersonBusinessVipData.discountDesc
            }
        }
        val mDeleteImage: ImageView = contentView.findViewById(R.id.img_vip_pay_delete)
        mDeleteImage.setOnClickListener { popupWindow.dismiss() }
        // Each opening resets the choice to WeChat (0) in the tab's data, so toGetOrder defaults
        // to a WeChat order unless the Alipay row is tapped.
        type_paly = 0
        Log.e("fragmentIndex", fragmentIndex.toString())
        when (fragmentIndex) {
            0 -> {
                mPersonalVipData.type_pay = type_paly
            }
            1 -> {
                mBusinessVipData.type_pay = type_paly
            }
            2 -> {
                mPersonBusinessVipData.type_pay = type_paly
            }
        }

        // Each payment row writes its choice into the current tab's data and swaps the two
        // selection icons.
        contentView.findViewById<RelativeLayout>(R.id.new_rl_ali_pay)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    type_paly = 1
                    Log.e("fragmentIndex", fragmentIndex.toString())
                    when (fragmentIndex) {
                        0 -> {
                            mPersonalVipData.type_pay = type_paly
                        }
                        1 -> {
                            mBusinessVipData.type_pay = type_paly
                        }
                        2 -> {
                            mPersonBusinessVipData.type_pay = type_paly
                        }
                    }

                    contentView.findViewById<ImageView>(R.id.img_ali_select)
                        .setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))

                    contentView.findViewById<ImageView>(R.id.img_wx_select)
                        .setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
                }

            })
        contentView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    type_paly = 0
                    Log.e("fragmentIndex", fragmentIndex.toString())
                    when (fragmentIndex) {
                        0 -> {
                            mPersonalVipData.type_pay = type_paly
                        }
                        1 -> {
                            mBusinessVipData.type_pay = type_paly
                        }
                        2 -> {
                            mPersonBusinessVipData.type_pay = type_paly
                        }
                    }
                    contentView.findViewById<ImageView>(R.id.img_wx_select)
                        .setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))


                    contentView.findViewById<ImageView>(R.id.img_ali_select)
                        .setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
                }

            })

        // Pay button: it closes the popup. Tab 0 then shows the renewal dialog, starts monthly
        // Alipay signing, or places a normal order. Tabs 1 and 2 ask for upgrade confirmation when
        // isUpgradeKind is set, and otherwise log and order directly.
        val tv_vip_pay = contentView.findViewById<TextView>(R.id.goto_vip_pay)
        tv_vip_pay.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindow.dismiss()
                if (fragmentIndex == 0) {
                    if (mPersonalVipData.isIosRenew) {//IOS续费提示
                        showMonthVipUpdateDialog()
                    } else {
                        if (mPersonalVipData.isBuyMonth) {//按月开通支付宝
                            isPayMonth = true
                            open_ali_trade_pay()
                        } else {
                            isPayMonth = false
                            toGetOrder()
                        }
                    }
                } else if (fragmentIndex == 1) {
                    if (mBusinessVipData.isUpgradeKind) {//是否需要二次确认
                        popupWindow.dismiss()
                        showBusinessDialogFun(mBusinessVipData.upgradeKindHint)
                    } else {
                        BuryUtils.getInstance(activity).setBury("5221")
                        toGetOrder()
                    }
                } else if (fragmentIndex == 2) {
                    if (mPersonBusinessVipData.isUpgradeKind) {//是否需要二次确认
                        popupWindow.dismiss()
                        showBusinessDialogFun(mPersonBusinessVipData.upgradeKindHint)
                    } else {
                        BuryUtils.getInstance(activity).setBury("5886")
                        toGetOrder()
                    }
                }
            }
        })
    }

    /**
     * Called by the child fragments to pay without the popup, using whatever type_pay the tab's
     * data last held. It applies the same upgrade check as the popup's pay button, and
     * fragmentIndex 0 does nothing here.
     */
    override fun goPay() {
        if (fragmentIndex == 1) {
            if (mBusinessVipData.isUpgradeKind) {//是否需要二次确认
                showBusinessDialogFun(mBusinessVipData.upgradeKindHint)
            } else {
                BuryUtils.getInstance(activity).setBury("5221")
                toGetOrder()
            }
        } else if (fragmentIndex == 2) {
            if (mPersonBusinessVipData.isUpgradeKind) {//是否需要二次确认
                showBusinessDialogFun(mPersonBusinessVipData.upgradeKindHint)
            } else {
                BuryUtils.getInstance(activity).setBury("5886")
                toGetOrder()
            }
        }
    }

    /**
     * Uses reflection on PopupWindow's private mLayoutInScreen field so the popup can lay out over
     * the status bar. Below API 21, or when the field is missing or inaccessible, the window is
     * left unchanged and only a stack trace is printed.
     */
    fun fitPopupWindowOverStatusBar(needFullScreen: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // 反射设置 mLayoutInScreen，使弹窗可覆盖状态栏
                val mLayoutInScreen =
                    PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
                mLayoutInScreen.isAccessible = true
                mLayoutInScreen[popupWindow] = needFullScreen
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Removes pending runs of the promotion countdown task before the fragment is destroyed.
     */
    override fun onDestroy() {
        mHandler.removeCallbacks(task)
        super.onDestroy()
    }

    /**
     * Fetches promotion data and keeps it in shuangDanGoBeanNew. The tip color falls back to black
     * when parseColor rejects the server value, and activityFun then applies colors, images and
     * the countdown end. The outer try covers only starting the request, not the callback.
     */
    private fun requsetNetShuangDanGoMethod() {

        try {
            ApiNewMethods.instance.requestNetShuangDanGo(object :
                BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
                override fun doOnNext(shuangDanGoBean: ShuangDanGoBeanNew) {
                    shuangDanGoBeanNew = shuangDanGoBean

                    try {
                        tv_activity_tip.setTextColor(
                            Color.parseColor(
                                shuangDanGoBean.getPopDescFontColor().toString()
                            )
                        )
                    } catch (e: Exception) {
                        tv_activity_tip.setTextColor(Color.parseColor("#000000"))
                    }
                    activityFun(shuangDanGoBean)

                }

                override fun doOnError(e: Throwable) {

                }
            })
        } catch (e: java.lang.Exception) {
            Log.e("tian", "双诞请求数据报错erro:" + e.message)
        }

    }

    /**
     * Inflates the promotion layout and caches its views in the lateinit fields, then sets count
     * to the seconds left until the end of today and starts task. For example, at 23:00:00.000 the
     * day ends at 23:59:59.999, so standardSeconds gives 3599.
     */
    private fun showActivityDownTime() {

        viewPopu = View.inflate(activity, R.layout.popu_shuangdan_layout, null)

        time1 = viewPopu.findViewById(R.id.tv_time1)
        time2 = viewPopu.findViewById(R.id.tv_time2)
        time3 = viewPopu.findViewById(R.id.tv_time3)
        tv_1_shuangdan = viewPopu.findViewById(R.id.tv_1)
        tv_2_shuangdan = viewPopu.findViewById(R.id.tv_2)
        tv_3_shuangdan = viewPopu.findViewById(R.id.tv_3)
        iv_img1 = viewPopu.findViewById(R.id.iv_img1)
        iv_img2 = viewPopu.findViewById(R.id.iv_img2)
        iv_img3 = viewPopu.findViewById(R.id.iv_img3)
        ivBack = viewPopu.findViewById(R.id.iv_back)
        iv_go = viewPopu.findViewById(R.id.iv_go)
        tv_activity_tip = viewPopu.findViewById(R.id.tv_activity_tip)
        val dataTime = DateTime()
        val endTime = DateTime()
            .millisOfDay()
            .withMaximumValue()
        count = Duration(dataTime, endTime).standardSeconds

        mHandler.post(task)
    }

    /**
     * Applies the promotion's colors and images to the cached views, skipping empty values. When
     * isIndexShow is true and closeDate, given in seconds, falls today, count becomes the seconds
     * until closeDate and isToday is set. Otherwise count resets to the end of today. For example,
     * a closeDate 1,000 seconds from now gives a count of 1000. A non-empty color that parseColor
     * cannot read throws IllegalArgumentException.
     */
    private fun activityFun(shuangDanGoBean: ShuangDanGoBeanNew) {
        if (!TextUtils.isEmpty(shuangDanGoBean.popFontColor)) {
            time1.setTextColor(Color.parseColor(shuangDanGoBean.popFontColor))
            time2.setTextColor(Color.parseColor(shuangDanGoBean.popFontColor))
            time3.setTextColor(Color.parseColor(shuangDanGoBean.popFontColor))
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popDescFontColor)) {
            tv_1_shuangdan.setTextColor(Color.parseColor(shuangDanGoBean.popDescFontColor))
            tv_2_shuangdan.setTextColor(Color.parseColor(shuangDanGoBean.popDescFontColor))
            tv_3_shuangdan.setTextColor(Color.parseColor(shuangDanGoBean.popDescFontColor))
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popImg)) {
            GlideUtils.showImage(this.activity, shuangDanGoBean.popImg, ivBack)
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popItemImg)) {
            GlideUtils.showImage(this.activity, shuangDanGoBean.popItemImg, iv_img1)
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popItemImg)) {
            GlideUtils.showImage(this.activity, shuangDanGoBean.popItemImg, iv_img2)
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popItemImg)) {
            GlideUtils.showImage(this.activity, shuangDanGoBean.popItemImg, iv_img3)
        }
        if (!TextUtils.isEmpty(shuangDanGoBean.popButtonImg)) {
            GlideUtils.showImage(this.activity, shuangDanGoBean.popButtonImg, iv_go)
        }
        if (shuangDanGoBean.isIndexShow) {
            if (shuangDanGoBean.getCloseDate() != 0L) {
                if (ActivityTimeUtil.isToday(shuangDanGoBean.getCloseDate() * 1000)) {
                    count = (shuangDanGoBean.getCloseDate() - Date().time / 1000)
                    isToday = true
                } else {
                    val dataTime = DateTime()
                    val endTime = DateTime()
                        .millisOfDay()
                        .withMaximumValue()
                    count = Duration(dataTime, endTime).standardSeconds
                }
            }
        }
    }


    //活动倒计时
    private val task: Runnable = object : Runnable {
        // Each second it shows count, split by DateUtils.getDaoJiShiMap2 into the keys 1, 2 and 3,
        // and then decrements it. At -1, an end-of-day countdown restarts from the seconds left in
        // the new day, while a same-day close (isToday) stops rescheduling. For example, count 1
        // shows 1 and becomes 0; the next run shows 0 and becomes -1.
        override fun run() {
            val timestr = DateUtils.getDaoJiShiMap2(count, map)
            time1.setText(timestr["1"])
            time2.setText(timestr["2"])
            time3.setText(timestr["3"])

            count--

            if (count == -1L) {
                if (!isToday) {
                    val dataTime = DateTime()
                    val endTime = DateTime()
                        .millisOfDay()
                        .withMaximumValue()
                    count = Duration(dataTime, endTime).standardSeconds
                }
            }

            if (isToday && count == -1L) {
            } else {
                mHandler.postDelayed(this, 1000)
            }
        }
    }
    /**
     * Scratch map passed to getDaoJiShiMap2 on each tick.
     */
    val map: HashMap<String, String> = HashMap()

    /**
     * Reports a paid conversion with the device OAID and the current tab's price to three tracking
     * calls; the last call also sends order_id from the latest order. Nothing is sent when
     * Rom.isMiui, isVivo or isOppo is true, or when the OAID is empty. The price is empty for an
     * index outside 0 to 2, and all responses and errors are ignored.
     */
    fun trackActivate() {
        if (Rom.isMiui() || Rom.isVivo() || Rom.isOppo()) {
        } else {
            val money = when (fragmentIndex) {
                0 -> mPersonalVipData.price
                1 -> mBusinessVipData.price
                2 -> mPersonBusinessVipData.price
                else -> ""
            }
            val oaid = DeviceIdentifier.getOAID(activity)
            if (!TextUtils.isEmpty(oaid)) {
                ApiMethods.instance
                    .trackActivate("OAID", oaid, "4", money,
                        object : BaseNewObserver<String>(mDisposables) {
                            override fun doOnError(e: Throwable) {

                            }

                            override fun doOnNext(s: String) {

                            }

                        })

                ApiMethods.instance
                    .huaweiTrackActivate("OAID", oaid, "paid", money,
                        object : BaseNewObserver<String>(mDisposables) {
                            override fun doOnError(e: Throwable) {

                            }

                            override fun doOnNext(s: String) {

                            }

                        })

                ApiMethods.instance
                    .honorTrackActivate("OAID", oaid, "10004", money,order_id.toString(),
                        object : BaseNewObserver<String>(mDisposables) {
                            override fun doOnError(e: Throwable) {

                            }

                            override fun doOnNext(s: String) {

                            }

                        })
            }
        }
    }

}
