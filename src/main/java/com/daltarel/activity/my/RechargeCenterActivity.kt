/*
 * Shows a recharge screen where the user picks a month or year picture-count plan, chooses WeChat
 * Pay or Alipay, and pays. Plan lists come from get_pic_vip and are held in list and listyear.
 * Each selection sets vip_sype, which get_pay_price uses to refresh the shown price and which
 * order creation sends. Order creation may return pop_tencent_flag 1, 2 or 3 instead of a payable
 * order; these open phone binding or identity checks, and the flag is kept so a retry reopens the
 * same step. A finished payment ends the screen with result code 101, either from the Alipay
 * handler or from a MyMessageEvent.
 */
package com.daltarel.activity.my

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.OaID.MiitHelper
import com.daltarel.OaID.Rom
import com.daltarel.R
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.OppoBean
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.dialog.NewPicDownLoadDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.entity.GetPayTypeBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.PictureVipMunBean
import com.daltarel.common.newNetWork.bean.picVip
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.HmacSHA1
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.setImageCircle
import com.daltarel.common.utils.toast
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult
import com.scwang.smartrefresh.layout.util.SmartUtil
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.HashMap
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 充值中心
 */
class RechargeCenterActivity : BaseActivity(), View.OnClickListener {
    var stime: Long = 0
    /**
     * Index of the chosen plan-kind card, 0 for month and 1 for year; tapping a plan item sends it
     * as s0 with event 5720.
     */
    var clickType = 0
    /**
     * Holds one Boolean per plan-kind card, month at index 0 and year at index 1, starting as
     * true, false. After a card tap exactly one entry is true. The plan item click reads index 0
     * to decide whether price1 or price2 gets the new unit price.
     */
    private lateinit var mVipInfoAdapter: SimpleBaseAdapter<Boolean>
    /**
     * Phone-binding dialog, replaced by a new one each time showPhoneCheckDialog runs; the bind
     * callback dismisses it only when binding succeeds.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    /**
     * These views belong to the current phone-binding dialog and are assigned in
     * showPhoneCheckDialog. The send-code request and the countdown read them, so those paths
     * depend on that dialog having been built first.
     */
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView
    /**
     * Last pop_tencent_flag from order creation: 1 opens phone binding, 2 the three-check dialog
     * and 3 the four-check dialog. The retry branch of the error dialogs reads it again to reopen
     * the same step.
     */
    var pop_tencent_flag = 0

    /**
     * Records event 5718 on entry, reads the cached VIP type and the intent extras, then starts
     * the price-list request whose reply fills the plan list.
     */
    override fun initData() {
        BuryUtils.getInstance(this).setBury("5718")
        readStartTime = System.currentTimeMillis()
        val userInfo = App.getApp().infoSave
        current_vipType = userInfo?.vip_type.toString()
        // For a missing extra, getStringExtra gives null, and toString on that gives the text
        // "null". couponId is reset below so orders send an empty coupon, while formto keeps
        // "null".
        formto = intent?.getStringExtra("formto").toString()
        couponId = intent?.getStringExtra("id").toString()
        if (couponId.equals("null")) {
            couponId = ""
        }

        LogUtils.e("-----------------------couponId---->>>>>>$couponId")
        getVipMoneyData()
    }

    /**
     * Wires the click handlers and builds both lists and the agreement text. mVipAdapter is
     * lateinit and is assigned only in showVipRecycle, which showVIPInfo needs when the price list
     * arrives.
     */
    override fun initView() {
        stime = System.currentTimeMillis()
        setStatusBarColor(Color.TRANSPARENT, false)
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_to_pay).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_wx_pay).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_ali_pay).setOnClickListener(this)
        showVipRecycle()
        showUserProtocol()
        showVIpRightsAndInterests()
    }

    /**
     * 请求会员价格
     */
    private fun getVipMoneyData() {
        // Any exception thrown inside showVIPInfo is caught in doOnNext and only logged, and
        // network errors are only logged, so a failed load leaves the plan list as it was with no
        // retry.
        ApiNewMethods.instance.get_pic_vip(object :
            BaseNewObserver<PictureVipMunBean>(mDisposables) {
            override fun doOnNext(t: PictureVipMunBean) {
                Log.e("JP", "---------get_pay_type------------->doOnNext: $t")
                try {
                    showVIPInfo(t)
                } catch (e1: Exception) {
                    Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
            }

        })
    }

    var readStartTime: Long = 0
    private lateinit var mVipAdapter: SimpleBaseAdapter<picVip>

    /**
     * Horizontal list of plan items for the plan kind currently shown; the plan-kind cards swap
     * its data between list and listyear.
     */
    private fun showVipRecycle() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = (LinearLayoutManager.HORIZONTAL)
        findViewById<BetterRecyclerView>(R.id.recycle_vip_message).also {
            it.layoutManager = layoutManager
            it.isNestedScrollingEnabled = false
            mVipAdapter = object : SimpleBaseAdapter<picVip>(
                this,
                R.layout.item_vip_select_pic_num_layout
            ) {
                override fun bindData(containerView: View, position: Int, itemData: picVip) {
                    containerView.findViewById<TextView>(R.id.tv_times).text =
                        "${itemData.mattingNum}张"
                    // The select flag alone decides the look on every rebind: the selected item
                    // gets the highlighted background, the tag icon and red count text, and the
                    // others get the plain style.
                    if (itemData.select) {
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_num)
                            .setBackgroundResource(R.drawable.shap_vip_picture_num_bg2)
                        containerView.findViewById<ImageView>(R.id.tv_remark_tag).visibility =
                            View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_times)
                            .setTextColor(
                                this@RechargeCenterActivity.getResources().getColor(R.color.color_ff1a2e)
                            )
                    } else {
                        containerView.findViewById<ConstraintLayout>(R.id.rel_vip_num)
                            .setBackgroundResource(R.drawable.shap_vip_picture_num_normal_bg2)
                        containerView.findViewById<ImageView>(R.id.tv_remark_tag).visibility =
                            View.GONE
                        containerView.findViewById<TextView>(R.id.tv_times)
                            .setTextColor(resources.getColor(R.color.color_555555))
                    }
                    // Tapping an item records event 5720 with the card index and picture count. It
                    // makes the item the plan to buy by setting vip_sype and refetching its price,
                    // and it marks only this position selected. It then copies the item's
                    // unitPrice to the card that is selected and redraws both lists.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val paramMap = mutableMapOf<String, String>()
                            paramMap["s0"] = (clickType.toString())
                            paramMap["s1"] = (itemData.mattingNum.toString())
                            BuryUtils.getInstance(this@RechargeCenterActivity)
                                .setOtherBury("5720", paramMap)
                            vip_sype = itemData.vipType.toString()
                            getPayType(vip_sype, couponId)
                            // Example: with three items and position 1, the flags become false,
                            // true, false. With an empty list the range 0..-1 is empty and nothing
                            // changes.
                            for (size in 0..mVipAdapter.getOriginalData().size - 1) {
                                mVipAdapter.getOriginalData().get(size).select = size == position
                            }
                            mVipAdapter.notifyDataSetChanged()
                            // Index 0 is true while the month card is selected, so a tap then
                            // updates price1; otherwise price2 is updated.
                            if (mVipInfoAdapter.getOriginalData().get(0)) {
                                price1 = itemData.unitPrice.toString()
                            } else {
                                price2 = itemData.unitPrice.toString()
                            }
                            mVipInfoAdapter.notifyDataSetChanged()
                        }
                    })
                }
            }
            it.adapter = (mVipAdapter)
        }
    }


    /**
     * Asks for the price of vipSype with couponId for the current user, then shows the price and
     * discount text and stores unusedCouponPrice. Parse failures and network errors are only
     * logged, so the previous price stays on screen.
     */
    internal fun getPayType(vipSype: String, couponId: String) {
        val userInfo = App.getApp().infoSave
        ApiMethods.instance.get_pay_price(userInfo?.id.toString(),
            vipSype,
            couponId,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnNext(t: String) {
                    Log.e("JP", "---------get_pay_type------------->doOnNext: " + t)
                    try {
                        val payBean = Gson().fromJson(t, GetPayTypeBean::class.java)
                        val tvMoneyCount = findViewById<TextView>(R.id.tv_money_count)
                        tvMoneyCount.text = payBean.data.price.toString()
                        val tvYouhui = findViewById<TextView>(R.id.tv_youhui)
                        tvYouhui.text = payBean.data.discountDesc
                        unusedCouponPrice = payBean.data.unusedCouponPrice

                    } catch (e1: Exception) {
                        Log.e("JP", "---------------------->doOnNext: get_pay_type-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------get_pay_type------------>doOnError: " + e.message)
                }

            })
    }

    /**
     * Month and year plan items as received. showVIPInfo appends to these lists, and the plan-kind
     * cards hand one or the other to mVipAdapter.
     */
    var list: MutableList<picVip> = ArrayList()
    var listyear: MutableList<picVip> = ArrayList()
    /**
     * Plan type of the selected item, sent as type to get_pay_price and to order creation; it
     * stays empty until the first price list arrives.
     */
    var vip_sype = ""
    var current_vipType = "1"
    var unusedCouponPrice = "0"
    /**
     * Fills the header, marks the first item of each list as selected, shows the month list and
     * fetches the price of the first month item. This matches the month card, which starts
     * selected.
     */
    private fun showVIPInfo(bean: PictureVipMunBean) {
        showUserInfo(bean.hint)
        if (bean == null) return
        bean.monthVipList.forEachIndexed { index, element ->
            element.select = index == 0
            list.add(element)
        }
        bean.yearVipList.forEachIndexed { index, element1 ->
            element1.select = index == 0
            listyear.add(element1)
        }
        mVipAdapter.setNewData(list)
        // If monthVipList is empty, this index throws; the catch in getVipMoneyData logs it, and
        // no price is fetched.
        vip_sype = list!![0].vipType.toString()
        getPayType(vip_sype, couponId)
    }

    /**
     * Fills the avatar, name and ID line from the cached user info, and the tip line from the hint
     * in the price response.
     */
    private fun showUserInfo(hint: String) {
        val userInfo = App.getApp().infoSave
        val imgUser = findViewById<ImageView>(R.id.img_user)
        imgUser.setImageCircle(this, userInfo?.avatar)
        val tv_user_name = findViewById<TextView>(R.id.tv_user_name)
        tv_user_name.text = userInfo?.username
        val tv_user_id = findViewById<TextView>(R.id.tv_user_id)
        tv_user_id.text = "(ID:" + userInfo?.uniqueId + ")"
        val tv_vip_tip = findViewById<TextView>(R.id.tv_vip_tip)
        tv_vip_tip.text = hint
    }

    /**
     * Unit prices shown on the month and year cards. Only a plan item tap assigns them, so these
     * defaults show until then.
     */
    var price1: String = "0.52"
    var price2: String = "0.88"


    /**
     * Taps on the payment rows only change type_paly and the check icons. The pay button records
     * event 5721 and creates an order for whichever method is selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rl_wx_pay -> showWechatUI()

            R.id.rl_ali_pay -> showAliUI()

            R.id.img_back -> finish()
            R.id.tv_to_pay -> {
                BuryUtils.getInstance(this).setBury("5721")
                toGetOrder()
            }
        }
    }

    /**
     * type_paly 0 means WeChat Pay, which is also the field's starting value, so with no row
     * tapped the pay button goes to getWeChatOrder.
     */
    private fun showWechatUI() {
        type_paly = 0
        findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.selector_pay_koutu)
        findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.un_selector)
        val rlWxPay = findViewById<RelativeLayout>(R.id.rl_wx_pay)
        rlWxPay.visibility = View.VISIBLE
    }

    private fun showAliUI() {
        type_paly = 1
        findViewById<ImageView>(R.id.img_alipay).setImageResource(R.mipmap.selector_pay_koutu)
        findViewById<ImageView>(R.id.img_wechat).setImageResource(R.mipmap.un_selector)
    }

    /**
     * 0 selects WeChat Pay and 1 selects Alipay; toGetOrder does nothing for any other value.
     */
    var type_paly = 0
    var formto = ""
    var couponId = ""
    /**
     * Saves the start time as whole seconds under pay_start before creating the order. For
     * example, 123456789 ms is stored as "123456".
     */
    private fun toGetOrder() {
        SharePreferenceHelp(this).setStringValue(
            "pay_start",
            (System.currentTimeMillis() / 1000).toString()
        )
        if (type_paly == 0) {
            getWeChatOrder()
        } else if (type_paly == 1) {
            getZhiFuBao()
        }
    }


    /**
     * Creates an Alipay order for vip_sype and couponId, with update sent as "1". The pay button
     * is made clickable again on both success and error.
     */
    private fun getZhiFuBao() {
        val map = mutableMapOf<String, String>()
        map["update"] = "1"
        val userInfo = App.getApp().infoSave
        map["uid"] = userInfo?.id.toString()
        map["pay_way"] = "alipay"
        map["pay_origin"] = "android"
        map["type"] = vip_sype
        map["couponId"] = couponId
        ApiMethods.instance.post_create_order(map, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                this@RechargeCenterActivity.findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
            }

            // A flag of 1, 2 or 3 routes to a verification step instead of paying, and the flag is
            // stored for the retry path; any other value starts Alipay. Parse errors are
            // swallowed, so a malformed reply has no visible effect.
            override fun doOnNext(t: String) {
                this@RechargeCenterActivity.findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
                try {
                    var bean = Gson().fromJson(t, AliPayBean::class.java)
                    pop_tencent_flag = bean.pop_tencent_flag
                    if (bean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                    } else if (bean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (bean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        toAliPay(bean)
                        Log.e("aaaaaa", bean.pop_tencent_flag.toString())
                    }
                } catch (e: Exception) {

                }

            }


        })
    }

    /**
     * 跳转支付宝
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map is
        // handed to mHandler as SDK_PAY_FLAG, so the outcome is handled on the main thread, where
        // the activity and mHandler are created.
        val payRunnable = Runnable {
            // 构造PayTask 对象
            val alipay = PayTask(this)
            // 调用支付接口，获取支付结果
            val result = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }

        // 在子线程中调用
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * Main-thread handler shared by the Alipay result and the SMS countdown. It binds to the
     * looper of the thread that constructs the activity.
     */
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // PayResult wraps the map from payV2; the cast holds because toAliPay is the
                    // code that sends SDK_PAY_FLAG messages.
                    val payResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success, event 3531 carries the stored page path as s4. One second
                        // later the screen closes with result code 101 so the caller can react.
                        val map = BuryUtils.getMap()
                        addParmMethod(map)
                        BuryUtils.getInstance(this@RechargeCenterActivity)
                            .setOtherBury("3531", map)
                        toast("支付成功")
                        Handler().postDelayed({
                            setResult(101, Intent())
                            finish()
                        }, 1000)

                    } else {
                        toast("支付未完成")
                    }
                }
                SDK_AUTH_FLAG -> {
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        toast("auth_success:$authResult")
                    } else {
                        // 其他状态值则为授权失败
                        toast("auth_failed:$authResult")
                    }
                }
            }
        }
    }

    /**
     * Loads the user profile to prefill the bound phone number, then opens the three-check dialog
     * for flag 2 or the four-check dialog for flag 3. Both dialogs hand back a CheckBean that
     * starts getUniqueId. Other flag values show nothing, and load errors are only logged.
     */
    internal fun requestNetGetUserinfo() {

        ApiNewMethods.instance
            .requestNetGetUserInfo(object : BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {

                override fun doOnError(e: Throwable) {
                    Log.e("tian", "获取用户信息onError" + e.message)
                }

                override fun doOnNext(bean: GetUserInfoBeanNew) {
                    if (pop_tencent_flag == 2) {
                        ShowDialog.showThreeCheckDialog(this@RechargeCenterActivity,
                            bean.tel,
                            object : OnclickCallBack {
                                override fun onItemClick(t: Any?) {
                                    var checkBean = t as CheckBean
                                    getUniqueId(checkBean)
                                }

                            })
                    } else if (pop_tencent_flag == 3) {
                        ShowDialog.showFourCheckDialog(this@RechargeCenterActivity,
                            bean.tel,
                            object : OnclickCallBack {
                                override fun onItemClick(t: Any?) {
                                    var checkBean = t as CheckBean
                                    getUniqueId(checkBean)
                                }

                            })
                    }
                }
            })

    }

    // 倒计时
    private val countDownTask: Runnable = object : Runnable {
        // Each run lowers time by one, shows it and reposts itself a second later, so from 60 the
        // label counts from 59s down to 0s. On the run that reaches -1 the counter resets to 60
        // and the button is re-enabled. removeCallbacks comes after postDelayed so it cancels the
        // repost just made; in the other order that run would survive.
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
     * Seconds left in the countdown; it is restored to 60 when the countdown ends, so the next
     * send starts from a full minute.
     */
    private var time = 60
    /**
     * Builds a fresh dialog on each call and rebinds the lateinit view fields to it. Get-code
     * accepts a number only if it is 11 characters long after spaces and control characters are
     * trimmed from both ends. Confirm sends the untrimmed inputs to the bind request.
     */
    fun showPhoneCheckDialog() {
        var meeaddLayout: View =
            View.inflate(this, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this, meeaddLayout)
        et_phone = meeaddLayout.findViewById<EditText>(R.id.et_phone)
        et_code = meeaddLayout.findViewById<EditText>(R.id.et_code)
        tv_get_code = meeaddLayout.findViewById<TextView>(R.id.tv_get_code)
        tv_confirm = meeaddLayout.findViewById<TextView>(R.id.tv_confirm)
        tv_get_code.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Example: " 12345678901 " trims to 11 characters and sends the code; "1234567"
                // fails and shows the centered toast.
                if (et_phone.getText().toString().trim { it <= ' ' }.length == 11) {
                    Log.e("tian", "success点击")
                    requestNetThridSendCode()
                } else {
                    CenterToast("请输入正确的手机号")
                }
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requestNetThridBindPhone(et_phone.getText().toString(), et_code.getText().toString())
            }
        })
        downLoadDialog.show()

    }

    /**
     * 获取唯一id
     */
    internal fun getUniqueId(checkBean: CheckBean) {
        // Exchanges the mobile number and bank card for a unique_id, then runs threeCheck with it.
        // A reply code of 1 continues; any other code shows the server message in an error dialog.
        ApiMethods.instance.getUniqueId(checkBean.mobile,
            checkBean.bank_card,
            object : BaseObserver<String>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            this@RechargeCenterActivity.getApplicationContext(),
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                override fun doOnNext(t: String) {
                    var bean = Gson().fromJson(t, UniqueIdBean::class.java)
                    if (bean.code == 1) {
                        threeCheck(checkBean.name,
                            checkBean.mobile,
                            checkBean.card_id,
                            checkBean.bank_card,
                            bean.data.unique_id)
                    } else {

                        // The error dialog returns "1" to open the chat route or "2" to retry. The
                        // retry reopens the step chosen by pop_tencent_flag, so the field must
                        // still hold the flag from the last order.
                        ShowDialog.showCheckErrorDialog(this@RechargeCenterActivity,
                            bean.msg,
                            object : OnclickCallBack {
                                override fun onItemClick(t: Any?) {
                                    if (t == "1") {
                                        ARouter.getInstance()
                                            .build("/view/mine/chatActivity")
                                            .navigation()
                                    } else if (t == "2") {
                                        if (pop_tencent_flag == 1) {
                                            showPhoneCheckDialog()
                                        } else if (pop_tencent_flag == 2) {
                                            requestNetGetUserinfo()
                                        } else if (pop_tencent_flag == 3) {
                                            requestNetGetUserinfo()
                                        }
                                    }
                                }
                            })
                    }
                }

            })
    }

    /**
     * 三要素验证接口
     */
    internal fun threeCheck(
        name: String,
        mobile: String,
        card_id: String,
        bank_card: String,
        unique_id: String,
    ) {
        // Sends the name, mobile, ID card and bank card together with the unique_id from
        // getUniqueId. Code 1 shows the success dialog; other codes show the same chat-or-retry
        // error dialog as getUniqueId.
        ApiMethods.instance
            .threeCheck(name, mobile,
                card_id, bank_card,
                unique_id,
                object : BaseObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)) {
                            Toast.makeText(
                                this@RechargeCenterActivity.getApplicationContext(),
                                e.message,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }

                    override fun doOnNext(t: String) {
                        var bean = Gson().fromJson(t, ThreeCheckBean::class.java)
                        if (bean.code == 1) {
                            ShowDialog.showCheckSuccessDialog(this@RechargeCenterActivity)
                        } else {
                            ShowDialog.showCheckErrorDialog(this@RechargeCenterActivity,
                                bean.msg,
                                object : OnclickCallBack {
                                    override fun onItemClick(t: Any?) {
                                        if (t == "1") {
                                            ARouter.getInstance()
                                                .build("/view/mine/chatActivity")
                                                .navigation()
                                        } else if (t == "2") {

                                            if (pop_tencent_flag == 1) {
                                                showPhoneCheckDialog()
                                            } else if (pop_tencent_flag == 2) {
                                                requestNetGetUserinfo()
                                            } else if (pop_tencent_flag == 3) {
                                                requestNetGetUserinfo()
                                            }
                                        }
                                    }
                                })
                        }
                    }
                })
    }

    /**
     * 三方绑定手机号
     */
    private fun requestNetThridBindPhone(telNum: String, telCode: String) {

        // Binds the typed phone number with its SMS code, using bindType verifyCode and an empty
        // token. userInfo!! throws a NullPointerException when no user info is cached.
        var userInfo = App.getApp().infoSave
        val map = HashMap<String, String>()
        val nonce: String = RandomUtils.getSuiji()
        val milliSecondTimeStamp = System.currentTimeMillis()
        val time = milliSecondTimeStamp / 1000
        // The signature is HMAC-SHA1, keyed by auth_key, over
        // "POST/v4/user/bind/phone?accessToken=<token>&nonce=<nonce>&timestamp=<seconds>". The
        // nonce and seconds put into the map below must be the same values used here, and the
        // string's order must not change.
        val sign = HmacSHA1.hmacSha1(
            userInfo!!.auth_key,
            "POST" + "/v4/user/bind/phone?accessToken=" + userInfo.access_token + "&nonce=" + nonce + "&timestamp=" + time + "" + ""
        )
        val authKey = userInfo.auth_key
        map.put("authKey", authKey)
        map.put("nonce", nonce)
        map.put("timestamp", "" + java.lang.String.valueOf(time))
        map.put("sign", sign)
        map.put("platform", "pic")
        map.put("appVersion", App.getApp().appVersionName)
        // A null or empty deviceKey becomes "", so every value in the map is a non-null String.
        var deviceKey = if (com.alibaba.android.arouter.utils.TextUtils.isEmpty(userInfo.deviceKey)) "" else userInfo.deviceKey
        map.put("deviceKey", deviceKey)
        map.put("bindType", "verifyCode")
        map.put("token", "")
        map.put("telNum", telNum)
        map.put("telCode", telCode)
        ApiNewMethods.instance.requestNetBindPhone(map,
            object : BaseNewObserver<ThridBindPhoneNewBean>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            this@RechargeCenterActivity.getApplicationContext(),
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Only a successful bind closes the dialog. On failure it stays open with the
                // typed number and code for another try.
                override fun doOnNext(stemienBeanNew: ThridBindPhoneNewBean) {
                    if (stemienBeanNew.isIsBind()) {
                        downLoadDialog.dismiss()
                        Toast.makeText(
                            this@RechargeCenterActivity.getApplicationContext(),
                            "绑定成功",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this@RechargeCenterActivity.getApplicationContext(),
                            "绑定失败",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            })
    }

    /**
     * 请求发送验证码
     */
    private fun requestNetThridSendCode() {
        // Signs the send-code request the same way as binding, but over the
        // /v4/login/bindPhoneCode path. The typed phone number is passed apart from the signed
        // map.
        var userInfo = App.getApp().infoSave
        val map = HashMap<String, String>()
        val nonce = RandomUtils.getSuiji()
        val milliSecondTimeStamp = System.currentTimeMillis()
        val time = milliSecondTimeStamp / 1000

        val sign = HmacSHA1.hmacSha1(
            userInfo?.auth_key,
            "POST" + "/v4/login/bindPhoneCode?accessToken=" + userInfo?.getAccess_token() + "&nonce=" + nonce + "&timestamp=" + time + "" + ""
        )
        val authKey = userInfo!!.auth_key
        map["authKey"] = authKey
        map["nonce"] = nonce
        map["timestamp"] = "" + java.lang.String.valueOf(time)
        map["sign"] = sign
        map["platform"] = "pic"
        map["appVersion"] = App.getApp().appVersionName
        var deviceKey = if (TextUtils.isEmpty(userInfo.deviceKey)) "" else userInfo.deviceKey
        map["deviceKey"] = deviceKey

        ApiNewMethods.instance.requestNetSendBindCode(map, et_phone.text.toString(),
            object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                    this@RechargeCenterActivity.tv_get_code.setEnabled(true)

                    if (!TextUtils.isEmpty(e.message)) {
                        Toast.makeText(
                            this@RechargeCenterActivity.getApplicationContext(),
                            e.message,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Success disables the get-code button and starts countdownTask on mHandler, which
                // re-enables it when the countdown ends; an error re-enables the button at once.
                override fun doOnNext(noDataBeanNew: NoDataBeanNew) {
                    try {
                        this@RechargeCenterActivity.tv_get_code.setEnabled(false)
                        this@RechargeCenterActivity.tv_get_code
                            .setBackgroundResource(R.drawable.shape_phone_check_geted)
                        mHandler.post(countDownTask)
                    } catch (e: Exception) {
                        Log.e("tian", "发送验证码:erro" + e.message)
                    }
                }

            })

    }


    /**
     * Sends the same order request as getZhiFuBao but with pay_way wx. The reply is parsed as
     * WexinOrderBean; unless pop_tencent_flag is 1, 2 or 3, it goes to toWeixinPay.
     */
    private fun getWeChatOrder() {
        val map = mutableMapOf<String, String>()
        map["update"] = "1"
        val userInfo = App.getApp().infoSave
        map["uid"] = userInfo?.id.toString()
        map["pay_way"] = "wx"
        map["pay_origin"] = "android"
        map["type"] = vip_sype
        map["couponId"] = couponId
        ApiMethods.instance.post_create_order(map, object : BaseObserver<String>(mDisposables) {
            override fun doOnError(e: Throwable) {
                this@RechargeCenterActivity.findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
            }

            override fun doOnNext(t: String) {
                this@RechargeCenterActivity.findViewById<TextView>(R.id.tv_to_pay).setClickable(true)
                try {
                    val bean = Gson().fromJson(t, WexinOrderBean::class.java)
                    pop_tencent_flag = bean.pop_tencent_flag
                    if (bean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                    } else if (bean.pop_tencent_flag == 2) {
                        requestNetGetUserinfo()
                    } else if (bean.pop_tencent_flag == 3) {
                        requestNetGetUserinfo()
                    } else {
                        toWeixinPay(bean)
                    }
                } catch (e: Exception) {

                }
            }

        })
    }

    /**
     * Registers with the WeChat SDK, copies the server's appParameters field by field into a
     * PayReq and sends it to the WeChat app. If WeChat is not installed, only a toast is shown.
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        val api: IWXAPI = WXAPIFactory.createWXAPI(this, null)
        val wxId = "YOUR_WECHAT_APP_ID"
        api.registerApp(wxId)
        if (api.isWXAppInstalled) {
            val appParameters = wexinOrderBean?.wechatPay?.appParameters
            val request = PayReq()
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

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_center_new
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Registering in onStart and unregistering in onStop means recharge events reach this screen
     * only while it is started.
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
     * On EVENT_PUSH_RECHARGE it returns result 101, as the Alipay success path does, reports OPPO
     * event type "7" and closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EventTag.EVENT_PUSH_RECHARGE) {
            setResult(101, Intent())
            reportedOppo("7")
            finish()
        }
    }


    /**
     * Runs only on OPPO ROMs: it asks MiitHelper for device IDs and, if a non-empty OAID comes
     * back, sends it with data_type. Other ROMs, and a null or empty OAID, send nothing.
     */
    @Throws(NoSuchMethodException::class, InvocationTargetException::class, IllegalAccessException::class)
    fun reportedOppo(data_type: String) {
        val isOppo = Rom.isOppo()
        if (isOppo) {
            var appIdsUpdater = object : MiitHelper.AppIdsUpdater {
                override fun OnIdsAvalid(oaid: String?, vaid: String?, aaid: String?) {
                    Log.d("LoginActivity", "OAID: " + oaid + "-->VAID: " + vaid + "-->AAID: " + aaid)
                    if (oaid != null && oaid != "" && oaid.length > 0) {
                        ApiNewMethods.instance.getOppoData(oaid,
                            data_type,
                            object : BaseNewObserver<OppoBean?>(mDisposables) {
                                override fun doOnNext(t: OppoBean?) {
                                    TODO("Not yet implemented")
                                }

                                override fun doOnError(e: Throwable) {

                                }
                            })
                    }
                }
            }
            val miitHelper = MiitHelper(appIdsUpdater)
            miitHelper.getDeviceIds(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 关联页面路径
     */
    fun addParmMethod(map: MutableMap<String, String>) {
        // Reads the page path saved under TEQUAN_LUJING in the no_config preferences and adds it
        // as s4. If the value is missing or empty, the map is left unchanged.
        var param6 =
            getSharedPreferences("no_config", Context.MODE_PRIVATE).getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(param6)) {
            map["s4"] = param6.toString()
        }
    }

    /**
     * Two side-by-side plan-kind cards, month at position 0 and year at position 1; data true,
     * false makes the month card start selected.
     */
    private fun showVIpRightsAndInterests() {
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = (LinearLayoutManager.HORIZONTAL)
        findViewById<RecyclerView>(R.id.recycleRightsAndInterests).also {
            it.layoutManager = layoutManager
            val data = ArrayList<Boolean>()
            data.add(true)
            data.add(false)
            mVipInfoAdapter =
                object : SimpleBaseAdapter<Boolean>(this, R.layout.item_vip_picture_change_layout) {
                    override fun bindData(containerView: View, position: Int, itemData: Boolean) {
                        val params =
                            containerView.findViewById<ConstraintLayout>(R.id.cl_vip_select1)
                                .layoutParams
                        // Each card takes half of the screen width minus 30dp. For example, a
                        // 1080px screen at density 3 gives (1080 - 90) / 2.0 = 495px.
                        params.width =
                            ((ScreenUtils.getScreenWidth(this@RechargeCenterActivity) - SmartUtil.dp2px(30f)) / 2.0).roundToInt()
                        containerView.layoutParams = params
                        if (position == 0) {
                            containerView.findViewById<TextView>(R.id.tv_title1).text = "月套餐，按月购买"
                            containerView.findViewById<TextView>(R.id.tv_title2).text = "适合每月抠图用户"

                            containerView.findViewById<TextView>(R.id.vip_price).text = "${price1}"
                            containerView.findViewById<TextView>(R.id.tv_activity_tag).visibility =
                                View.VISIBLE
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_title1).text = "年套餐，按张购买"
                            containerView.findViewById<TextView>(R.id.tv_title2).text = "适合偶尔抠图用户"
                            containerView.findViewById<TextView>(R.id.vip_price).text = "${price2}"
                            containerView.findViewById<TextView>(R.id.tv_activity_tag).visibility =
                                View.GONE
                        }
                        // itemData tells whether this card is selected and picks either the
                        // highlighted colors and background or the plain ones.
                        if (itemData) {
                            containerView.findViewById<ConstraintLayout>(R.id.cs_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_picture_change_bg2)
                            containerView.findViewById<TextView>(R.id.tv_title1)
                                .setTextColor(resources.getColor(R.color.color_823200))
                            containerView.findViewById<TextView>(R.id.tv_title2)
                                .setTextColor(resources.getColor(R.color.color_823200))
                            containerView.findViewById<TextView>(R.id.vip_price)
                                .setTextColor(resources.getColor(R.color.color_ff1a2e))
                            containerView.findViewById<TextView>(R.id.tv_vip_unit)
                                .setTextColor(resources.getColor(R.color.color_ff1a2e))
                        } else {
                            containerView.findViewById<ConstraintLayout>(R.id.cs_vip_select)
                                .setBackgroundResource(R.drawable.shap_vip_picture_change_normal_bg2)
                            containerView.findViewById<TextView>(R.id.tv_title1)
                                .setTextColor(resources.getColor(R.color.color_202020))
                            containerView.findViewById<TextView>(R.id.tv_title2)
                                .setTextColor((resources.getColor(R.color.color_6F6F6F)))
                            containerView.findViewById<TextView>(R.id.vip_price)
                                .setTextColor(resources.getColor(R.color.color_202020))
                            containerView.findViewById<TextView>(R.id.tv_vip_unit)
                                .setTextColor(resources.getColor(R.color.color_202020))
                        }
                        // Tapping a card selects only that card, stores its position in clickType
                        // and records event 5719 with s0. It then swaps mVipAdapter to that kind's
                        // list.
                        containerView.setOnClickListener {
                            for (index in 0 until mVipInfoAdapter.getOriginalData().size) {
                                mVipInfoAdapter.getOriginalData()[index] = index == position
                            }
                            notifyDataSetChanged()
                            clickType = position
                            if (clickType == 0) {
                                val map = mutableMapOf<String, String>()
                                map["s0"] = "0"
                                BuryUtils.getInstance(this@RechargeCenterActivity)
                                    .setOtherBury("5719", map)
                                // Switching plan kind reselects the first entry of that list and,
                                // when the list has entries, refetches its price so vip_sype
                                // matches the visible selection.
                                list.forEachIndexed { index, picVip ->
                                    list[index].select = index == 0
                                }
                                mVipAdapter.setNewData(list)
                                if (list.isNotEmpty()) {
                                    vip_sype = list!![0].vipType.toString()
                                    getPayType(vip_sype, couponId)
                                }
                            } else {
                                val map = mutableMapOf<String, String>()
                                map["s0"] = "1"
                                BuryUtils.getInstance(this@RechargeCenterActivity)
                                    .setOtherBury("5719", map)
                                listyear.forEachIndexed { index, picVip ->
                                    listyear[index].select = index == 0
                                }
                                mVipAdapter.setNewData(listyear)
                                if (listyear.isNotEmpty()) {
                                    vip_sype = listyear!![0].vipType.toString()
                                    getPayType(vip_sype, couponId)
                                }
                            }
                            mVipAdapter.notifyDataSetChanged()
                        }
                    }
                }
            mVipInfoAdapter.applyNewData(data)
            it.adapter = (mVipInfoAdapter)
        }
    }


    private fun showUserProtocol() {
        val sp = SpannableString("开通即表示同意《青木云抠图服务协议》")
        // The text has 18 characters, and the span runs from 7 to 18 with the end exclusive. It
        // therefore starts at the opening book-title mark and ends after the closing one, so the
        // whole bracketed agreement name is clickable.
        sp.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                ARouter.getInstance()
                    .build("/view/H5Activity")
                    .withString("url", "https://qingmuyun.example/page/57")
                    .withString("title", "青木云抠图服务协议")
                    .navigation()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#2C7FFF")
                //去除连接下划线
                ds.isUnderlineText = false
            }
        }, 7, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 使用TextView的movement来响应点击事件
        findViewById<TextView>(R.id.tv_user_protocol).highlightColor = 0
        // append keeps any text the view already holds and adds the linked sentence after it.
        // LinkMovementMethod is what lets taps on the ClickableSpan reach its onClick.
        findViewById<TextView>(R.id.tv_user_protocol).append(sp)
        findViewById<TextView>(R.id.tv_user_protocol).movementMethod =
            LinkMovementMethod.getInstance()
    }
}
