/*
 * Shows business membership plans as a horizontal card list, a fixed row of eight benefit tiles,
 * two payment-option toggles and agreement links, and reports the chosen plan and its price to a
 * NewRechargeCenterFragment. initView creates the shared mBusinessVipData object and the plan
 * adapter, and initData fills the benefit tiles, requests the plans and wires the agreement links.
 * When plans arrive, showVIPInfo marks the first buyable plan as selected and calls getPayType,
 * which fetches that plan's price and passes the updated mBusinessVipData to
 * newRechargeCenterFragment.business. Tapping another plan repeats that price request. The pay
 * button calls goPay only once the agreement toggle is on, so set must be called before any price
 * response or pay tap.
 */
package com.daltarel.frags

import android.graphics.Paint
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.text.TextUtils

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.BusinessRechargeInfoBean
import com.daltarel.common.newNetWork.bean.BusinessVipData
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * Acts as the click listener for the five views wired in initView, and onClick routes each tap by
 * view id.
 */
class NewBusinessRechargeCenterFragment : BaseFragment(), View.OnClickListener {

    companion object {
        const val TAG = "BusinessRechargeCenterFragment"
    }

    /**
     * Only showWechatUI and showAliUI change this value, and getPayType copies it into every price
     * result so the parent always receives the payment option currently highlighted.
     */
    var type_paly = 0//0：wx ：1：ali；

    /**
     * Starts false, so the user must tap iv_xieyi once before tv_pay will hand over to the parent;
     * each further tap flips it back.
     */
    var isAgree: Boolean = false

    /**
     * Refreshed from the saved login info each time the plan list loads; if infoSave is null, the
     * safe call yields null and toString turns it into the text "null".
     */
    var current_vipType: String = "1"
    /**
     * Empty until showVIPInfo picks the first buyable plan; a tap on a buyable card replaces it,
     * and if no plan is buyable it keeps its previous value.
     */
    var vip_type: String = ""//选所的会员
    var couponId: String = ""//选中的优惠券ID
    /**
     * Overwritten by every successful price response, in the same step as the copy stored in
     * mBusinessVipData.
     */
    var unusedCouponPrice: String = "0"//余额兑换价格

    /**
     * Backs the plan cards; the card click handler rewrites the select flag on its originalData
     * and then rebinds every card.
     */
    private lateinit var mBusinessVipAdapter: SimpleBaseAdapter<BusinessRechargeInfoBean>

    /**
     * One instance, created in initView and mutated in place by getPayType, showVIPInfo and the
     * payment toggles; the parent receives this same object on every business call, not a fresh
     * copy.
     */
    lateinit var mBusinessVipData: BusinessVipData

    /**
     * Holds the plans from the latest response in server order, and the index of each entry
     * matches the position the adapter binds it at.
     */
    var list: MutableList<BusinessRechargeInfoBean> = ArrayList()  //会员套餐
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    /**
     * Reading this before set has run throws UninitializedPropertyAccessException, so the parent
     * has to call set before a price response can be delivered or the pay button is tapped.
     */
    lateinit var newRechargeCenterFragment: NewRechargeCenterFragment

    fun set(newRechargeCenterFragment: NewRechargeCenterFragment) {
        this.newRechargeCenterFragment = newRechargeCenterFragment
    }

    /**
     * The benefit tiles and agreement links are filled at once, while the plan request answers
     * later; its handler uses mBusinessVipAdapter and mBusinessVipData, which initView creates.
     */
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }

    /**
     * Creates mBusinessVipData first, so the payment toggles and the price handler always have an
     * object to write into.
     */
    override fun initView(view: View) {
        mBusinessVipData = BusinessVipData()

        //支付方式----start
        requireView().findViewById<LinearLayout>(R.id.ll_wechat).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.pbbbbb).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_xieyi).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_pay).setOnClickListener(this)
        //支付方式----end

        showVipRecycle()
    }



    /**
     * Builds the horizontal plan list, where each card's look depends on its isBuy and select
     * flags and a tap selects it and requests a new price.
     */
    private fun showVipRecycle() {
        val manager = LinearLayoutManager(getActivity())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
            .layoutManager = manager
        // Turning off nested scrolling keeps this horizontal list from passing scroll deltas on to
        // an enclosing scrolling parent.
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message).isNestedScrollingEnabled =
            false


        mBusinessVipAdapter = object :
            SimpleBaseAdapter<BusinessRechargeInfoBean>(
                requireContext(),
                R.layout.item_business_vip_info_layout_new
            ) {
            // Views are recycled, so every branch sets both the shown and the hidden state of each
            // view it touches; otherwise a card would keep styling left over from the plan bound
            // to it before.
            override fun bindData(
                containerView: View,
                position: Int,
                itemData: BusinessRechargeInfoBean
            ) {
                // Only the first slogan is shown, and an empty slogan list hides the tag entirely.
                if (itemData.saleSlogan.isNotEmpty()) {
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_activity)
                        .setText(itemData.saleSlogan.get(0))
                }else{
                    containerView.findViewById<TextView>(R.id.tv_activity).visibility =
                        View.GONE
                }
                containerView.findViewById<TextView>(R.id.tv_vip_price).setText(itemData.price.toString())

                containerView.findViewById<TextView>(R.id.several_downloads_account_number)
                    .setText(itemData.admission)

                // 套餐价格
                if (itemData.originPrice  > 0 ) {
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text =
                        "¥"+itemData.originPrice.toString()
                    // 原价加删除线
                    val f =
                        containerView.findViewById<TextView>(R.id.tv_vip_old_price).getPaint()
                    // setFlags replaces the whole flag set rather than adding to it, so
                    // anti-aliasing is passed again here together with the strike-through.
                    f.setFlags(Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG)
                }else{
                    containerView.findViewById<TextView>(R.id.tv_vip_old_price).text =
                        ""
                }

                if (!TextUtils.isEmpty(itemData.traitThird)) {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility =
                        View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue)
                        .setText(itemData.traitThird)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_hint_baoyue).visibility =
                        View.GONE
                }

                containerView.findViewById<TextView>(R.id.tv_count)
                    .setText(itemData.traitMajor)
                containerView.findViewById<TextView>(R.id.tv_count2)
                    .setText(itemData.alias)
                containerView.findViewById<TextView>(R.id.tv_time).setText(itemData.name)

                // 设置是否购买
                if (!itemData.isBuy == true) {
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
                        .setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.findViewById<TextView>(R.id.tv_count2)
                        .setBackgroundResource(R.drawable.shap_vip_info_bg8)

                    containerView.findViewById<TextView>(R.id.tv_time)
                        .setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                        .setTextColor(resources.getColor(R.color.color_d2d2d2))
                }
                // Buyable cards get one of two styles, selected or unselected, and these overwrite
                // the colours that an earlier binding of a non-buyable plan may have left on the
                // recycled view.
                if (itemData.isBuy == true) {
                    if (itemData.select == true) {
                        if (itemData.vipPurposeType == 1) {
                            // tv_tip1 lives in the fragment's own layout, not in the card, so the
                            // tip under the list always follows the vipPurposeType of whichever
                            // selected card was bound last.
                            requireView().findViewById<TextView>(R.id.tv_tip1)
                                .setText("享全用途VIP权益，支持线上线下全商业用途")
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                        } else {
                            requireView().findViewById<TextView>(R.id.tv_tip1)
                                .setText("享线上用途VIP权益，仅支持线上新媒体商业用途")
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.mipmap.shap_vip_buss_info_select_bg3)
                            containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_buss_info_bg2)
                        }

                        // The plan whose name is the one-month label gets the gradient tag
                        // background, and every other plan gets the plain tag, whether selected or
                        // not.
                        if (itemData.name  == "1个月") {
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.gradient_background)
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        }

                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_time)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time)
                            .setTextColor(resources.getColor(R.color.color_333333))

                        // Runs whenever the selected card is bound, for example after
                        // notifyDataSetChanged, so the selected plan is scrolled into view.
                        requireView()
                            .findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
                            .scrollToPosition(position)
                    } else {
                        // Both purpose types get the same label background when a card is
                        // unselected; only the selected branch above changes the tip text.
                        if (itemData.vipPurposeType == 1) {
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_count2)
                                .setBackgroundResource(R.drawable.shap_vip_buss_info_bg3)
                        }

                        if (itemData.name  == "1个月") {
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.gradient_background)
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_activity)
                                .setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                        }
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_select)
                            .setBackgroundResource(R.drawable.shap_vip_info_bg5)

                        containerView.findViewById<TextView>(R.id.tv_count2)
                            .setTextColor(resources.getColor(R.color.color_59423D))
                        containerView.findViewById<TextView>(R.id.tv_time)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit)
                            .setTextColor(resources.getColor(R.color.color_333333))
                        containerView.findViewById<TextView>(R.id.tv_vip_price_unit_time)
                            .setTextColor(resources.getColor(R.color.color_333333))
                    }
                }


                // A new listener is set on each bind, so it always captures the current itemData
                // and position of this recycled view.
                containerView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (itemData.isBuy == false) {
                            return
                        } else {
                            var map: MutableMap<String, String?> =
                                LinkedHashMap<String, String?>()
                            // The tapped plan's vipType is sent under key s0 with event id 5220
                            // through BuryUtils before any state changes.
                            map.put(
                                "s0",
                                itemData.vipType.toString()
                            )
                            BuryUtils.getInstance(getActivity())
                                .setOtherBury("5220", map)
                            // vip_type and the price request are updated before the cards are
                            // restyled, so the parent gets the new price whatever happens to the
                            // list.
                            vip_type = itemData.vipType.toString()
                            getPayType(vip_type, couponId);

                            // Exactly one entry ends up selected: tapping position 2 of four plans
                            // gives select flags false, false, true, false, and
                            // notifyDataSetChanged then restyles every card and updates tv_tip1.
                            val size = mBusinessVipAdapter.originalData.size
                            for (i in 0 until size) {
                                mBusinessVipAdapter.originalData
                                    .get(i).select = i == position
                            }
                            //刷新适配器
                            mBusinessVipAdapter.notifyDataSetChanged()
                        }
                    }
                })
            }
        }
        requireView().findViewById<BetterRecyclerView>(R.id.recycle_business_vip_message)
            .adapter = mBusinessVipAdapter
    }

    /**
     * Requests the plan list through get_pay_type; the observer is tied to mDisposables, so its
     * lifetime follows the fragment's disposable set.
     */
    private fun getVipMoneyData() {
        ApiNewMethods.instance.get_pay_type(object :
            BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean) {
                Log.e("JP", "---------get_pay_type------------->doOnNext: " + t)
                // An exception thrown inside showVIPInfo is logged here, which also skips the
                // current_vipType update for that response.
                try {
                    showVIPInfo(t)
                    val infoSave: LoginInfoSaveBean? = App.app.infoSave
                    current_vipType = infoSave?.vip_type.toString()
                } catch (e: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            // On failure only a log line is written, so the list stays empty and no price request
            // is made.
            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
            }
        })
    }


    /**
     * A null bean does nothing at all, while an empty companyVIPRes skips the list refresh but
     * still requests a price for the current vip_type.
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        if (bean != null) {
            if (!bean.companyVIPRes.isEmpty()) {
                val size = bean.companyVIPRes.size
                // list is cleared first, so each call replaces what list held before.
                list.clear()
                for (i in 0 until size) {
                    val b = bean.companyVIPRes[i]
                    // select is cleared on every incoming plan first, so only the default choice
                    // made below is marked.
                    b.select = false
                    list.add(b)
                }

                // 默认选中第一个可购买的套餐
                val size1 = list.size
                // Picks the first buyable plan: with isBuy values false, true, true, index 1 is
                // selected and its vipType becomes vip_type; if none is buyable, nothing is
                // selected.
                for (i in 0 until size1) {
                    if (list.get(i).isBuy == true) {
                        vip_type = list.get(i).vipType.toString()
                        list.get(i).select = true
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                // The user's hint and VIP state are stored on the shared object only when plans
                // were received, and the parent reads them with the next price result.
                mBusinessVipData.hint = bean.userInfo?.hint.toString()
                mBusinessVipData.userVip = bean.userInfo.userVip
            }
            getPayType(vip_type, couponId)
        }
    }

    /**
     * Public, so the parent can also ask for a price; it posts the user id from the saved login
     * info with the plan and coupon, and on success fills the shared object and calls business.
     */
    fun getPayType(vipSype: String, couponId: String) {
        // The order reads these, so they follow the plan shown as selected even when the price
        // request fails.
        mBusinessVipData.vipType = vipSype
        mBusinessVipData.couponId = couponId
        val infoSave: LoginInfoSaveBean? = App.app.infoSave
        ApiMethods.instance.get_pay_price(
            infoSave?.id.toString(), vipSype, couponId,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    try {
                        // The price endpoint returns raw JSON text, which Gson maps to
                        // GetPayTypeBean here; a parse error or missing data field lands in the
                        // catch, and business is then not called.
                        val bean: GetPayTypeBean =
                            Gson().fromJson<GetPayTypeBean>(
                                t,
                                GetPayTypeBean::class.java
                            )
                        unusedCouponPrice = (bean.data.unusedCouponPrice)
                        mBusinessVipData.price = bean.data.price.toString()
                        mBusinessVipData.discountDesc = bean.data.discountDesc
                        mBusinessVipData.unusedCouponPrice = bean.data.unusedCouponPrice
                        mBusinessVipData.couponId = couponId
                        mBusinessVipData.vipType = vipSype
                        mBusinessVipData.isUpgradeKind = bean.data.isUpgradeKind
                        mBusinessVipData.upgradeKindHint = bean.data.upgradeKindHint
                        // Copies the current payment option, so a toggle made before this response
                        // arrived is still reported.
                        mBusinessVipData.type_pay = type_paly
                        // The parent receives the same mBusinessVipData instance each time, now
                        // holding the price, discount text and upgrade fields from this response.
                        newRechargeCenterFragment.business(mBusinessVipData)
                    } catch (e: Exception) {
                    }
                }

                // Errors leave the parent uninformed; it keeps whatever price the shared object
                // held from the last successful response.
                override fun doOnError(e: Throwable) {
                }
            })
    }


    //功能权益
    private fun showVIpRightsAndInterests() {
        // Shows a fixed set of benefit tiles whose icons and texts come from the item's position,
        // not from the list data.
        val manager = LinearLayoutManager(getActivity())
        manager.orientation = LinearLayoutManager.HORIZONTAL
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests)
            .layoutManager = manager

        // The range 0..7 is inclusive, so this adds eight empty placeholder strings; the count
        // must match the positions handled in bindData, or extra tiles fall into the empty else
        // branch.
        val list: MutableList<String> = ArrayList<String>()
        for (i in 0..7) {
            list.add("")
        }

        mVipInfoAdapter = object : SimpleBaseAdapter<String>(
            requireContext(),
            R.layout.item_vip_quanyi_layout
        ) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                // Each position maps to one icon and two fixed labels; the item string itself is
                // never read.
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon2)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("180万模板")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next)
                            .setText("支持多商业用途")
                    }

                    1 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon1)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("VRF授权")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("企业商用")
                    }

                    2 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon3)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("专业法务")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("版权保障")
                    }

                    3 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon4)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("正规发票")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("报销无忧")
                    }

                    4 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon5)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("授权证书")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("在线获取")
                    }

                    5 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon6)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("团队协作")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("多人使用")
                    }

                    6 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon7)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("团队空间")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("高速下载")
                    }

                    7 -> {
                        containerView.findViewById<ImageView>(R.id.iv_quanyi)
                            .setImageResource(R.mipmap.bus_quanyi_icon8)
                        containerView.findViewById<TextView>(R.id.tv_vip_info).setText("企业级客服")
                        containerView.findViewById<TextView>(R.id.tv_vip_info_next).setText("专属服务")
                    }

                    else -> {}
                }
            }
        }
        mVipInfoAdapter.applyNewData(list)
        requireView().findViewById<RecyclerView>(R.id.businessRecycleRightsAndInterests)
            .setAdapter(mVipInfoAdapter)

    }


    /**
     * Only the five view ids registered in initView reach this method, and any other id does
     * nothing.
     */
    override fun onClick(v: View?) {

        when (v?.id) {

            R.id.ll_wechat ->
                showWechatUI()

            R.id.ll_zhifubao ->
                showAliUI()


            // Opens the membership explanation page in VipInformationActivity through an ARouter
            // route, passing the page address as the url extra.
            R.id.pbbbbb -> {
                ARouter.getInstance().build("/view/VipInformationActivity")
                    .withString(
                        "url",
                        "https://h5-test.vip-pages.example/daltarel_page?pagetype=vipexplain&current=business"
                    )
                    .navigation()
            }

            R.id.iv_xieyi -> {
                // Flips the agreement flag and swaps the tick icon so it matches the new state.
                isAgree = !isAgree
                if (isAgree == true) {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi)
                        .setImageResource(R.mipmap.se_xieyi)

                } else {
                    requireView().findViewById<ImageView>(R.id.iv_xieyi)
                        .setImageResource(R.mipmap.un_se_xieyi)

                }
            }

            R.id.tv_pay -> {
                // Payment is refused with a toast until the agreement is accepted; otherwise
                // control passes to the parent's goPay.
                if (isAgree == false) {
                    toast("请先同意相关协议")
                } else {
                    newRechargeCenterFragment.goPay()
                }
            }
        }
    }

    /**
     * Writes the choice into mBusinessVipData right away, so goPay sees it without waiting for
     * another price request; it then highlights ll_wechat and resets ll_zhifubao to the normal
     * look.
     */
    private fun showWechatUI() {
        type_paly = 0
        mBusinessVipData.type_pay = type_paly;


        requireView().findViewById<ImageView>(R.id.iv_wechat)
            .setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat)
            .setBackgroundResource(R.drawable.bg_pay_wechat)

        requireView().findViewById<ImageView>(R.id.iv_zhifubao)
            .setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao)
            .setBackgroundResource(R.drawable.bg_pay_normal)
    }

    /**
     * Mirror of showWechatUI: stores 1, highlights ll_zhifubao and resets ll_wechat, keeping
     * exactly one option highlighted.
     */
    private fun showAliUI() {
        type_paly = 1
        mBusinessVipData.type_pay = type_paly
        requireView().findViewById<ImageView>(R.id.iv_zhifubao)
            .setImageResource(R.mipmap.icon_pay_selected)
        requireView().findViewById<LinearLayout>(R.id.ll_zhifubao)
            .setBackgroundResource(R.drawable.bg_pay_zhifubao)

        requireView().findViewById<ImageView>(R.id.iv_wechat)
            .setImageResource(R.mipmap.icon_pay_normal)
        requireView().findViewById<LinearLayout>(R.id.ll_wechat)
            .setBackgroundResource(R.drawable.bg_pay_normal)
    }


    /**
     * Reads the agreement names and links saved in shared preferences; when the fragment has no
     * activity, the helper is null and every value read is null.
     */
    private fun showUserProtocol() {
        val sharePreferenceHelp: SharePreferenceHelp? = activity?.let { SharePreferenceHelp(it) }
        val firmVipProtoName1: String? =
            sharePreferenceHelp?.getStringValue("firmVipProtoName1")
        val firmVipProtoName2: String? =
            sharePreferenceHelp?.getStringValue("firmVipProtoName2")
        // Calling toString on a nullable value turns a missing link into the text "null", which is
        // then passed on as the url extra.
        val mprotocol: String? =
            sharePreferenceHelp?.getStringValue("firmVipProtoLink1").toString()
        var mprotocol2: String? =
            sharePreferenceHelp?.getStringValue("firmVipProtoLink2").toString()
        requireView().findViewById<TextView>(R.id.tv_user_protocol)
            .setText("《" + firmVipProtoName1 + "》")
        // Only the first label uses the stored name; the second and third labels use fixed titles.
        requireView().findViewById<TextView>(R.id.tv_user_protocol2).setText("《企业商用授权协议》")
        requireView().findViewById<TextView>(R.id.tv_user_protocol3).setText("《隐私政策》")
        // Each link opens H5Activity with a url and a title; the first two use the stored links
        // and the third uses a fixed address.
        requireView().findViewById<TextView>(R.id.tv_user_protocol).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                ARouter.getInstance().build("/view/H5Activity").withString(
                    "url",
                    mprotocol
                ).withString("title", firmVipProtoName1).navigation()
            }
        })
        requireView().findViewById<TextView>(R.id.tv_user_protocol2)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ARouter.getInstance().build("/view/H5Activity").withString(
                        "url",
                        mprotocol2
                    ).withString("title", "企业商用授权协议").navigation()
                }
            })
        requireView().findViewById<TextView>(R.id.tv_user_protocol3)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    ARouter.getInstance().build("/view/H5Activity").withString(
                        "url",
                        "https://vip-pages.example/page/24"
                    ).withString("title", "隐私政策").navigation()
                }
            })
    }

    /**
     * Supplies the layout that BaseFragment inflates for this fragment, and every findViewById
     * call here looks up views inside it.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_business_recharge_center
    }

    /**
     * Matches the two calls this fragment makes on its parent: business for each price result, and
     * goPay for the pay button once the agreement is accepted.
     */
    interface MyBusinessSendValue {
        fun business(
            data: BusinessVipData
        )

        fun goPay()

    }

}
