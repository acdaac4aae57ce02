/*
 * A personal VIP purchase screen inside NewRechargeCenterActivity: it shows plan cards, the WeChat
 * or Alipay choice, agreement links and a strip of perks, and keeps one PersonalVipData that it
 * hands to the host through MySendValue. initView builds both adapters, and initData reads the
 * coupon from the launching intent and calls get_pay_type. That reply reaches showVIPInfo, which
 * fills and preselects the plan cards and calls getPayType, whose price reply rewrites
 * personalVipData and pushes it to the host. A card tap, the agreement toggle and a coupon picked
 * in TicketListActivity (request code 101) each end in getPayType again. While started, the
 * fragment listens on EventBus for recharge events that close the activity or query the monthly
 * payment status.
 */
package com.daltarel.activity.my.frags

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.WebActivity
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.my.MemberLegalActivity
import com.daltarel.activity.my.NewRechargeCenterActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PersonalVipData
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.newNetWork.bean.RechargeInfoBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.fragment_personal_recharge.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The host must be a NewRechargeCenterActivity, because onAttach casts to it. The fragment itself
 * is the click listener for the six views wired in initView, and onClick tells them apart by view
 * id.
 */
class PersonalRechargeFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val TAG = "PersonalRechargeFragment"

        //判断是否买过包月
        var isBuyMonth = false
    }

    /**
     * Holds the plan cards. It is created in showVipRecycle, so initView must have run before the
     * get_pay_type reply reaches showVIPInfo. Its originalData is the list that the card tap and
     * onActivityResult walk to move the select flag.
     */
    private lateinit var mVipAdapter: SimpleBaseAdapter<RechargeInfoBean>

    /**
     * Set in onAttach. Each personal(...) call hands the host the same personalVipData instance
     * rather than a new object.
     */
    lateinit var mMySendValue: MySendValue
    /**
     * vipType of the selected plan, as text. It stays empty until showVIPInfo, a card tap or a
     * coupon result picks a plan, and getPayType receives it unchanged, even when it is empty.
     */
    var vip_sype = ""//会员类型
    /**
     * Adapter for the perk strip, built in showVIpRightsAndInterests.
     */
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>

    //传递参数数据
    lateinit var personalVipData: PersonalVipData

    //type_paly 1  支付宝
    var type_paly = 0

    var isbuymonth = 0
    var stime = 0L
    /**
     * The user's vip_type from App.app.infoSave, as text. showVIPInfo and onActivityResult parse
     * it with toInt and treat values above 2 differently, preferring the card priced 299.
     */
    var current_vipType = "1"
    /**
     * Read from the "formto" extra. A missing extra becomes the text "null" through toString and
     * is kept that way.
     */
    var formto = ""
    /**
     * Coupon id from the "id" extra or from the ticket-list result. An empty value means no
     * coupon, and in that case showVIPInfo preselects the third card.
     */
    var couponId = ""
    var requiredAmount = 0f
    /**
     * unusedCouponPrice from the last successful price reply. The ticket list receives it as
     * "priceDif".
     */
    var unusedCouponPrice = "0"
    /**
     * Flipped by the agreement button and copied into personalVipData before each push to the
     * host.
     */
    var isAgree = false
    /**
     * Taken from userInfo.isIosRenew in the get_pay_type reply and forwarded with every price
     * push.
     */
    var isIosRenew = false
    /**
     * While true, onResume shows the monthly-payment dialog. Both the recharge success event and
     * the recharge fail event reset it to false.
     */
    var isPayMonth = false

    //继承接口
    interface MySendValue {
        /**
         * Receives the shared personalVipData after a price reply and when showUnEnableUI marks
         * every plan unavailable.
         */
        fun personal(data: PersonalVipData)
    }

    /**
     * Rows from the last get_pay_type reply. showVIPInfo clears and refills this same list and
     * passes it to mVipAdapter.
     */
    var list = mutableListOf<RechargeInfoBean>()

    /**
     * A host of any other type throws ClassCastException here, before any view is built.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMySendValue = context as NewRechargeCenterActivity
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_recharge
    }

    /**
     * Builds the agreement line, reads the coupon and required amount from the launching intent,
     * then starts the plan request. The reply arrives later through getVipMoneyData.
     */
    override fun initData() {

        // The span ranges count characters in this text. 同意 fills indices 0–1, 《用户协议》 fills 2–7
        // (span 2..8), and 《个人VIP协议》 fills 8–16 (span 8..17, the end of the text). Changing the
        // wording moves these numbers.
        val string = SpannableString("同意《用户协议》《个人VIP协议》")

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://app.example/page/23")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://app.example/page/56")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Highlight colour 0 stops a tapped link from getting a coloured background.
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the links are
        // plain text.
        tv_xieyi.setHighlightColor(0)
        // append adds the line after any text already in tv_xieyi. showWechatUI2 and showAliUI2
        // empty the view first before they append.
        tv_xieyi.append(string)
        tv_xieyi.movementMethod = LinkMovementMethod.getInstance()

        // Records a tracking event with code "1364".
        BuryUtils.getInstance(activity).setBury("1364")
        current_vipType = App.app.infoSave?.vip_type.toString()
        formto = activity?.intent?.getStringExtra("formto").toString()
        couponId = activity?.intent?.getStringExtra("id").toString()
        // getFloatExtra returns 0 when the extra is missing. The !! throws if the fragment has no
        // activity at this point.
        requiredAmount = activity?.intent?.getFloatExtra("requiredAmount", 0f)!!
        // getStringExtra gives null for a missing extra, and toString turns that into the text
        // "null". This check maps it back to empty, which the rest of the code reads as no coupon.
        if (couponId == "null") {
            couponId = ""
        }
        LogUtils.e("-----------------------couponId---->>>>>>" + couponId)
        getVipMoneyData()
    }


    /**
     * personalVipData is created here, before any click or network reply can write to it. Those
     * handlers would fail on an uninitialised lateinit otherwise.
     */
    override fun initView(view: View) {
        personalVipData = PersonalVipData()
        rl_wx_pay.setOnClickListener(this)
        rl_ali_pay.setOnClickListener(this)
        rl_ticket.setOnClickListener(this)
        vip_function.setOnClickListener(this)
        tttttt.setOnClickListener(this)
        iv_xieyi_bt.setOnClickListener(this)
        // 加载VIP价格数据
        showVipRecycle()
        //加载协议
        showUserProtocol()
        //展示VIP权益
        showVIpRightsAndInterests()

        // Clears TEQUAN_LUJING in the "no_config" preferences with a synchronous commit each time
        // the view is set up.
        activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
            ?.edit()
            ?.putString("TEQUAN_LUJING", "")
            ?.commit()
    }

    /**
     * 获取VIP
     */
    private fun getVipMoneyData() {
        // Asks for the plan list. The observer is tied to mDisposables, and on success it toggles
        // the coupon row and passes the data to showVIPInfo.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type------------->doOnNext: ${t.toString()}")
                try {
                    // The coupon row rl_ticket is shown only when the reply reports hasCoupon.
                    if (t.hasCoupon) {
                        requireView().findViewById<RelativeLayout>(R.id.rl_ticket).visibility = View.VISIBLE
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.rl_ticket).visibility = View.GONE
                    }
                    // Any exception thrown inside showVIPInfo, including in getPayType's setup, is
                    // caught below and only logged. The screen can then be left partly updated.
                    showVIPInfo(t)
                    current_vipType = App.app.infoSave?.vip_type.toString()
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * 设置vip参数信息
     */
    private fun showVIPInfo(t: RechargeDataBean?) {
        // Preselects a plan from the first buyable row. With no coupon, card 2 is selected, but
        // the 85% coupon badge follows the first buyable row. With a coupon and vip_type ≤ 2,
        // vip_sype comes from the first buyable row while card 2 gets the select flag. Above 2,
        // the loop looks for a buyable row priced 299. Example: rows [unbuyable, buyable 99,
        // buyable 299] with a coupon and vip_type 3 skip index 1 and select index 2.
        t?.let {
            if (it.res.isNotEmpty()) {
                // Every select flag is reset, so only the loop below decides which card is
                // highlighted.
                list.clear()
                it.res.forEachIndexed { index, detailBean ->
                    detailBean.select = false
                    list.add(detailBean)
                }

                for (index in list.indices) {
                    val detailBean = list[index]
                    // Unbuyable rows are never the trigger row. If no row matches, nothing is
                    // selected and vip_sype keeps its earlier value.
                    if (detailBean.isBuy) {
                        //没有使用优惠券时默认选中第三项
                        if (couponId.isEmpty()) {
                            vip_sype = list[2].vipType.toString()
                            list[2].select = true
                            show85FUn(list[index].has_85_Coupon)
                            break
                        }

                        if (current_vipType.toInt() <= 2) {
                            vip_sype = list[index].vipType.toString()
                            list[2].select = true
                            show85FUn(list[index].has_85_Coupon)
                            break
                        } else {
                            if (detailBean.price == 299) {
                                vip_sype = list[index].vipType.toString()
                                list[index].select = true
                                show85FUn(list[index].has_85_Coupon)
                                break
                            }
                        }
                    }
                }

                // Displays the rows, then copies the hint and isIosRenew into shared state and
                // sets up the pay method.
                mVipAdapter.setNewData(list)
                personalVipData.hint = it.userInfo.hint.toString()
                isIosRenew = it.userInfo.isIosRenew
                isBuyShow()
            }
            // This runs even when res is empty, so the host can still get a price push using the
            // current vip_sype.
            getPayType(vip_sype, couponId)
        }
    }

    /**
     * 85折UI
     */
    fun show85FUn(has_85_Coupon: Boolean) {
        // Shows rl_ticket_85 only when the given plan has the 85% coupon flag. Both showVIPInfo
        // and the selected card's bind call it.
        if (has_85_Coupon) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility = View.GONE
        }
    }

    /**
     * 根据可购买项设置支付方式
     */
    private fun isBuyShow() {
        // Only the first buyable row matters. If that row is index 0, its isMonthBuy chooses
        // Alipay (monthly) or WeChat. If it is later in the list, the pay method is left as it
        // was. If no row is buyable, both methods are disabled. An empty list changes nothing.
        if (list.size > 0) {
            var isManComCli = false
            for (position in list.indices) {
                if (list[position].isBuy) {
                    if (position == 0) {
                        if (list[position].isMonthBuy) {
                            showAliUI()
                        } else {
                            showWechatUI()
                        }
                    }
                    isManComCli = true
                    break
                }
            }
            if (!isManComCli) {
                showUnEnableUI()
            }
        }
    }

    /**
     * 所有支付方式都是不能点击状态
     */
    private fun showUnEnableUI() {
        // Greys out both pay rows and stops their clicks. It then sets ishug and pushes
        // personalVipData at once, without waiting for a price reply.
        img_wechat.setImageResource(R.mipmap.un_selector)
        img_alipay.setImageResource(R.mipmap.un_selector)
        img_wechat_hui.setImageResource(R.mipmap.wx_pay_icon_hui)
        img_zhifubao_hui.setImageResource(R.mipmap.zhifubao_pay_hui)
        tv_wx_name.setTextColor(resources.getColor(R.color.color_5F5F5F))
        tv_ali_name.setTextColor(resources.getColor(R.color.color_5F5F5F))
        rl_ali_pay.isClickable = false
        rl_wx_pay.isClickable = false

        //展示不能支付界面
        personalVipData.ishug = true
        mMySendValue.personal(personalVipData)
    }


    /**
     * 展示VIP权益
     */
    private fun showVIpRightsAndInterests() {
        // Seven empty strings act as placeholders. bindData picks the icon and texts by position
        // 0–6, so the item count must match the when branches below.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycleRightsAndInterests.layoutManager = layoutManager

        var newDataInfo = mutableListOf<String>()
        for (i in 0..6) {
            newDataInfo.add("")
        }

        mVipInfoAdapter = object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "160万模板"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "个人学习使用"
                    }
                    1 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "无水印下载"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "高清下载"
                    }
                    2 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon99)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "买一送四"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "图片PPT视频H5"
                    }
                    3 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "云端管理"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "所有作品"
                    }
                    4 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "高速通道"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "优先下载"
                    }
                    5 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "多端同步"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "移动办公"
                    }
                    6 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon8)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "提供发票"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "报销无忧"
                    }
                }
            }
        }

        mVipInfoAdapter.applyNewData(newDataInfo)
        recycleRightsAndInterests.adapter = mVipInfoAdapter

        recycleRightsAndInterests.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // AbsListView's SCROLL_STATE_TOUCH_SCROLL and RecyclerView's SCROLL_STATE_DRAGGING
                // both equal 1, so the event with code "3337" is recorded when the user starts
                // dragging the strip.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    BuryUtils.getInstance(activity).setBury("3337")
                }
            }
        })


    }

    /**
     * 设置协议
     */
    @SuppressLint("SetTextI18n")
    private fun showUserProtocol() {
        // The names and links of the two regular VIP agreements come from saved preferences. If
        // there is no activity, the helper is null, so the names show as 《null》 and the links are
        // the text "null".
        val sharePreferenceHelp = activity?.let { SharePreferenceHelp(it) }
        val regularVipProtoName1 =
            sharePreferenceHelp?.getStringValue("regularVipProtoName1")
        val regularVipProtoName2 =
            sharePreferenceHelp?.getStringValue("regularVipProtoName2")
        val regularVipProtoLink1 =
            sharePreferenceHelp?.getStringValue("regularVipProtoLink1").toString()
        val regularVipProtoLink2 =
            sharePreferenceHelp?.getStringValue("regularVipProtoLink2").toString()
        requireView().findViewById<TextView>(R.id.tv_user_protocol).text = "《$regularVipProtoName1》"
        requireView().findViewById<TextView>(R.id.tv_user_protocol1).text = "《$regularVipProtoName2》"

        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", regularVipProtoLink1)
                .withString("title", regularVipProtoName1)
                .navigation()
        }

        requireView().findViewById<TextView>(R.id.tv_user_protocol1).setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", regularVipProtoLink2)
                .withString("title", regularVipProtoName2)
                .navigation()
        }

        // This third link points to a fixed auto-renew rules page. The card tap handler shows this
        // view only for monthly plans.
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", "https://app.example/page/33")
                .withString("title", "示例云自动续费服务规则")
                .navigation()
        }

        //设置取消包月教程
        val biaoqianjiaocao = "图文教程：《取消包月教程》"
        // In "图文教程：《取消包月教程》", 图文教程： fills indices 0–4 and 《取消包月教程》 fills 5–12. The span 5..13
        // therefore makes only the bracketed title clickable.
        val strBuilder = SpannableString(biaoqianjiaocao)
        strBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2C7FFF")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/view/H5Activity")
                    .withString("url", "https://app.example/page/53")
                    .withString("title", "取消包月教程")
                    .navigation()
            }
        }, 5, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        requireView().findViewById<TextView>(R.id.tv_jiaocheng).setHighlightColor(0)
        requireView().findViewById<TextView>(R.id.tv_jiaocheng).append(strBuilder)
        requireView().findViewById<TextView>(R.id.tv_jiaocheng).movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * 展示VIP等级
     */
    private fun showVipRecycle() {
        // Horizontal plan cards. Nested scrolling is turned off so the cards do not pass scroll to
        // a parent.
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_vip_message.layoutManager = layoutManager
        recycle_vip_message.isNestedScrollingEnabled = false

        mVipAdapter = object : SimpleBaseAdapter<RechargeInfoBean>(requireContext(), R.layout.item_vip_info_layout_new) {
            override fun bindData(containerView: View, position: Int, itemData: RechargeInfoBean) {
                // Only the first saleSlogan entry is shown, and the tag is hidden when the list is
                // null or empty.
                if (!itemData.saleSlogan.isNullOrEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan!![0]
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                }

                containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()

                // The old price is shown, struck through, only when originPrice is above 0.
                // setFlags replaces every paint flag with just strike-through and anti-alias.
                if (itemData.originPrice > 0) {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice.toString()
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                }
                //如果有包月专享展示包月专享字段
                if (!TextUtils.isEmpty(itemData.traitThird)) {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird
                } else {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                }

                containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor
                containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor
                containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name

                // There are three looks: unbuyable cards are greyed, the selected card is
                // highlighted, and other buyable cards are plain. Every bind of the selected card
                // scrolls the list to it and resets rl_ticket_85 from its flag, so each
                // notifyDataSetChanged repeats both steps.
                if (!itemData.isBuy) {
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)
                    containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_d2d2d2))
                } else {
                    if (itemData.select) {
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg2)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_person_vip_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_942e00))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))

                        requireView()
                            .findViewById<BetterRecyclerView>(R.id.recycle_vip_message)
                            .scrollToPosition(position)

                        show85FUn(itemData.has_85_Coupon)
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg5)
                        containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_person_info_bg3)
                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_942e00))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))
                    }
                }

                // Taps on unbuyable cards are ignored. A monthly plan switches to Alipay only and
                // shows the auto-renew rules, while other plans switch to WeChat. The tap then
                // asks for the new price and moves the select flag to this position.
                containerView.setOnClickListener {
                    if (!itemData.isBuy) return@setOnClickListener

                    var map = mutableMapOf<String, String>()
                    map["s0"] = itemData.vipType.toString()
                    // Records event "3496" with the tapped plan's vipType under key s0.
                    BuryUtils.getInstance(activity).setOtherBury("3496", map)

                    if (itemData.isMonthBuy) {
                        //协议显示
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = "《示例云自动续费服务规则》"
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).isSelected = true
                        showAliUI2(itemData.desc)
                        //隐藏卡卷
                        requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85).visibility = View.GONE
                    } else {
                        showWechatUI2()
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).visibility = View.GONE
                        //协议显示
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = "《示例云自动续费服务规则》"
                        requireView().findViewById<TextView>(R.id.tv_user_protocol2).isSelected = true
                    }

                    vip_sype = itemData.vipType.toString()
                    getPayType(vip_sype, couponId)

                    // Exactly one card, the tapped one, keeps select=true. The full rebind then
                    // redraws all three looks.
                    for (i in 0 until mVipAdapter.originalData.size) {
                        mVipAdapter.originalData[i].select = i == position
                    }
                    mVipAdapter.notifyDataSetChanged()
                }
            }
        }
        recycle_vip_message.adapter = mVipAdapter

        recycle_vip_message.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    BuryUtils.getInstance(activity).setBury("3338")
                }
            }
        })

    }

    /**
     * 展示微信支付
     */
    private fun showWechatUI() {
        // Marks WeChat (type 0) in personalVipData but does not push it. The host sees the change
        // with the next getPayType reply.
        type_paly = 0
        personalVipData.type_pay = type_paly
        img_wechat.setImageResource(R.mipmap.selector_pay)
        img_alipay.setImageResource(R.mipmap.un_selector)
        rl_wx_pay.visibility = View.VISIBLE
    }

    /**
     * 展示微信支付
     */
    fun showWechatUI2() {
        // Like showWechatUI, and it also hides the monthly hint views. It rebuilds the agreement
        // line with two links, using the same spans as initData.
        type_paly = 0
        personalVipData.type_pay = type_paly
        img_wechat.setImageResource(R.mipmap.selector_pay)
        img_alipay.setImageResource(R.mipmap.un_selector)
        rl_wx_pay.visibility = View.VISIBLE

        ll_baoyue_hint.visibility = View.GONE
        tv_baoyuejueshi.visibility = View.GONE
        val string = SpannableString("同意《用户协议》《个人VIP协议》")

        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://app.example/page/23")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://app.example/page/56")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The line is emptied first because append would otherwise add a second copy of the
        // agreement text.
        tv_xieyi.text = ""
        tv_xieyi.setHighlightColor(0)
        tv_xieyi.append(string)
        tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * 展示支付宝
     */
    private fun showAliUI() {
        // Marks Alipay (type 1). Unlike showAliUI2, it leaves the WeChat row visible and the
        // agreement text unchanged.
        type_paly = 1
        personalVipData.type_pay = type_paly
        img_alipay.setImageResource(R.mipmap.selector_pay)
        img_wechat.setImageResource(R.mipmap.un_selector)
    }

    /**
     * 展示支付宝
     */
    fun showAliUI2(desc: String) {
        // Used for monthly plans. It shows the plan's desc in the hint, hides the WeChat row and
        // adds a third agreement link.
        type_paly = 1
        personalVipData.type_pay = type_paly
        img_alipay.setImageResource(R.mipmap.selector_pay)
        img_wechat.setImageResource(R.mipmap.un_selector)

        requireView().findViewById<TextView>(R.id.tv_hint_shuoming).text = desc + ""
        rl_wx_pay.visibility = View.GONE
        ll_baoyue_hint.visibility = View.VISIBLE
        tv_baoyuejueshi.visibility = View.VISIBLE
        // The third link spans 17..30: 《示例云自动续费服务规则》 takes 13 characters, starting right after the
        // 17 characters of the two-link text.
        val string = SpannableString("同意《用户协议》《个人VIP协议》《示例云自动续费服务规则》")
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "《用户协议》")
                bundle.putString("url", "https://app.example/page/23")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 2, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "个人VIP协议")
                bundle.putString("url", "https://app.example/page/56")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 8, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#202020")
                ds.isUnderlineText = false
            }

            override fun onClick(widget: View) {
                val bundle = Bundle()
                bundle.putString("title", "示例云自动续费服务规则")
                bundle.putString("url", "https://app.example/page/33")
                val intent = Intent(context, WebActivity::class.java)
                intent.putExtras(bundle)
                context!!.startActivity(intent)
            }
        }, 17, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv_xieyi.text = ""
        tv_xieyi.setHighlightColor(0)
        tv_xieyi.append(string)
        tv_xieyi.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 获取支付价格并回传支付参数
     */
    fun getPayType(mvip_sype: String, mCoupon_id: String) {
        // The order reads these, so they follow the plan shown as selected even when the price
        // request fails.
        personalVipData.vipType = mvip_sype
        personalVipData.couponId = mCoupon_id
        // Read once here. The request sends its id, or the text "null" when nothing is saved.
        val info = App.app.infoSave
        // Requests the price for the user id (the text "null" if there is no saved info), the tier
        // and the coupon. On success the whole personalVipData is refreshed and pushed to the
        // host. A parse failure or network error leaves the rest unchanged, with nothing logged.
        ApiMethods.instance.get_pay_price(
            info?.id.toString(),
            mvip_sype, mCoupon_id, object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    try {
                        // The reply arrives as raw text and is parsed here with Gson into
                        // GetPayTypeBean.
                        val dataSuccessBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        unusedCouponPrice = dataSuccessBean.data.unusedCouponPrice

                        // isBuyMonth sits in the companion object, so it is shared by every
                        // instance and outlives this fragment. The WeChat row's click reads it.
                        isBuyMonth = dataSuccessBean.data.isMonthBuy

                        personalVipData.price = dataSuccessBean.data.price.toString()
                        personalVipData.discountDesc = dataSuccessBean.data.discountDesc
                        personalVipData.unusedCouponPrice = dataSuccessBean.data.unusedCouponPrice
                        personalVipData.couponId = mCoupon_id
                        personalVipData.vipType = mvip_sype
                        personalVipData.isIosRenew = isIosRenew
                        personalVipData.isBuyMonth = isBuyMonth
                        personalVipData.isAgree = isAgree

                        // The pay method shown at reply time is copied last, so the host gets the
                        // method that is currently on screen.
                        personalVipData.type_pay = type_paly
                        mMySendValue.personal(personalVipData)
                    } catch (e: Exception) {
                    }
                }

                override fun doOnError(e: Throwable) {

                }
            })
    }

    /**
     * Handles the six views wired in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_xieyi_bt -> {
                // Toggling the agreement calls getPayType, so the host only learns the new isAgree
                // when the price reply succeeds.
                isAgree = !isAgree
                personalVipData.isAgree = isAgree
                if (isAgree) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi_bt).setImageResource(R.mipmap.se_xieyi)
                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi_bt).setImageResource(R.mipmap.un_se_xieyi)
                }

                getPayType(vip_sype, couponId)
            }
            R.id.vip_function -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString("url", "https://h5-test.app.example/daltarel_page?pagetype=vipexplain&current=dldversion")
                    .navigation()
            }
            R.id.rl_wx_pay -> {
                // WeChat is refused while the last price reply marked the plan as monthly.
                if (isBuyMonth) {
                    toast("连续包月仅支持支付宝哦~")
                } else {
                    showWechatUI()
                }
            }
            R.id.rl_ali_pay -> {
                showAliUI()
            }
            // Opens MemberLegalActivity and records event "4312".
            R.id.tttttt -> {
                startActivity(Intent(requireContext(), MemberLegalActivity::class.java))
                BuryUtils.getInstance(requireContext()).setBury("4312")
            }
            R.id.rl_ticket -> {
                // Opens the coupon list with request code 101. onActivityResult handles that
                // result.
                ARouter.getInstance().build("/view/mine/TicketListActivity")
                    .withString("priceDif", unusedCouponPrice)
                    .navigation(activity, 101)
            }

        }
    }

    private fun showMonthPayCallBackUI() {
        ShowDialog.showMonthVipPayDialog(requireContext())
    }

    /**
     * Shows the monthly-payment dialog again on each resume while isPayMonth is true.
     */
    override fun onResume() {
        super.onResume()
        if (isPayMonth) showMonthPayCallBackUI()
    }

    /**
     * Registered in onStart and unregistered in onStop, so recharge events sent while the fragment
     * is stopped are not received.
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
     * Runs on the main thread. EVENT_PUSH_RECHARGE closes the host activity. The success and fail
     * events both clear isPayMonth and then ask the server for the monthly payment status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            activity?.finish()
        } else if (event.tag == EventTag.EVENT_PUSH_RECHARGE_SUCCESS) {
            isPayMonth = false
            MonthBuyIsSuccess()
        } else if (event.tag == EventTag.EVENT_PUSH_RECHARGE_FAIL) {
            isPayMonth = false
            MonthBuyIsSuccess()
        }
    }

    /**
     * Uses the saved "pay_month_start" value as the request. If it is null, nothing happens. Any
     * successful reply is treated as a completed charge without reading its body, and it shows
     * 扣款成功 and closes the activity. A network error shows 扣款失败.
     */
    private fun MonthBuyIsSuccess() {
        var requestString = SharePreferenceHelp(requireContext()).getStringValue("pay_month_start")
        if (requestString != null) {
            ApiMethods.instance.get_pay_status(requestString, object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e("JP", "---------get_pay_status------------->doOnNext: ${t.toString()}")
                    try {
                        toast("扣款成功")
                        activity?.finish()
                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_status-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_status------------>doOnError: ${e.message}")
                    toast("扣款失败")
                }
            })
        }
    }

    /**
     * Only a coupon picked in the list started with code 101 and returned with RESULT_OK is
     * handled. An empty id clears the coupon.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && intent != null) {
            couponId = intent.getStringExtra("id").toString()
            val nrequiredAmount = intent.getFloatExtra("requiredAmount", 0f)
            if (couponId.isNullOrEmpty()) {
                couponId = ""
            }
            LogUtils.e("jp==========couponId:  " + couponId + "                requiredAmount:" + nrequiredAmount)

            // Reselects among buyable cards only. Above vip_type 2, the card priced 299 is
            // selected. Otherwise the selected card is the one whose price equals requiredAmount
            // cut to an int. Example: 199.0 becomes 199 and selects the buyable card priced 199.
            // Unbuyable cards keep their flag. With no match, vip_sype keeps its earlier value.
            for (i in 0 until mVipAdapter.originalData.size) {
                if (mVipAdapter.originalData[i].isBuy) {
                    if (current_vipType.toInt() > 2) {
                        if (mVipAdapter.originalData[i].price == 299) {
                            mVipAdapter.originalData[i].select = true
                            vip_sype = mVipAdapter.originalData[i].vipType.toString()
                        } else {
                            mVipAdapter.originalData[i].select = false
                        }
                    } else {
                        if (mVipAdapter.originalData[i].price == nrequiredAmount.toInt()) {
                            mVipAdapter.originalData[i].select = true
                            vip_sype = mVipAdapter.originalData[i].vipType.toString()
                        } else {
                            mVipAdapter.originalData[i].select = false
                        }
                    }
                }
            }
            mVipAdapter.notifyDataSetChanged()
            // The price is requested again with the new coupon, which pushes the updated
            // personalVipData to the host.
            getPayType(vip_sype, couponId)
        }
    }
}
