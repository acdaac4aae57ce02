/*
 * Shows the personal business VIP plans in a horizontal list, a fixed strip of seven benefits, two
 * payment-method rows and two agreement links, and reports the chosen purchase to the host
 * activity. initView creates the shared PersonBusinessVipData object, the plan adapter and the
 * click wiring, and initData then loads the plans with get_pay_type. When they arrive, showVIPInfo
 * selects the first buyable plan, isBuyShow sets the payment rows, and getPayType asks for that
 * plan's price. The price result is written into the same PersonBusinessVipData instance and
 * handed to the host through MyPersonBusinessSendValue, which plan taps and payment-row taps also
 * update, so initView must have run before the plan response is handled.
 */
package com.daltarel.activity.my.frags

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View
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
import com.daltarel.activity.my.NewRechargeCenterActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PersonBusinessRechargeInfoBean
import com.daltarel.common.newNetWork.bean.PersonBusinessVipData
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods

/**
 * 个人商用充值中心
 */
class PersonBusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {

    /**
     * Callback the host implements. It receives the shared mPersonBusinessVipData after each
     * parsed price response, and also from showUnEnableUI when no plan can be bought.
     */
    interface MyPersonBusinessSendValue {
        fun personBusiness(data: PersonBusinessVipData)
    }


    companion object {
        const val TAG = "PersonBusinessRechargeCenterFragment"
    }

    /**
     * Selected payment method: showWechatUI sets 0 and showAliUI sets 1. It is copied into
     * mPersonBusinessVipData.type_pay on every payment selection and again on every successful
     * price response.
     */
    var type_paly = 0
    /**
     * Created once in initView and then only mutated, so the same instance is passed on each
     * callback to the host. Its vipType and couponId are set before each price request, and its
     * price fields after the reply.
     */
    lateinit var mPersonBusinessVipData: PersonBusinessVipData

    /**
     * Filled after the plan list loads, from the saved login info. If that info or its vip_type is
     * null, toString() stores the text "null".
     */
    var current_vipType = "1"//当前会员类型
    /**
     * Starts empty. It takes the vipType of the first buyable plan on load, or of the tapped plan,
     * so getPayType is called with "" when no plan is buyable.
     */
    var vip_type = ""//选中的会员类型

    /**
     * Not assigned anywhere in this class, so every price request sends its current value.
     */
    var couponId = ""
    /**
     * Overwritten from each successfully parsed price response.
     */
    var unusedCouponPrice = "0"//抵用券金额


    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>

    /**
     * Adapter of the plan list. Its originalData select flags decide which card is styled as
     * chosen.
     */
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<PersonBusinessRechargeInfoBean>

    /**
     * Plans taken from get_pay_type. showVIPInfo appends to it without clearing, so each call adds
     * its plans after any already held.
     */
    var list: MutableList<PersonBusinessRechargeInfoBean> = ArrayList()

    lateinit var mMySendValue: MyPersonBusinessSendValue

    override fun getLayoutId(): Int {
        return R.layout.fragment_person_business_recharge_center
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host has to be a NewRechargeCenterActivity. Any other context makes this cast throw
        // a ClassCastException during attach.
        mMySendValue = context as NewRechargeCenterActivity
    }

    /**
     * The benefits strip and the agreement texts are filled at once. The plan request is
     * asynchronous, so plans, selection and price come later through its observer.
     */
    override fun initData() {
        showVIpRightsAndInterests()//会员权益
        getVipMoneyData()//获取充值金额、会员类型
        showUserProtocol()//个人商用协议和VRF协议
    }

    override fun initView(view: View) {
        // A fresh data object for this view. Everything sent to the host is accumulated on it from
        // here on.
        mPersonBusinessVipData = PersonBusinessVipData()
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).setOnClickListener(this)//微信
        requireView().findViewById<RelativeLayout>(R.id.rl_ali_pay).setOnClickListener(this)//支付宝
        // The benefits-explanation text. It shares onClick with the two payment rows, which
        // branches on the view id.
        requireView().findViewById<TextView>(R.id.bbbbbb).setOnClickListener(this)//会员权益说明
        showVipRecycle()
    }

    /**
     * VIP金额
     */
    private fun showVipRecycle() {
        // Horizontal layout, so the plan cards scroll sideways.
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
            .layoutManager = LinearLayoutManager(activity).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled = false
        mBusinessVipAdapter =
            object : SimpleBaseAdapter<PersonBusinessRechargeInfoBean>(
                requireContext(),
                R.layout.item_person_business_vip_info_layout_new
            ) {
                // Binds one plan card. It shows the first sale slogan, the prices and the traits,
                // then applies one of three styles: greyed when the plan cannot be bought,
                // highlighted when selected, or normal.
                override fun bindData(
                    containerView: View,
                    position: Int,
                    itemData: PersonBusinessRechargeInfoBean
                ) {
                    //活动标识
                    if (itemData.saleSlogan.isNotEmpty()) {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan[0]
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                    }
                    //现价格
                    containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()
                    // A positive originPrice is shown struck through with a yen sign, so 398
                    // becomes "¥398". Otherwise the text is cleared but the view stays visible.
                    if (itemData.originPrice > 0) {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags =
                            Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                    }
                    // The extra trait line is hidden when traitThird is null or empty.
                    if (!TextUtils.isEmpty(itemData.traitThird)) {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = itemData.traitThird
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                    }
                    containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMinor //次数
                    containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.traitMajor //有效期 年
                    containerView.findViewById<TextView>(R.id.tv_time).text = (itemData.name)
                    // Plans that cannot be bought are greyed out, and the click handler below
                    // ignores taps on them.
                    if (!itemData.isBuy) {
                        containerView.findViewById<TextView>(R.id.tv_activity)
                            .setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)

                        containerView.findViewById<TextView>(R.id.tv_vip_price)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))

                        containerView.findViewById<TextView>(R.id.tv_count)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))

                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                            .setBackgroundResource(R.drawable.shap_vip_info_bg9)//外层背景
                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setBackgroundResource(R.drawable.shap_vip_info_bg8)
                        containerView.findViewById<TextView>(R.id.tv_time)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                            .setTextColor(resources.getColor(R.color.color_d2d2d2))

                    } else {
                        // The selected style also scrolls the list to this card and shows or hides
                        // the 85 coupon row for it. Because this happens during binding, the
                        // coupon row follows whichever selected card was bound last.
                        if (itemData.select) {
                            //选中
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.bg_goutu_remark_tag1)

                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_info_person_buss_bg2)//外层背景

                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.mipmap.shap_person_buss_vip_info_bg3)
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setTextColor(resources.getColor(R.color.color_5D3600))

                            containerView.findViewById<TextView>(R.id.tv_time)
                                .setTextColor(resources.getColor(R.color.color_333333))

                            containerView.findViewById<TextView>(R.id.tv_vip_price)
                                .setTextColor(resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                                .setTextColor(resources.getColor(R.color.color_333333))
                            requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
                                .scrollToPosition(position)

                            //是否展示85券
                            show85Fun(itemData.has_85_Coupon)
                        } else {
                            //没选中
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.bg_goutu_remark_tag1)

                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_info_bg5)//外层背景
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.drawable.shap_vip_person_buss_info_bg3)
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setTextColor(resources.getColor(R.color.color_714200))

                            containerView.findViewById<TextView>(R.id.tv_time)
                                .setTextColor(resources.getColor(R.color.color_333333))

                            containerView.findViewById<TextView>(R.id.tv_vip_price)
                                .setTextColor(resources.getColor(R.color.color_333333))
                            containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                                .setTextColor(resources.getColor(R.color.color_333333))
                        }
                    }
                    // Taps reach the listener on the whole card, so the full card area selects the
                    // plan.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Unbuyable plans return before the analytics event and before any
                            // state changes.
                            if (!itemData.isBuy) {
                                return
                            }
                            // Analytics event 5887, with key s0 carrying the plan's vipType.
                            val eventMap: MutableMap<String, String> =
                                mutableMapOf()
                            eventMap.put("s0", itemData.vipType.toString())
                            BuryUtils.getInstance(activity)
                                .setOtherBury("5887", eventMap)
                            vip_type = itemData.vipType.toString()
                            // The price request is asynchronous. Its result reaches the host
                            // later, after the selection below has already been redrawn.
                            getPayType(vip_type, couponId)
                            val size = mBusinessVipAdapter.originalData.size
                            // Only the tapped position keeps select true. Tapping index 2 of four
                            // cards gives false, false, true, false.
                            for (i in 0 until size) {
                                if (i == position) {
                                    mBusinessVipAdapter.originalData.get(i).select = true
                                } else {
                                    mBusinessVipAdapter.originalData.get(i).select = false
                                }
                            }
                            // A full rebind is needed so that both the previously selected card
                            // and the new one restyle, and so the selected branch runs show85Fun
                            // for the new plan.
                            mBusinessVipAdapter.notifyDataSetChanged()
                        }
                    })
                }
            }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
            .adapter = mBusinessVipAdapter
    }

    /**
     * Toggles the 85 coupon row that sits outside the list. It is called only for the selected or
     * first buyable plan.
     */
    fun show85Fun(has_85_coupon: Boolean) {
        if (has_85_coupon) {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.VISIBLE
        } else {
            requireView().findViewById<RelativeLayout>(R.id.rl_ticket_85_l).visibility = View.GONE
        }
    }

    /**
     * 获取充值商用金额数据
     */
    private fun getVipMoneyData() {
        // Loads the plan list. A successful response goes through showVIPInfo, while errors are
        // only logged and leave the list empty with no price request.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>
            (mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("QX", "---------get_pay_type-------personBusiness------>doOnNext: $t")
                // Any exception from showVIPInfo or the login lookup is caught and logged. The
                // steps after the failing one are skipped, so current_vipType may stay at its
                // previous value.
                try {
                    showVIPInfo(t)
                    val savedInfo: LoginInfoSaveBean? = App.getApp().getInfoSave()
                    current_vipType = savedInfo?.vip_type.toString()
                } catch (e: Exception) {
                    Log.e("QX", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("QX", "----------get_pay_type------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * 赋值VIP Adapter
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        // A null response does nothing, not even a price request. A response with an empty
        // businessVIPRes skips the list update but still calls getPayType with the current
        // vip_type.
        bean?.let {
            if (bean.businessVIPRes.isNotEmpty()) {
                // Every incoming plan starts unselected, so the loop below can mark exactly one.
                for (i in 0 until bean.businessVIPRes.size) {
                    val bean1 = bean.businessVIPRes.get(i)
                    bean1.select = false
                    list.add(bean1)
                }
                // Picks the first buyable plan across the whole accumulated list. For isBuy values
                // false, true, true, index 1 becomes selected and supplies vip_type. If none is
                // buyable, nothing is selected and vip_type keeps its earlier value.
                for (i in 0 until list.size) {
                    if (list.get(i).isBuy) {
                        vip_type = list.get(i).vipType.toString()
                        list.get(i).select = true
                        //是否展示85券
                        show85Fun(list.get(i).has_85_Coupon)
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                // This runs after the list is refreshed, because it reads the same list to choose
                // the payment UI.
                isBuyShow()
                // When userInfo or its hint is null, the previous hint is kept.
                bean.userInfo?.hint?.let { mPersonBusinessVipData.hint = it.toString() }
            }
            // Requests the price for the preselected plan, so the host gets price data without a
            // tap.
            getPayType(vip_type, couponId)
        }
    }

    /**
     * Searches for the first buyable plan. The payment UI is set only when that plan sits at index
     * 0, with Alipay when it isMonthBuy and WeChat otherwise. If the first buyable plan is later,
     * as with isBuy false, true, the rows are left as they are. If none is buyable, the rows are
     * disabled. An empty list changes nothing.
     */
    private fun isBuyShow() {
        if (list.size > 0) {
            var flag = false
            for (i in 0 until list.size) {
                if (list.get(i).isBuy) {
                    if (i == 0) {
                        if (list.get(i).isMonthBuy) {
                            showAliUI()
                        } else {
                            showWechatUI()
                        }
                    }
                    flag = true
                    break
                }
            }
            if (!flag) {
                showUnEnableUI()
            }
        }
    }

    /**
     * 都不可选
     * 隐藏开通
     */
    private fun showUnEnableUI() {
        // The check marks and icons of both payment rows are set to their unselected and grey
        // images.
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<ImageView>(R.id.img_wechat_hui1).setImageResource(R.mipmap.wx_pay_icon_hui)
        requireView().findViewById<ImageView>(R.id.img_zhifubao_hui1).setImageResource(R.mipmap.zhifubao_pay_hui)
        requireView().findViewById<TextView>(R.id.tv_wx_name1).setTextColor(resources.getColor(R.color.color_5F5F5F))
        requireView().findViewById<TextView>(R.id.tv_ali_name1).setTextColor(resources.getColor(R.color.color_5F5F5F))
        // Both payment rows stop accepting clicks, so onClick cannot change type_paly after this.
        requireView().findViewById<RelativeLayout>(R.id.rl_ali_pay).setClickable(false)
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).setClickable(false)

        // The host is told right away with ishug set. No price response has filled the object at
        // this point, so only earlier values are on it.
        mPersonBusinessVipData.ishug = true
        mMySendValue.personBusiness(mPersonBusinessVipData)

    }

    /**
     * 查询所选会员类型的价格和抵用券信息，结果回传给充值页
     * type_pay 是支付方式，0是微信支付，1是支付宝
     */
    fun getPayType(
        vipSype: String,
        couponId: String,
    ) {
        // A missing login record gives savedInfo null, and the id is then sent as the text "null".
        val savedInfo: LoginInfoSaveBean? = App.getApp().getInfoSave()
        // The order reads these, so they follow the plan shown as selected even when the price
        // request fails.
        mPersonBusinessVipData.vipType = vipSype
        mPersonBusinessVipData.couponId = couponId
        ApiMethods.instance.get_pay_price(
            savedInfo?.id.toString(),
            vipSype,
            couponId,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    try {
                        // A parse failure is swallowed. The host then keeps its previous price
                        // data, and network errors below are ignored the same way.
                        val bean: GetPayTypeBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        // On success the price, discount text, coupon amount and upgrade fields
                        // are copied, and the plan type, coupon id and current payment type are
                        // set again before the host is called.
                        unusedCouponPrice = bean.data.unusedCouponPrice
                        mPersonBusinessVipData.price = bean.data.price.toString() + ""
                        mPersonBusinessVipData.discountDesc = bean.data.discountDesc
                        mPersonBusinessVipData.unusedCouponPrice = bean.data.unusedCouponPrice
                        mPersonBusinessVipData.couponId = couponId
                        mPersonBusinessVipData.vipType = vipSype
                        mPersonBusinessVipData.type_pay = type_paly
                        // A null isUpgradeKind throws here and lands in the catch below. The
                        // fields set above stay on the object, but the host is not called.
                        mPersonBusinessVipData.isUpgradeKind = bean.data.isUpgradeKind!!
                        mPersonBusinessVipData.upgradeKindHint = bean.data.upgradeKindHint
                        // The same mutable instance is handed over each time, and the host reads
                        // the latest values from it.
                        mMySendValue.personBusiness(mPersonBusinessVipData)
                    } catch (e: Exception) {

                    }
                }

                override fun doOnError(e: Throwable) {}
            })
    }

    /**
     * Builds the benefits strip. The list holds seven empty strings that only set the item count,
     * and bindData chooses the icon and both texts from the position alone.
     */
    private fun showVIpRightsAndInterests() {
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).run {
            layoutManager = LinearLayoutManager(activity).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            val list = mutableListOf<String>().apply {
                // 0..6 is inclusive, so there are seven items, matching the positions handled
                // below.
                for (i in 0..6) {
                    add("")
                }
            }
            mVipInfoAdapter =
                object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
                    override fun bindData(containerView: View, position: Int, itemData: String) {
                        when (position) {
                            0 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren2)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("170万模板")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("支持个人商用")
                            }
                            1 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren3)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("无水印下载")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("高清下载")
                            }
                            2 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.quanyi_icon99)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("买一送四")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("图片PPT视频H5")
                            }
                            3 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren1)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("个人商用")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("版权保障")
                            }
                            4 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren5)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("云端管理")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("所有作品")
                            }
                            5 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren6)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("高速通道")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("优先下载")
                            }
                            6 -> {
                                containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.ic_geren7)
                                containerView.findViewById<TextView>(R.id.tv_vip_info).text = ("提供发票")
                                containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = ("报销无忧")
                            }
                        }
                    }
                }.also { it.applyNewData(list) }
            adapter = mVipInfoAdapter
        }
    }

    override fun onClick(v: View?) {
        // bbbbbb opens the VIP explanation page through an ARouter route with a fixed url. The
        // payment rows only switch the method and do not request a new price.
        when (v?.id) {
            //跳转会员详情
            R.id.bbbbbb -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString("url", "https://h5-test.site.example/daltarel_page?pagetype=vipexplain&current=commercial")
                    .navigation()
            }
            //微信支付
            R.id.rl_wx_pay -> showWechatUI()
            //支付宝支付
            R.id.rl_ali_pay -> showAliUI()
        }
    }

    //选择微信支付
    private fun showWechatUI() {
        // Besides marking WeChat, this also forces the WeChat row visible.
        type_paly = 0
        mPersonBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).visibility = View.VISIBLE
    }

    //选择支付宝支付
    private fun showAliUI() {
        // Marks Alipay and unmarks WeChat, leaving both rows' visibility untouched.
        type_paly = 1
        mPersonBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
    }

    private fun showUserProtocol() {
        // Reads the agreement name and link from SharePreferenceHelp. Without an activity both are
        // null, and the label then shows the text "null" between the brackets.
        val help = activity?.let { SharePreferenceHelp(it) }
        val protoName = help?.getStringValue("firmVipProtoName1")
        val token = help?.getStringValue("firmVipProtoLink1").toString()
        requireView().findViewById<TextView>(R.id.tv_user_protocol).text = ("《$protoName》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = ("《个人商用VRF授权协议》")
        // Opens the stored agreement link in H5Activity, with its stored name as the title.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", token)
                .withString("title", protoName)
                .navigation()
        }
        // The VRF agreement uses a fixed link and title instead of stored values.
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", "https://site.example/page/5")
                .withString("title", "个人商用VRF授权协议")
                .navigation()
        }
    }

}
