/*
 * Shows the business VIP purchase page: a horizontal list of plans loaded from the server, a fixed
 * strip of benefit tiles, WeChat and Alipay toggles, and two agreement links read from shared
 * preferences. After get_pay_type returns, the plans are copied into list and the first plan whose
 * isBuy is true is selected. That plan's vipType is sent to get_pay_price, and the reply is
 * written into the single shared mBusinessVipData. That object is then handed to the host activity
 * through MyBusinessSendValue.business. Tapping another buyable plan repeats the price request and
 * moves the selection, while the pay toggles only change type_paly and the pay type stored on
 * mBusinessVipData.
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
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.BusinessRechargeInfoBean
import com.daltarel.common.newNetWork.bean.BusinessVipData
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods

class BusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {
    /**
     * Set in onAttach, so the fragment can only be attached to a NewRechargeCenterActivity that
     * also implements MyBusinessSendValue; any other host makes the cast throw.
     */
    lateinit var mMySendValue: MyBusinessSendValue
    /**
     * One instance, created in initView, that collects plan, price and pay-type fields; getPayType
     * and the pay toggles write into it, and business() passes this same object to the host each
     * time.
     */
    lateinit var mBusinessVipData: BusinessVipData
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<BusinessRechargeInfoBean>

    /**
     * 0 when WeChat is chosen and 1 when Alipay is chosen, as set by showWechatUI and showAliUI;
     * copied into mBusinessVipData.type_pay before each business() call.
     */
    var type_paly = 0 // 支付类型

    /**
     * Filled from the saved user info after the plans load; a null vip_type becomes the string
     * "null" through toString.
     */
    var current_vipType = "1"
    /**
     * The vipType of the selected plan as a string; stays empty when no plan is buyable, and
     * getPayType is still called with that value.
     */
    var vip_type = "" // vip类型
    /**
     * Passed unchanged to get_pay_price and stored on mBusinessVipData; nothing in this class
     * assigns it another value.
     */
    var couponId = ""
    var unusedCouponPrice = "0"

    /**
     * Backing data for the plan adapter; showVIPInfo appends the server plans here before handing
     * the list to setNewData.
     */
    var list: MutableList<BusinessRechargeInfoBean> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Two casts in a row: the first requires the concrete recharge activity, the second
        // requires that it implements the callback interface.
        mMySendValue = (context as NewRechargeCenterActivity) as MyBusinessSendValue
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recharge_center
    }

    /**
     * Both list builders call requireView, and the plan response calls mBusinessVipAdapter and
     * mBusinessVipData, so this work depends on the view and on initView's setup already being in
     * place.
     */
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }

    override fun initView(view: View) {
        // Must exist before any price reply or pay-toggle click, because those write into this
        // object without a null check.
        mBusinessVipData = BusinessVipData()
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_ali_pay).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.pbbbbb).setOnClickListener(this)
        // Creates mBusinessVipAdapter, which showVIPInfo later fills; the plan list cannot be
        // shown until this has run.
        showVipRecycle()
    }

    private fun showVipRecycle() {
        val manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).layoutManager = manager
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled = false
        //BusinessVipAdapter
        mBusinessVipAdapter = object : SimpleBaseAdapter<BusinessRechargeInfoBean>(requireContext(), R.layout.item_business_vip_info_layout_new) {
            // Each plan cell falls into one of three looks. Cells with isBuy false are greyed out
            // and ignore taps. Buyable cells that are selected get the highlighted background,
            // update the page tip and scroll into view. Buyable cells that are not selected get
            // the plain background.
            override fun bindData(containerView: View, position: Int, itemData: BusinessRechargeInfoBean) {
                // Only the first slogan is shown; an empty slogan list hides the tag entirely.
                if (itemData.saleSlogan.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_activity).text = itemData.saleSlogan[0]
                } else {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility = View.GONE
                }
                containerView.findViewById<TextView>(R.id.tv_vip_price).text = itemData.price.toString()
                containerView.findViewById<TextView>(R.id.several_downloads_account_number).text = itemData.admission
                // A strike-through "¥" price appears only for a positive originPrice; zero or less
                // clears the text, so a plan with originPrice 0 shows only its current price.
                if (itemData.originPrice > 0) {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = "¥" + itemData.originPrice.toString()
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).paint.flags = Paint.ANTI_ALIAS_FLAG or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text = ""
                }

                // traitThird drives an optional hint line that is hidden when the text is null or
                // empty.
                if (!TextUtils.isEmpty(itemData.traitThird)) {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).text = (itemData.traitThird)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility = View.GONE
                }

                containerView.findViewById<TextView>(R.id.tv_count).text = itemData.traitMajor
                containerView.findViewById<TextView>(R.id.tv_count2).text = itemData.alias
                containerView.findViewById<TextView>(R.id.tv_time).text = itemData.name

                // Unbuyable plans keep their layout but every price, count and time text turns to
                // the grey color, and their backgrounds are swapped to the disabled drawables.
                if (!itemData.isBuy) { //不能点击
                    containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)

                    containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).setTextColor(resources.getColor(R.color.color_d2d2d2))

                    containerView.findViewById<TextView>(R.id.tv_count).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_info_bg8)

                    containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_d2d2d2))


                    containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_d2d2d2))

                } else { //能点击
                    // The selected cell writes to tv_tip1, which sits outside the cell, on the
                    // fragment's own view. Because of that, rebinding the selected item is what
                    // keeps the page-wide tip matched to the current plan.
                    if (itemData.select) {

                        // vipPurposeType 1 gets the all-use tip text; any other value gets the
                        // online-only tip, although both branches set the same backgrounds.
                        if (itemData.vipPurposeType == 1) {
                            //全商用
                            requireView().findViewById<TextView>(R.id.tv_tip1).text = "享全用途VIP权益，支持线上线下全商业用途"
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_tip1).text = "享线上用途VIP权益，仅支持线上新媒体商业用途"
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                        }
                        // The activity tag background is picked by comparing the plan name to the
                        // literal monthly label; every other name uses bg_goutu_remark_tag1.
                        if (itemData.name == "1个月") {
                            containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.gradient_background);
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        }

                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time).setTextColor(resources.getColor(R.color.color_333333))
                        // Scrolling to the bound position keeps the selected plan visible after
                        // notifyDataSetChanged rebinds all cells.
                        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).scrollToPosition(position);
                    } else {
                        if (itemData.vipPurposeType == 1) {
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_count2).setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                        }

                        if (itemData.name == "1个月") {
                            containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.gradient_background);
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_activity).setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        }
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select).setBackgroundResource(R.drawable.shap_vip_info_bg5)

                        containerView.findViewById<TextView>(R.id.tv_count2).setTextColor(resources.getColor(R.color.color_59423D))
                        containerView.findViewById<TextView>(R.id.tv_time).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit).setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time).setTextColor(resources.getColor(R.color.color_333333))
                    }
                }

                containerView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Taps on unbuyable plans do nothing at all: no tracking event, no price
                        // request and no change of selection.
                        if (!itemData.isBuy) return // 不能点

                        val map = mutableMapOf<String, String>()
                        map["s0"] = itemData.vipType.toString()//点击vip类型
                        // Logs the tapped plan through BuryUtils under event id "5220", with the
                        // plan's vipType in key s0.
                        BuryUtils.getInstance(activity).setOtherBury("5220", map)

                        vip_type = itemData.vipType.toString()
                        // The price request is sent before the selection flag moves, and its reply
                        // later overwrites mBusinessVipData and notifies the host.
                        getPayType(vip_type, couponId)

                        // Clears select on every plan except the tapped position, so at most one
                        // plan is selected. For example, a tap at position 2 of 3 leaves the flags
                        // as false, false, true.
                        for (i in 0 until mBusinessVipAdapter.originalData.size) {
                            mBusinessVipAdapter.originalData[i].select = i == position
                        }
                        // A full rebind is needed because the cell that was selected before also
                        // has to redraw in the unselected style.
                        mBusinessVipAdapter.notifyDataSetChanged()
                    }
                })
            }
        }


        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).adapter = mBusinessVipAdapter
    }


    private fun getVipMoneyData() {
        // Loads the plan list. Exceptions from showVIPInfo are caught and logged, and network
        // errors are only logged, so the list stays empty in either case.
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type------------->doOnNext: $t")
                try {
                    showVIPInfo(t)
                    // 当前VIP等级
                    val current = App.app.getInfoSave()
                    // Read after showVIPInfo returns, so an exception while building the list
                    // leaves current_vipType at its previous value.
                    current_vipType = current?.vip_type.toString()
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
     * With a null bean nothing happens. Otherwise the plans are added to list, and the first
     * buyable one is selected and stored in vip_type. For example, flags isBuy false, true, true
     * select index 1. getPayType is then called even when companyVIPRes is empty.
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        bean?.let {
            //购买VIP信息
            if (bean.companyVIPRes.isNotEmpty()) {
                // 可购买vip类型
                for (i in 0 until bean.companyVIPRes.size) {
                    val bean = bean.companyVIPRes[i]
                    // Every incoming plan starts unselected, so that only the loop below decides
                    // which plan is selected.
                    bean.select = false; //默认不选
                    list.add(bean)
                }
                // Breaks at the first buyable plan; with none buyable, no plan is selected and
                // vip_type keeps its old value.
                for (i in 0 until list.size) {
                    if (list[i].isBuy) {
                        vip_type = list[i].vipType.toString()
                        list[i].select = true
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                // A null userInfo turns the hint into the string "null", because toString is
                // applied after the safe call.
                mBusinessVipData.hint = bean.userInfo?.hint.toString()//提示
                mBusinessVipData.userVip = bean.userInfo.userVip//商用VIP类型
            }
            getPayType(vip_type, couponId)
        }
    }


    /**
     * Fetches the price for one plan for the saved user. The user id becomes "null" when no user
     * info is saved. The reply string is parsed with Gson into GetPayTypeBean, its fields are
     * copied into mBusinessVipData, and the host is notified. A parse failure or a network error
     * leaves mBusinessVipData unchanged and does not call the host.
     */
    fun getPayType(vipSype: String, couponId: String) {
        val dataBean = App.app.getInfoSave()
        ApiMethods.instance.get_pay_price(dataBean?.id.toString(), vipSype, couponId, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                try {
                    val bean = Gson().fromJson(t, GetPayTypeBean::class.java)
                    // unusedCouponPrice is kept both on the fragment and on the shared data
                    // object.
                    unusedCouponPrice = bean.data.unusedCouponPrice
                    mBusinessVipData.price = bean.data.price.toString()//价格
                    mBusinessVipData.discountDesc = bean.data.discountDesc //优惠描述
                    mBusinessVipData.unusedCouponPrice = bean.data.unusedCouponPrice //剩余优惠券
                    mBusinessVipData.couponId = couponId //优惠券ID
                    // Stores the vipType that was requested, not one taken from the reply.
                    mBusinessVipData.vipType = vipSype //VIP类型
                    mBusinessVipData.isUpgradeKind = bean.data.isUpgradeKind
                    mBusinessVipData.upgradeKindHint = bean.data.upgradeKindHint
                    // Copies the pay method current when the reply arrives, so a toggle made while
                    // the request is in flight is still picked up.
                    mBusinessVipData.type_pay = type_paly
                    // The only place where data is pushed to the host; it happens after each
                    // successful price reply.
                    mMySendValue.business(mBusinessVipData)
                } catch (e: Exception) {
                }
            }

            override fun doOnError(e: Throwable) {
            }
        })
    }

    //VIP 权益
    private fun showVIpRightsAndInterests() {
        // Builds a static benefits strip whose items carry no data: nine empty strings act as
        // slots, and each cell's content depends only on its position.
        val manager = LinearLayoutManager(activity)
        //这里用线性显示 类似于list view
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).layoutManager = manager
        val list: MutableList<String> = mutableListOf()
        for (i in 0 until 9) list.add("")
        mVipInfoAdapter = object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                // Positions 0 to 7 each set an icon and two captions; position 8 matches no
                // branch, so that cell keeps whatever the layout provides.
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon2)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "180万模板"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "支持多商业用途"
                    }

                    1 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "VRF授权"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "企业商用"
                    }

                    2 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "专业法务"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "版权保障"
                    }

                    3 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon4)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "正规发票"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "报销无忧"
                    }

                    4 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "授权证书"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "在线获取"
                    }
                    5 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "团队协作"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "多人使用"
                    }
                    6 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "团队空间"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "高速下载"
                    }
                    7 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi).setImageResource(R.mipmap.bus_quanyi_icon8)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).text = "企业级客服"
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).text = "专属服务"
                    }
                }
            }
        }

        mVipInfoAdapter.applyNewData(list)
        //绑定adapter和recyclerview
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests).adapter = mVipInfoAdapter
    }

    /**
     * Callback that the host activity must implement; business receives the shared
     * mBusinessVipData after every successful price reply.
     */
    interface MyBusinessSendValue {
        fun business(data: BusinessVipData)
    }

    companion object {
        const val TAG = "BusinessRechargeCenterFragment"
    }

    override fun onClick(v: View?) {
        // Tapping a pay row only switches the selection state, while pbbbbb opens the VIP
        // explanation page through an ARouter route with a fixed url extra.
        when (v?.id) {
            R.id.rl_wx_pay -> showWechatUI()
            R.id.rl_ali_pay -> showAliUI()
            R.id.pbbbbb -> ARouter.getInstance().build("/view/VipInformationActivity").withString("url", "https://h5-test.app.example/daltarel_page?pagetype=vipexplain&current=business").navigation()
        }
    }

    /**
     * Marks WeChat as the pay method. The new value is written into mBusinessVipData, but
     * business() is not called here; it reaches the host on the next price reply, or through the
     * shared instance.
     */
    private fun showWechatUI() {
        type_paly = 0
        mBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        requireView().findViewById<RelativeLayout>(R.id.rl_wx_pay).visibility = View.VISIBLE
    }

    /**
     * Alipay counterpart of showWechatUI: it sets type_paly to 1 and swaps the two selector icons
     * the other way round.
     */
    private fun showAliUI() {
        type_paly = 1
        mBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.selector_pay)
        requireView().findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
    }

    /**
     * 用户协议显示（企业VIP）
     */
    private fun showUserProtocol() {
        // Without an attached activity, help is null: both names stay null and print as "《null》",
        // and both urls become the string "null" through toString.
        val help = activity?.let { SharePreferenceHelp(it) }
        val pro1Name = help?.getStringValue("firmVipProtoName1")
        val pro2Name = help?.getStringValue("firmVipProtoName2")
        val pro1Url = help?.getStringValue("firmVipProtoLink1").toString()
        val pro2Url = help?.getStringValue("firmVipProtoLink2").toString()
        requireView().findViewById<TextView>(R.id.tv_user_protocol).text = "《$pro1Name》"
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).text = "《$pro2Name》"
        // Each agreement link opens the H5Activity route, with its stored url as the page and its
        // stored name as the title.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity").withString("url", pro1Url).withString("title", pro1Name).navigation()
        }
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity").withString("url", pro2Url).withString("title", pro2Name).navigation()
        }
    }

}
