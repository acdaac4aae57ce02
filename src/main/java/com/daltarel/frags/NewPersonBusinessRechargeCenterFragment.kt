/*
 * Shows business membership plans fetched from the server in a horizontal list, a fixed row of
 * seven benefit cards, a payment-method toggle, agreement links and a pay button. initView creates
 * mPersonBusinessVipData and the plan adapter. initData then fills the benefit row, requests the
 * plans and wires the agreement links. When the plans arrive, showVIPInfo preselects the first
 * buyable plan and calls getPayType, whose price result fills the shared mPersonBusinessVipData
 * and hands it to newRechargeCenterFragment.personBusiness. A pay tap checks ishug and isAgree and
 * then calls goPay on the same fragment, which set() must supply before any network response or
 * click reaches that lateinit field.
 */
package com.daltarel.frags

import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PersonBusinessRechargeInfoBean
import com.daltarel.common.newNetWork.bean.PersonBusinessVipData
import com.daltarel.common.newNetWork.bean.RechargeDataBean
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods

import kotlinx.android.synthetic.main.fragment_person_business_recharge_center.*
import kotlinx.android.synthetic.main.item_person_business_vip_info_layout_new.view.*
import kotlinx.android.synthetic.main.item_vip_quanyi_layout.view.*

class NewPersonBusinessRechargeCenterFragment : BaseFragment(),View.OnClickListener {
    // Flipped by each tap on iv_xieyi; a pay tap is refused with a toast while it is false.
    var isAgree=false
    // Payment method code: showWechatUI sets 0 and showAliUI sets 1. Every change and every price
    // result copies it into mPersonBusinessVipData.type_pay.
    var type_paly = 0
    // Overwritten after each plan load with the saved user's vip_type as text. A null saved info
    // yields the string "null", because a null inside the template prints that way.
    var current_vipType = "1"
    // vipType of the selected plan as text. It stays "" until a plan is selected, so a first load
    // with no buyable plan requests a price for "".
    var vip_type = ""
    // Never assigned elsewhere in this fragment, so every price request sends "".
    var couponId = ""
    // Holds the unusedCouponPrice from the most recent successful price response.
    var unusedCouponPrice="0"
    // Backing list for the plan adapter. showVIPInfo refills the same instance on each load.
    var list = mutableListOf<PersonBusinessRechargeInfoBean>()
    private lateinit var mBusinessVipAdapter:SimpleBaseAdapter<PersonBusinessRechargeInfoBean>
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<String>
    // One object reused for every hand-off to the parent. showVIPInfo, getPayType,
    // showWechatUI/showAliUI and showUnEnableUI each write different fields into it.
    lateinit var mPersonBusinessVipData :PersonBusinessVipData
    lateinit var newRechargeCenterFragment: NewRechargeCenterFragment

    // Must run before the price response or the no-buyable-plan path, because both call
    // newRechargeCenterFragment and an unset lateinit throws.
    fun set(newRechargeCenterFragment: NewRechargeCenterFragment) {
        this.newRechargeCenterFragment = newRechargeCenterFragment
    }

    companion object {
        const val TAG = "PersonBusinessRechargeCenterFragment"
    }

    // The benefit row is static and is built first. The plan request is asynchronous, so
    // showUserProtocol runs before any plan data arrives.
    override fun initData() {
        showVIpRightsAndInterests()
        getVipMoneyData()
        showUserProtocol()
    }

    // The data object and the plan adapter are created here, because the plan response and the
    // click handlers read both.
    override fun initView(view: View) {
        mPersonBusinessVipData= PersonBusinessVipData()

        ll_wechat.setOnClickListener(this)
        ll_zhifubao.setOnClickListener(this)
        bbbbbb.setOnClickListener(this)
        iv_xieyi.setOnClickListener(this)
        tv_pay.setOnClickListener(this)
        showVipRecycle()
    }

    // Nested scrolling is turned off for the horizontal plan list; the adapter below does both
    // drawing and selection.
    private fun showVipRecycle() {
        var layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_business_vip_message.layoutManager=layoutManager
        recycle_business_vip_message.isNestedScrollingEnabled=false

        mBusinessVipAdapter = object :SimpleBaseAdapter<PersonBusinessRechargeInfoBean>(requireContext(),
            R.layout.item_person_business_vip_info_layout_new
        ){
            override fun bindData(containerView: View, position: Int, itemData: PersonBusinessRechargeInfoBean) {
            // Only the first slogan is shown; a null or empty slogan list hides the tag.
            if (itemData.saleSlogan==null||itemData.saleSlogan.isEmpty()){
                containerView.tv_activity.visibility = View.GONE
            }else{
                containerView.tv_activity.visibility = View.VISIBLE
                containerView.tv_activity.text=itemData.saleSlogan[0]
            }
                    containerView.tv_vip_price.text="${itemData.price}"
                // The old price is struck through only when it is above zero. Otherwise the text
                // is cleared, so a recycled row does not keep a previous plan's old price.
                // Assigning flags replaces any other paint flags on that view.
                if (itemData.originPrice>0) {
                    containerView.tv_vip_old_price.text = "¥${itemData.originPrice}"
                    containerView.tv_vip_old_price?.paint?.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
                }else{
                    containerView.tv_vip_old_price.text =""
                }
                // A null or empty traitThird hides the hint, so rows without it take no space.
                if (!TextUtils.isEmpty(itemData.traitThird)){
                    containerView.tv_hint_baoyue.visibility=View.VISIBLE
                    containerView.tv_hint_baoyue.text=itemData.traitThird
                }else{
                    containerView.tv_hint_baoyue.visibility=View.GONE
                }
                containerView.tv_count.text=itemData.traitMinor
                containerView.tv_count2.text=itemData.traitMajor
                containerView.tv_time.text=itemData.name

                // Three styles: grey when not buyable, highlighted when selected, plain otherwise.
                // isBuy is tested first, so an unbuyable item is drawn grey even if its select
                // flag is true.
                if (!itemData.isBuy) {
                    //不可点击
                    containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_can_not_remark_tag)
                    containerView.tv_vip_price?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.tv_vip_old_price?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.tv_count?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.tv_count2?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_info_bg9)
                    containerView.tv_count2.setBackgroundResource(R.drawable.shap_vip_info_bg8)
                    containerView.tv_time?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                    containerView.tv_vip_price_unit?.setTextColor(resources.getColor(R.color.color_d2d2d2))
                }else if (itemData.select) {
                    //选中
                    containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                    containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_info_person_buss_bg2)
                    containerView.tv_count2.setBackgroundResource(R.mipmap.shap_person_buss_vip_info_bg3)
                    containerView.tv_count2?.setTextColor(resources.getColor(R.color.color_5D3600))
                    containerView.tv_time?.setTextColor(resources.getColor(R.color.color_333333))
                    containerView.tv_vip_price?.setTextColor(resources.getColor(R.color.color_333333))
                    containerView.tv_vip_price_unit?.setTextColor(resources.getColor(R.color.color_333333))
                    // Runs every time the selected row is bound. The list scrolls to that row, and
                    // rl_ticket_85_l follows that plan's has_85_Coupon after each rebind.
                    recycle_business_vip_message.scrollToPosition(position)
                    show85Fun(itemData.has_85_Coupon)
                } else {
                    //默认
                    containerView.tv_activity.setBackgroundResource(R.drawable.bg_goutu_remark_tag1)
                    containerView.rel_vip_select.setBackgroundResource(R.drawable.shap_vip_info_bg5)
                    containerView.tv_count2.setBackgroundResource(R.drawable.shap_vip_person_buss_info_bg3)
                    containerView.tv_count2?.setTextColor(resources.getColor(R.color.color_714200))
                    containerView.tv_time?.setTextColor(resources.getColor(R.color.color_333333))
                    containerView.tv_vip_price?.setTextColor(resources.getColor(R.color.color_333333))
                    containerView.tv_vip_price_unit?.setTextColor(resources.getColor(R.color.color_333333))
                }
                // Taps on unbuyable rows are ignored. A buyable tap sends event 5887 with the
                // plan's vipType, shows the auto-renew rule link for month plans, requests that
                // plan's price, then moves the selection.
                containerView.setOnClickListener {
                    if (!itemData.isBuy) {
                        return@setOnClickListener
                    }

                    val map = mutableMapOf<String, String>()
                    map["s0"] = "${itemData.vipType}"
                    BuryUtils.getInstance(activity).setOtherBury("5887", map)
                    // Both branches write the same text; only the visibility depends on
                    // isMonthBuy.
                    if (itemData.isMonthBuy){
                        tv_user_protocol3.visibility=View.VISIBLE
                        tv_user_protocol3.text="《画立方自动续费服务规则》"
                    }else{
                        tv_user_protocol3.visibility=View.GONE
                        tv_user_protocol3.text="《画立方自动续费服务规则》"
                    }

                    // Must be set before getPayType so that vip_type and the price request name
                    // the same plan.
                    vip_type = "${itemData.vipType}"

                    getPayType(vip_type,couponId)
                    // Exactly one entry ends up selected. notifyDataSetChanged then rebinds every
                    // row so the styles and the coupon banner follow the new selection.
                    for (i in 0 until mBusinessVipAdapter.originalData.size) {
                        if (i == position) {
                            mBusinessVipAdapter.originalData.get(i)?.select = true
                        }else{
                            mBusinessVipAdapter.originalData.get(i)?.select = false
                        }
                    }
                    mBusinessVipAdapter.notifyDataSetChanged()
                }
            }

        }
        recycle_business_vip_message.adapter=mBusinessVipAdapter

    }

    // Shows the coupon banner for true and hides it for false, so it never keeps the previous
    // plan's state.
    internal fun show85Fun(has85Coupon: Boolean) {
        if (has85Coupon) {
            rl_ticket_85_l.visibility=View.VISIBLE
        } else {
            rl_ticket_85_l.visibility=View.GONE
        }
    }

    // Loads the plan list. On error the call only logs: the list stays as it was and no price is
    // requested.
    private fun getVipMoneyData() {
        ApiNewMethods.instance.get_pay_type(object : BaseNewObserver<RechargeDataBean>(mDisposables) {
            override fun doOnNext(t: RechargeDataBean)  {
                Log.e("JP", "---------get_pay_type-------personBusiness------>doOnNext: $t")
                try {
                    // An exception in showVIPInfo is caught and logged, and current_vipType is
                    // then not updated.
                    showVIPInfo(t)
                    current_vipType = "${App.app.getInfoSave()?.vip_type}"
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
     * 获取会员信息
     */
    private fun showVIPInfo(bean: RechargeDataBean?) {
        // A null bean does nothing. An empty businessVIPRes leaves list untouched but still
        // requests a price for the current vip_type.
        if (bean != null) {
            if (bean.businessVIPRes.isNotEmpty()) {
                // Every incoming item starts unselected. list is cleared first, so each call
                // replaces what list held before.
                list.clear()
                for (i in 0 until bean.businessVIPRes.size) {
                    // This val shadows the parameter only inside the loop; the userInfo read below
                    // uses the parameter again.
                    val bean = bean.businessVIPRes.get(i)
                          bean.select=false
                    list.add(bean)
                }


                // Preselects the first buyable plan. For example, with [not buyable, A, B] it
                // selects A and sets vip_type to A's vipType. With none buyable, vip_type keeps
                // its earlier value.
                for (i in list.indices ) {
                    if (list.get(i).isBuy) {
                        vip_type="${list[i].vipType}"
                        list.get(i).select =true
                        show85Fun(list.get(i).has_85_Coupon)
                        break
                    }
                }
                mBusinessVipAdapter.setNewData(list)
                // Runs after the list is filled, since it scans list for buyable plans.
                isBuyShow()
                // toString on a null userInfo or hint stores the text "null".
                mPersonBusinessVipData.hint=bean.userInfo?.hint.toString()
            }
            getPayType(vip_type,couponId)
        }

    }
    /**
     * 判断是否有可购买的会员，如果都不可购买则不可支付
     */
    private fun isBuyShow(){
        // The default payment method changes only when the first buyable plan is at index 0: a
        // month plan picks showAliUI, any other plan showWechatUI. With [not buyable, A] the
        // toggle keeps whatever it showed before.
        if (list.isNullOrEmpty()){
            return
        }
        var isBuy=false
        for (i in list.indices) {
            if (list[i].isBuy) {
                isBuy=true
                if (i==0){
                    if(list[i].isMonthBuy){
                       showAliUI()
                    }else{
                        showWechatUI()
                    }
                }
                break
            }
        }

        if (!isBuy){
            showUnEnableUI()
            return
        }
    }
    //不可操作UI
    private fun showUnEnableUI() {
        // Greys the pay button and sets ishug, which makes every later pay tap return early;
        // nothing in this fragment clears ishug. The parent receives the flagged data right away.
        tv_pay.setBackgroundResource(R.mipmap.icon_person_pay_gray)
        mPersonBusinessVipData.ishug=true
        newRechargeCenterFragment.personBusiness(mPersonBusinessVipData)
    }

    /**
     * 获取支付价格
     */
    internal fun getPayType(vipSype: String, couponId: String) {
        // The order reads these, so they follow the plan shown as selected even when the price
        // request fails.
        mPersonBusinessVipData.vipType = vipSype
        mPersonBusinessVipData.couponId = couponId
        // The user id comes from saved info; a null id is sent as "null". The reply is a raw
        // string parsed with Gson. A parse failure or a missing data field is swallowed, and then
        // the parent is not updated.
        ApiMethods.instance.get_pay_price("${App.app.getInfoSave()?.id}",vipSype, couponId, object :
            BaseObserver<String>(mDisposables) {

            override fun doOnNext(t: String) {
                try {
                    val bean = Gson().fromJson(t, GetPayTypeBean::class.java)

                    // Each field is overwritten from this response, so the parent always sees the
                    // latest plan's price, discount and upgrade hint.
                    unusedCouponPrice=bean.data.unusedCouponPrice
                    mPersonBusinessVipData.price=  bean.data.price.toString()
                    mPersonBusinessVipData.discountDesc=  bean.data.discountDesc
                    mPersonBusinessVipData.unusedCouponPrice=  bean.data.unusedCouponPrice
                    mPersonBusinessVipData.couponId=  couponId
                    mPersonBusinessVipData.vipType=  vipSype
                    // Copies the current payment method as well, so a price result never resets
                    // the parent's choice.
                    mPersonBusinessVipData.type_pay=  type_paly
                    mPersonBusinessVipData.isUpgradeKind=  bean.data.isUpgradeKind
                    mPersonBusinessVipData.upgradeKindHint=  bean.data.upgradeKindHint

                    // The same object goes to the parent each time, so the parent sees later
                    // writes to it too.
                    newRechargeCenterFragment.personBusiness(mPersonBusinessVipData)
                } catch (e: Exception) {
                }
            }

            // Request errors are ignored. The parent keeps the previous price, but vipType and
            // couponId were already updated above.
            override fun doOnError(e: Throwable) {
            }
        })
    }

    override fun getLayoutId(): Int = R.layout.fragment_person_business_recharge_center

    /**
     * 获取会员权益
     * */
    private fun showVIpRightsAndInterests() {
        // The local list shadows the field. Its seven empty strings only set the item count; the
        // content comes from the position.
        var manager = LinearLayoutManager(activity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        businessRecycleRightsAndInterests.layoutManager = manager
        var list =mutableListOf<String>()
        // 0..6 is inclusive, giving positions 0 to 6. Each one has a branch in the when below, so
        // no row is left blank.
        for (i in 0..6){
            list.add("")
        }
        mVipInfoAdapter = object : SimpleBaseAdapter<String>(requireContext(), R.layout.item_vip_quanyi_layout) {
            override fun bindData(containerView: View, position: Int, itemData: String) {
                when (position) {
                    0 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren2)
                        containerView.tv_vip_info.text ="170万模板"
                        containerView.tv_vip_info_next.text ="支持个人商用"
                    }
                    1 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren3)
                        containerView.tv_vip_info .text = "无水印下载"
                        containerView.tv_vip_info_next.text = "高清下载"
                    }

                    2 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.quanyi_icon99)
                        containerView.tv_vip_info .text = "买一送四"
                        containerView.tv_vip_info_next.text = "图片PPT视频H5"

                    }
                    3 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren1)
                        containerView.tv_vip_info .text = "个人商用"
                        containerView.tv_vip_info_next.text = "版权保障"

                    }
                    4 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren5)
                        containerView.tv_vip_info .text = "云端管理"
                        containerView.tv_vip_info_next.text = "所有作品"
                    }
                    5 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren6)
                        containerView.tv_vip_info .text = "高速通道"
                        containerView.tv_vip_info_next.text = "优先下载"
                    }
                    6 -> {
                        containerView.iv_quanyi.setImageResource(R.mipmap.ic_geren7)
                        containerView.tv_vip_info .text = "提供发票"
                        containerView.tv_vip_info_next.text = "报销无忧"
                    }
                }

            }

        }
        // Data is applied before the adapter is attached, so the first layout already has all
        // seven items.
        mVipInfoAdapter.applyNewData(list)
        businessRecycleRightsAndInterests.adapter = mVipInfoAdapter

    }

    // All five registered views come through here. The plan rows and agreement links use their own
    // listeners.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_wechat -> {
                showWechatUI()
            }
            R.id.ll_zhifubao -> {
                showAliUI()
            }
            R.id.iv_xieyi ->{
                // Each tap flips the state and swaps the check icon to match.
                isAgree=!isAgree
                if (isAgree){
                    iv_xieyi.setImageResource(R.mipmap.se_xieyi)
                }else{
                    iv_xieyi.setImageResource(R.mipmap.un_se_xieyi)
                }
            }

            R.id.tv_pay -> {
                // ishug is tested before agreement, so with no buyable plan even an agreed user
                // gets no toast and no payment.
                if (mPersonBusinessVipData.ishug){
                    return
                }
                    if (!isAgree){
                      toast("请先阅读并同意相关协议")
                    return
                }
                // The parent pays with the data it received through personBusiness, so a failed
                // price request leaves it with older values.
                newRechargeCenterFragment.goPay()
            }
            R.id.bbbbbb -> {
                // Opens the membership explanation page through the router, passing its address as
                // "url".
                ARouter.getInstance()
                    .build("/view/VipInformationActivity")
                    .withString("url","https://h5-test.app.example/daltarel_page?pagetype=vipexplain&current=commercial")
                    .navigation()
            }

        }
    }

    // Updates both the field and the shared data so the parent knows the choice without waiting
    // for a new price.
    private fun showWechatUI(){
        type_paly = 0
        mPersonBusinessVipData.type_pay=type_paly
        iv_wechat.setImageResource(R.mipmap.icon_pay_selected)
        ll_wechat.setBackgroundResource(R.drawable.bg_pay_wechat)
        iv_zhifubao.setImageResource(R.mipmap.icon_pay_normal)
        ll_zhifubao.setBackgroundResource(R.drawable.bg_pay_normal)
    }

    // Mirror of showWechatUI with code 1 and the two layouts' styles swapped.
    private fun showAliUI(){
        type_paly = 1
        mPersonBusinessVipData.type_pay=type_paly
        iv_zhifubao.setImageResource(R.mipmap.icon_pay_selected)
        ll_zhifubao.setBackgroundResource(R.drawable.bg_pay_zhifubao)
        iv_wechat.setImageResource(R.mipmap.icon_pay_normal)
        ll_wechat.setBackgroundResource(R.drawable.bg_pay_normal)
    }

    /**
     * 显示协议用户
     */
    private fun showUserProtocol() {

        // With no activity the helper is null: the name shows as 《null》 and the link becomes the
        // string "null". Both values are read once here and captured by the listener below.
        val sharePreferenceHelp = activity?.let { it1 -> SharePreferenceHelp(it1) }
        var firmVipProtoName1 = sharePreferenceHelp?.getStringValue("firmVipProtoName1")
        var firmVipProtoLink1 = "${sharePreferenceHelp?.getStringValue("firmVipProtoLink1")}"
        tv_user_protocol.text = "《${firmVipProtoName1}》"
        tv_user_protocol2.text = "《个人商用授权协议》"
        tv_user_protocol_privacy.text = "《隐私政策》"
        // The plan tap handler rewrites this same text; there only the visibility changes.
        tv_user_protocol3.text = "《画立方自动续费服务规则》"
        //用户协议
        tv_user_protocol.setOnClickListener {
            // Opens the H5 page route with the stored name and link read when this method ran.
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", firmVipProtoLink1)
                .withString("title", firmVipProtoName1)
                .navigation()
        }
        //个人商用授权协议
        tv_user_protocol2.setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", "https://app.example/page/5")
                .withString("title", "个人商用授权协议")
                .navigation()
        }
        //隐私政策
        tv_user_protocol_privacy.setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", "https://app.example/page/24")
                .withString("title", "隐私政策")

                .navigation()
        }
        //自动续费服务规则
        tv_user_protocol3.setOnClickListener {
            ARouter.getInstance()
                .build("/view/H5Activity")
                .withString("url", "https://app.example/page/33")
                .withString("title", "画立方自动续费服务规则")
                .navigation()
        }
    }
    // Declares the two calls this fragment makes on newRechargeCenterFragment: personBusiness with
    // the shared data after a price result or when nothing is buyable, and goPay on an accepted
    // pay tap.
    interface MyPersonBusinessSendValue {
        fun personBusiness(data: PersonBusinessVipData)
        fun goPay()
    }

}
