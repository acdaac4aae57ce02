/*
 * Runs the campaign page. Once getActivityUI returns the page's look, it loads the tier list with
 * the coupon state and then the draw record. The user moves through three draw states while
 * choosing a tier, which the server prices with or without the coupon. Paying creates an order
 * that may first demand a phone or identity check, then hands off to WeChat or Alipay, and a
 * recharge event from EventBus closes the page. Every price-view access goes through open members
 * and every callback comes from open factories, so ActivityNewActivity reuses the whole flow with
 * its own view and helpers.
 */
package com.daltarel.activity.NewYearActivity

import android.content.Intent
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.OaID.MiitHelper
import com.daltarel.OaID.Rom
import com.daltarel.R
import com.daltarel.ThridBindActivity
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.ActivityUI
import com.daltarel.common.newNetWork.bean.Mid
import com.daltarel.common.newNetWork.bean.VipItem
import com.daltarel.common.newNetWork.bean.luckInfo
import com.daltarel.common.newNetWork.bean.luckThing
import com.daltarel.common.newNetWork.bean.ticketInfo
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.view.ActivityChoosePrice
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.wxapi.WXEntryActivity
import com.daltarel.wxapi.WXPayEntryActivity
import com.daltarel.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import io.reactivex.Observer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 双旦活动页：领取3折券、抽奖（中奖填写收货地址）、活动价开通会员。
 * The helpers in this package (GetPayTypeObserver, GetTicketObserver, LuckHandler, ...) read and
 * call its members. ActivityNewActivity is the same page with the newer price view; it swaps in
 * its own helpers through the open factory members below.
 */
open class ActivityActivity : BaseActivity(), View.OnClickListener {
    /** Both come from the route (ActivityActivity$$ARouter$$Autowired); null when absent. */
    var activeVersion: String? = null
    var formPoint: String? = null

    /** Set by the pay-type observers: a change of membership kind asks for confirmation first. */
    var upgradeKind = false
    var upgradeKindHint = ""

    /** Copied from the last order reply: 1 phone check, 2 three-element check, 3 four-element check. */
    var pop_tencent_flag = 0

    /** Message that ends the draw animation; LUCK_TYPE is the gift id won, 0 for no prize. */
    val LUCK_THING = 1
    var LUCK_TYPE = 0

    /** The user's draw record with the prize address; loaded by requestLuckInfo. */
    lateinit var info: luckInfo

    /** 1 coupon not claimed yet, 2 claimed so one draw is open, 3 drawn. */
    private var drawState = 1
    private var vipList: List<VipItem> = ArrayList()
    /**
     * Sent as the order's useDiscount. getPayType sets it, so an order carries the discount choice
     * of the last pricing, which is "1" only after a flag-1 pricing.
     */
    private var useDiscount = "0"
    private var type_pay = 0 //0 微信 1 支付宝
    /**
     * Seconds left until closingDate; countDownTask shows this value and lowers it once a second.
     */
    private var count = 0L
    /**
     * Built on first use through the open createHandler, so a subclass's handler is the one that
     * receives LUCK_THING and the countdown posts.
     */
    private val mHandler: Handler by lazy { createHandler() }

    override fun getLayoutId(): Int {
        return R.layout.activity_activity
    }

    override fun initView() {
        // These taps land in onClick below, while the price view reports through its own callback.
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.tv_to_pay).setOnClickListener(this)
        findViewById<View>(R.id.rl_wx_pay).setOnClickListener(this)
        findViewById<View>(R.id.rl_ali_pay).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_get_ticket).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_tic_info).setOnClickListener(this)
        initPriceView(object : OnclickCallBack {
            override fun onItemClick(o: Any?) {
                // "0" comes from any tap while logged out, the tier codes from a tier choice, "1"/"3"
                // from taking or dropping the coupon, "2"/"6" from the red packet and the draw hint.
                when (o) {
                    "0" -> checkLogin()
                    "one", "two", "three" -> choosePrice()
                    "1" -> getPayType(1, getType(0))
                    "3" -> getPayType(3, getType(0))
                    "2", "6" -> getTicket()
                    "5" -> findViewById<NestedScrollView>(R.id.sv).fullScroll(View.FOCUS_DOWN)
                }
            }
        })
        // WeChat starts as the payment way, and the draw entry starts dimmed until the coupon
        // state arrives.
        showPayWay(0)
        setLuckyDrawState(1)
    }

    override fun initData() {
        // The entry point named by the route, if not empty, is passed to BuryUtils once.
        formPoint?.let { if (it.isNotEmpty()) BuryUtils.getInstance(this).setBury(it) }
        // The price view needs its look (setPriceUi) before any tier is filled in, so the list
        // and the draw record are asked for once the look has come.
        ApiNewMethods.instance.getActivityUI(activeVersion ?: "", object : BaseNewObserver<ActivityUI>(mDisposables) {
            override fun doOnNext(t: ActivityUI) {
                GlideUtils.showImage(this@ActivityActivity, t.top.img, findViewById(R.id.iv_top_img))
                GlideUtils.showImage(this@ActivityActivity, t.mid.activeInfo.activeInfoImg, findViewById(R.id.iv_active_info))
                showPriceUi(t.mid)
                requestTicketInfo()
                requestLuckInfo()
            }

            override fun doOnError(e: Throwable) {
                errorToast(e)
            }
        })
    }

    open fun requestTicketInfo() {
        // ActivityNewActivity asks for the user's own list instead, but reads the reply through
        // this same observer.
        ApiNewMethods.instance.getTicketInfo(ticketInfoObserver())
    }

    protected fun ticketInfoObserver(): BaseNewObserver<ticketInfo> = object : BaseNewObserver<ticketInfo>(mDisposables) {
        override fun doOnNext(t: ticketInfo) {
            vipList = t.vipList
            // The state only moves forward, so a page already in draw-open or drawn is not set
            // back by this reply arriving late.
            if (t.isJoin && drawState < 2) {
                setLuckyDrawState(2)
                findViewById<ImageView>(R.id.iv_get_ticket).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_get_ticket_other).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_get_ticket_other).setBackgroundResource(R.mipmap.ic_get_ticket_no)
            }
            // A claimed coupon starts out taken; the price view then reports its default tier,
            // which prices it through choosePrice.
            setUseTicket(drawState > 1)
            // With fewer than two tiers the price view stays empty. The third tier's buy flag
            // counts only when a third tier exists, so a two-item list passes false for it.
            if (vipList.size >= 2) {
                showVipList(vipList, vipList[0].vipBuy, vipList[1].vipBuy, vipList.size > 2 && vipList[2].vipBuy)
            }
            // closingDate is in seconds, like the other campaign dates.
            count = maxOf(0L, t.closingDate - System.currentTimeMillis() / 1000)
            // Removing the task first means a repeated reply never runs two countdowns, which
            // would tick twice a second.
            mHandler.removeCallbacks(countDownTask)
            mHandler.post(countDownTask)
        }

        override fun doOnError(e: Throwable) {
            errorToast(e)
        }
    }

    private val countDownTask = object : Runnable {
        override fun run() {
            // The map's "1", "2" and "3" entries go to showTime as hour, minute and second.
            val time = DateUtils.getDaoJiShiMap2(count, HashMap())
            showTime(time["1"]!!, time["2"]!!, time["3"]!!)
            // Each value is shown before it is lowered. Starting from 2, the clock shows 2, 1 and
            // 0, then stops with count at -1.
            if (count-- > 0) mHandler.postDelayed(this, 1000)
        }
    }

    private fun requestLuckInfo() {
        ApiNewMethods.instance.getLuckInfo(object : BaseNewObserver<luckInfo>(mDisposables) {
            override fun doOnNext(t: luckInfo) {
                info = t
                // A used draw fixes the result: productId when it was won, otherwise 0, and the
                // page goes straight to drawn.
                if (t.use) {
                    LUCK_TYPE = if (t.isWinning) t.productId else 0
                    setLuckyDrawState(3)
                } else if (t.canLuckDraw && drawState < 2) {
                    setLuckyDrawState(2)
                }
            }

            // Failures are not shown, and the draw keeps whatever state the coupon reply set.
            override fun doOnError(e: Throwable) {
            }
        })
    }

    /** The vip type of tier i of the campaign list, "" when there is no such tier. */
    fun getType(i: Int): String = if (i < vipList.size) vipList[i].vipType else ""

    /**
     * Prices the tier chosen in the price view. The coupon only goes with the first tier: flag 2
     * shows it as still to be won, 1 takes it off the price, 3 offers it unused.
     */
    private fun choosePrice() {
        // For example, on tier 0 with the coupon claimed (drawState 2) and taken, flag 1 prices it
        // with the discount. An untaken coupon gives flag 3, and an unclaimed one gives flag 2.
        when (choosePos()) {
            0 -> getPayType(if (drawState < 2) 2 else if (useTicket()) 1 else 3, getType(0))
            1 -> {
                // Tiers 1 and 2 put the coupon view into state 5 before pricing. Tier 1 is still
                // priced with flag 1, so its request carries useDiscount "1".
                setTicketState(5)
                getPayType(1, getType(1))
            }
            2 -> {
                setTicketState(5)
                getPayType(0, getType(2))
            }
        }
    }

    /** flag also tells the observer which coupon state to show; only 1 asks for the discount. */
    fun getPayType(flag: Int, type: String) {
        // Set before the request so toGetOrder sends the same discount choice that was priced.
        useDiscount = if (flag == 1) "1" else "0"
        // The uid is infoSave's id as text. The reply goes to the observer from payTypeObserver,
        // which also receives flag and type.
        ApiMethods.instance.get_pay_price_activity(
            App.getApp().infoSave?.id.toString(), type, useDiscount, payTypeObserver(flag, type)
        )
    }

    private fun getTicket() {
        // When logged out, checkLogin opens the login page and no request is made.
        if (checkLogin()) {
            ApiNewMethods.instance.getTicket(ticketObserver())
        }
    }

    fun setLuckyDrawState(state: Int) {
        drawState = state
        // The draw entry stays dimmed until the coupon is claimed.
        findViewById<ImageView>(R.id.iv_tic_info).alpha = if (state == 1) 0.5f else 1f
    }

    /**
     * Spends the one open draw. The reply names the gift won, the page moves to drawn, and the
     * static draw image is swapped for the animation.
     */
    private fun luckDraw() {
        ApiNewMethods.instance.getLuckThing(object : BaseNewObserver<luckThing>(mDisposables) {
            override fun doOnNext(t: luckThing) {
                LUCK_TYPE = if (t.isWinning) t.giftId else 0
                setLuckyDrawState(3)
                findViewById<ImageView>(R.id.iv_tic_info).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_tic_info_gif).visibility = View.VISIBLE
                // The prize and any saved address come back with the draw record.
                requestLuckInfo()
                // LUCK_THING arrives two seconds later so the animation can play, and onDestroy
                // drops it if the page closes first.
                mHandler.sendEmptyMessageDelayed(LUCK_THING, 2000)
            }

            override fun doOnError(e: Throwable) {
                errorToast(e)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
            R.id.rl_wx_pay -> showPayWay(0)
            R.id.rl_ali_pay -> showPayWay(1)
            R.id.iv_get_ticket -> getTicket()
            // The draw entry acts by state: before the coupon is claimed it only hints, in state 2
            // it draws, and once drawn it replays the result through LUCK_THING without a new
            // request.
            R.id.iv_tic_info -> if (checkLogin()) {
                when (drawState) {
                    1 -> showToast("领取优惠券后即可抽奖")
                    2 -> luckDraw()
                    else -> mHandler.sendEmptyMessage(LUCK_THING) //再看一次抽奖结果
                }
            }
            R.id.tv_to_pay -> if (checkLogin()) {
                // A tier that cannot be bought stops here, and a change of membership kind waits
                // for the dialog's confirm. Anything else orders at once.
                if (!canBuy()) {
                    showToast("该会员暂不可购买")
                } else if (upgradeKind) { //降级弹窗提醒
                    ShowDialog.showBusinessVipUpBuyDialog(this, upgradeKindHint, object : OnclickCallBack {
                        override fun onItemClick(o: Any?) {
                            toGetOrder()
                        }
                    })
                } else {
                    toGetOrder()
                }
            }
        }
    }

    private fun showPayWay(type: Int) {
        type_pay = type
        findViewById<ImageView>(R.id.img_wechat).setImageResource(if (type == 0) R.mipmap.selector_pay_koutu else R.mipmap.un_selector)
        findViewById<ImageView>(R.id.img_alipay).setImageResource(if (type == 1) R.mipmap.selector_pay_koutu else R.mipmap.un_selector)
    }

    private fun checkLogin(): Boolean {
        if (SpUtil.getLoginStat(this)) return true
        startActivity(Intent(this, LoginActivity::class.java).putExtra("isFinish", true))
        return false
    }

    /**
     * The order goes out at the campaign price of the chosen tier. A reply with a check flag
     * starts that check instead of paying, as on the recharge pages.
     */
    private fun toGetOrder() {
        // The start time is saved in epoch seconds under pay_start before the order request goes
        // out.
        SharePreferenceHelp(this).setStringValue("pay_start", (System.currentTimeMillis() / 1000).toString())
        val map = mutableMapOf<String, String>()
        map["update"] = "1"
        map["uid"] = App.getApp().infoSave?.id.toString()
        map["pay_way"] = if (type_pay == 0) "wx" else "alipay"
        map["pay_origin"] = "android-activity"
        // The tier ordered is the one chosen now, while useDiscount comes from the last getPayType
        // call.
        map["type"] = getType(choosePos())
        map["useDiscount"] = useDiscount
        ApiMethods.instance.post_create_order(map, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                try {
                    // type_pay decides both the pay_way sent and how the reply is parsed:
                    // WexinOrderBean for WeChat, AliPayBean for Alipay.
                    if (type_pay == 0) {
                        val bean = Gson().fromJson(t, WexinOrderBean::class.java)
                        if (noCheck(bean.pop_tencent_flag)) toWeixinPay(bean)
                    } else {
                        val bean = Gson().fromJson(t, AliPayBean::class.java)
                        if (noCheck(bean.pop_tencent_flag)) toAliPay(bean)
                    }
                } catch (e: Exception) {
                }
            }

            override fun doOnError(e: Throwable) {
                errorToast(e)
            }
        })
    }

    /**
     * Returns true only for a flag other than 1, 2 or 3, for example 0, which lets payment go on.
     * A check flag starts that check, and the order is not paid here.
     */
    private fun noCheck(flag: Int): Boolean {
        // Kept so the user-info reply can tell whether a three- or four-element check was asked
        // for.
        pop_tencent_flag = flag
        when (flag) {
            1 -> showPhoneCheckDialog() //需要校验手机号
            2, 3 -> requestNetGetUserinfo()
            else -> return true
        }
        return false
    }

    private fun toWeixinPay(wexinOrderBean: WexinOrderBean) {
        val api = WXAPIFactory.createWXAPI(this, null)
        api.registerApp(WXEntryActivity.WX_APPID)
        // If WeChat is not installed, only a toast is shown and the order stays unpaid.
        if (api.isWXAppInstalled) {
            val appParameters = wexinOrderBean.wechatPay?.appParameters
            val request = PayReq()
            WXPayEntryActivity.setIsAi(false)
            request.appId = appParameters?.appid
            request.partnerId = appParameters?.partnerid
            request.prepayId = appParameters?.prepayid
            request.packageValue = appParameters?.`package`
            request.nonceStr = appParameters?.noncestr
            request.timeStamp = appParameters?.timestamp.toString()
            request.sign = appParameters?.paySign
            api.sendReq(request)
        } else {
            showToast("请去安装微信，再进行支付")
        }
    }

    /** payV2 blocks until Alipay is done, so it runs on its own thread. */
    private fun toAliPay(aliPayBean: AliPayBean) {
        Thread {
            val result = PayTask(this).payV2(aliPayBean.alipayIframe, true)
            // The result is handled back on the main thread through mHandler, since it shows
            // toasts and posts to the page.
            mHandler.post {
                // Only status "9000" counts as paid; any other status shows the not-completed
                // toast.
                if (TextUtils.equals(PayResult(result).resultStatus, "9000")) {
                    BuryUtils.getInstance(this).setOtherBury("3531", BuryUtils.getMap())
                    showToast("支付成功")
                    // The recharge event closes this page and the recharge pages behind it.
                    mHandler.postDelayed(rechargeRunnable(), 1000)
                } else {
                    showToast("支付未完成")
                }
            }
        }.start()
    }

    /** Phone verification goes through the app's bind-phone screen. */
    fun showPhoneCheckDialog() {
        val intent = Intent(this, ThridBindActivity::class.java)
        intent.putExtra("bean", App.getApp().infoSave)
        intent.putExtra("isFinish", true)
        intent.putExtra("isBind", true)
        startActivity(intent)
    }

    /** The user's phone seeds the three- or four-element check dialog that pop_tencent_flag asks for. */
    fun requestNetGetUserinfo() {
        ApiNewMethods.instance.requestNetGetUserInfo(userInfoObserver())
    }

    /**
     * Requests a unique id for the phone and bank card in the check form, and the observer is
     * given the same CheckBean.
     */
    fun getUniqueId(checkBean: CheckBean) {
        ApiMethods.instance.getUniqueId(checkBean.mobile, checkBean.bank_card, uniqueIdObserver(checkBean))
    }

    /**
     * Sends the filled-in check, and the reply goes to the observer from threeCheckObserver.
     */
    fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String) {
        ApiMethods.instance.threeCheck(name, mobile, card_id, bank_card, unique_id, threeCheckObserver())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // PrizeLocationActivity hands back the address it saved.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            // A missing extra sets the field to an empty string instead of keeping the old value.
            info.realName = data.getStringExtra("name") ?: ""
            info.phone = data.getStringExtra("phone") ?: ""
            info.address = data.getStringExtra("location") ?: ""
        }
    }

    override fun onStart() {
        super.onStart()
        // The page is registered only while visible, so a recharge event posted while it is
        // stopped does not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            // Result code 101 goes back to whoever opened this page for a result, and the payment
            // is then reported with data type "7".
            setResult(101, Intent())
            reportedOppo("7")
            finish()
        }
    }

    /** Reports the payment for attribution, on Oppo ROMs only. */
    private fun reportedOppo(data_type: String) {
        // On other ROMs nothing is read or sent.
        if (Rom.isOppo()) {
            // MiitHelper reads the OAID synchronously and hands it to the updater built for this
            // data type.
            MiitHelper(idsUpdater(data_type)).getDeviceIds(this)
        }
    }

    override fun onDestroy() {
        // Drops the countdown ticks, the delayed LUCK_THING and any pending recharge post, so none
        // of them runs after the page is gone.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun errorToast(e: Throwable) {
        // An error without a message shows nothing.
        if (!TextUtils.isEmpty(e.message)) showToast(e.message!!)
    }

    // The price view of the layout; ActivityNewActivity's holds an ActivityChooseNewPrice.
    private fun priceView() = findViewById<ActivityChoosePrice>(R.id.ac_price)
    /**
     * Each member is open so the subclass can route it to its own view. A new price-view call must
     * be added here as open and overridden in ActivityNewActivity too.
     */
    open fun initPriceView(callBack: OnclickCallBack) = priceView().setCallBack(callBack)
    open fun showPriceUi(mid: Mid) = priceView().setPriceUi(mid)
    open fun showVipList(list: List<VipItem>, one: Boolean, two: Boolean, three: Boolean) {
        priceView().setCanBuy(one, two, three)
        priceView().setChoosePriceInfo(list)
    }
    open fun showTime(hour: String, minute: String, second: String) = priceView().setTime(hour, minute, second)
    open fun setTicketState(state: Int) = priceView().setTicketState(state, "")
    open fun choosePos() = priceView().choosePos
    open fun useTicket() = priceView().getUse()
    open fun setUseTicket(use: Boolean) = priceView().setUser(use)
    open fun canBuy() = priceView().getCanBuy()

    // The helpers of this page; ActivityNewActivity hands out its Activity* twins.
    open fun createHandler(): Handler = LuckHandler(this)
    /**
     * Each helper receives this page, and the observers share mDisposables with the page's own
     * observers.
     */
    open fun payTypeObserver(flag: Int, type: String): Observer<String> = GetPayTypeObserver(this, flag, type, mDisposables)
    open fun ticketObserver(): BaseNewObserver<Any> = GetTicketObserver(this, mDisposables)
    open fun userInfoObserver(): Observer<GetUserInfoBeanNew> = UserInfoObserver(this, mDisposables)
    open fun uniqueIdObserver(checkBean: CheckBean): Observer<String> = GetUniqueIdObserver(this, checkBean, mDisposables)
    open fun threeCheckObserver(): Observer<String> = ThreeCheckObserver(this, mDisposables)
    open fun idsUpdater(data_type: String): MiitHelper.AppIdsUpdater = OppoIdsUpdater(this, data_type)
    /**
     * On Alipay success the base page posts PushRechargeRunnable, and the new page swaps in
     * AlipayRechargeRunnable.
     */
    open fun rechargeRunnable(): Runnable = PushRechargeRunnable
}
