/*
 * Shows the user's remaining AI counts and a grid of purchasable AI packages, then creates an
 * order for the selected package and hands it to WeChat Pay or Alipay. Package data flows from
 * showAiPayItemRecycle into the shared list and adapter. Tapping a cell stores its vipType, which
 * getWeChatOrder and getZhiFuBao send as the order type. When the order response carries
 * pop_tencent_flag 1, 2 or 3, payment is replaced by a verification flow: phone binding, or an
 * identity check through getUniqueId and threeCheck, whose retry branches reuse the stored flag.
 * Alipay results are posted from a worker thread to mHandler. A recharge event refreshes the
 * counts and closes the screen two seconds later; the Alipay success path posts that event itself.
 */
package com.daltarel.activity

import android.annotation.SuppressLint
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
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

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.google.gson.Gson
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.bean.ThridBindPhoneNewBean
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.dialog.NewPicDownLoadDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.AliPayBean
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.entity.WexinOrderBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.AiNumberBean
import com.daltarel.common.newNetWork.bean.AiVip
import com.daltarel.common.newNetWork.bean.AiVipData
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.HmacSHA1
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.ToastUtilsImage
import com.daltarel.common.utils.setImageCircleAi
import com.daltarel.common.utils.toast
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.wxapi.WXPayEntryActivity
import com.daltarel.zhifubao.AuthResult
import com.daltarel.zhifubao.PayResult
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * AI
 * */

class AiPayActivity : BaseActivity(), View.OnClickListener {
    /**
     * Built in showAiPayItemData; showVIPInfo and every cell click use it, so the grid must be set
     * up before package data is shown.
     */
    private lateinit var mAiPayItemAdapter: SimpleBaseAdapter<AiVip>
    /**
     * What the message carries when it is posted to mHandler: an Alipay payV2 result map.
     */
    private val SDK_PAY_FLAG = 1
    /**
     * Tag for an authorization result map in mHandler; it needs both status 9000 and resultCode
     * 200 to count as success.
     */
    private val SDK_AUTH_FLAG = 2
    /**
     * Taken from the saved login info in getAiNumber. It keeps its previous value when that info
     * or its auth_key is null, and is sent unchanged in the counts request.
     */
    var auth_key = ""
    /**
     * Backing list for the package grid. showVIPInfo appends to it with addAll rather than
     * replacing it, so each successful response adds its items after the existing ones.
     */
    var list: MutableList<AiVip> = mutableListOf()
    /**
     * Sent as the "type" field of both order requests. This initial value is used until a package
     * cell is tapped, and then it is overwritten with that package's vipType.
     */
    var vipType = 273
    /**
     * Reset to 0 each time the pay popup opens. toGetOrder treats any value other than 1 as
     * WeChat.
     */
    var type_paly = 0//0,微信 1.支付宝
    /**
     * A new window is created on every showPoPuWindows call, so this field refers to the latest
     * popup.
     */
    lateinit var popupWindow: PopupWindow
    /**
     * Last flag from an order response. requestNetGetUserinfo reads it to choose which check
     * dialog to show, and the retry branches in getUniqueId and threeCheck read it to reopen the
     * same verification step.
     */
    var pop_tencent_flag: Int = 0
    /**
     * Assigned in showPhoneCheckDialog together with the four view fields below. The send-code
     * request, the countdown and the bind response all touch them, so they work only after that
     * dialog has been built.
     */
    lateinit var downLoadDialog: NewPicDownLoadDialog
    lateinit var et_phone: EditText
    lateinit var et_code: EditText
    lateinit var tv_get_code: TextView
    lateinit var tv_confirm: TextView

    override fun getLayoutId(): Int {
        return R.layout.activity_ai_pay
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    /**
     * Starts two independent requests, one for the package list and one for the remaining counts;
     * neither waits for the other.
     */
    override fun initData() {
        showAiPayItemRecycle()
        getAiNumber()
    }

    /**
     * Refetches the counts whenever the screen returns to the foreground, for example after
     * leaving for a payment app.
     */
    override fun onResume() {
        super.onResume()
        getAiNumber()
    }

    /**
     * Posts auth_key and the "pic" platform to aiNumber, parses the raw JSON string with Gson into
     * AiNumberBean, fills the three remaining-count views, and then refreshes the avatar and name.
     * Any parse failure or missing data is caught and logged, and the views keep their previous
     * text.
     */
    fun getAiNumber() {
        // Prefers the stored login's auth_key; otherwise the field keeps whatever it held before.
        if(App.app.infoSave?.auth_key!=null){
            auth_key= App.app.infoSave?.auth_key!!
        }
        var map= hashMapOf<String,String>()
        map.put("auth_key",auth_key)
        map.put("pt","pic")
        ApiMethods.instance.aiNumber(map,object : BaseNewObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JQ", "---------aiNumberBean------>doOnNext: $t")
                try {
                    var aiNumberBean = Gson().fromJson(t, AiNumberBean::class.java)
                    // data!! throws when the response has no data. The catch below absorbs it
                    // before any of the three counts or the user info are updated.
                    findViewById<TextView>(R.id.ai_shengyu_dianshu).setText(aiNumberBean.data!!.num.toString())
                    findViewById<TextView>(R.id.ai_shengyu_huitu).setText(aiNumberBean.data!!.fix_num.toString())
                    findViewById<TextView>(R.id.ai_shengyu_xiezuo).setText(aiNumberBean.data!!.word_num.toString())
                    // User info is refreshed only after the counts parse successfully, so a bad
                    // counts response also leaves the avatar and name untouched.
                    showUserInfo()

                }catch (e:Exception){
                    Log.e("JQ", "---------------------->doOnNext: aiNumberBean-数据解析异常" )

                }
            }

            // Network failures are only logged; the user sees the old counts.
            override fun doOnError(e: Throwable) {
                Log.e("JQ", "----------aiNumberBean------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * Routes the back button, the pay button and the agreement link to onClick, and builds the
     * empty package grid for showVIPInfo to fill later.
     */
    override fun initView() {
        findViewById<ImageView>(R.id.ai_img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.ai_tv_to_pay).setOnClickListener(this)
        findViewById<TextView>(R.id.ai_xieyi).setOnClickListener(this)
        showAiPayItemData()
    }

    /**
     * When infoSave is null, the avatar call receives null and the name template prints the word
     * null after the label.
     */
    private fun showUserInfo() {
        var userInfo: LoginInfoSaveBean? = App.app.infoSave
        findViewById<ImageView>(R.id.ai_img_head).setImageCircleAi(this,userInfo?.avatar)
        findViewById<TextView>(R.id.ai_user_name).text =  "用户名: ${userInfo?.username}"
    }

    /**
     * Uses a three-column grid with nested scrolling turned off, so the list moves with its
     * scrolling parent instead of scrolling on its own.
     */
    private fun showAiPayItemData() {
        val manager = GridLayoutManager(this, 3)
        findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message).layoutManager = manager
        findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message).setNestedScrollingEnabled(false)
        mAiPayItemAdapter =
            object : SimpleBaseAdapter<AiVip>(App.context, R.layout.item_ai_price) {
                // Styles each cell from its isSelect flag, and wires a click that moves the
                // selection to that cell.
                override fun bindData(containerView: View, position: Int, itemData: AiVip) {
                    //加载商品数据
                    containerView.findViewById<TextView>(R.id.tv_ai_count_str).text = itemData.packageName
                    containerView.findViewById<TextView>(R.id.tv_ai_price).text = "￥" + itemData.price
                    containerView.findViewById<TextView>(R.id.tv_ai_huitu_number).text = itemData.drawNum.toString()
                    containerView.findViewById<TextView>(R.id.tv_ai_xiezuo_number).text = itemData.writeNum.toString()


                    // A selected cell also writes its price into the bottom ai_tv_money label, so
                    // that label follows whichever selected item was bound last. If no item has
                    // isSelect 1, the label keeps its layout default.
                    if (itemData.isSelect==1) {
                        containerView.findViewById<RelativeLayout>(R.id.ai_pay_item).setBackgroundResource(R.drawable.shape_ai_pay_item_2)//边框
                        var color = ContextCompat.getColor(containerView.context, R.color.color_F5D9E1)
                        containerView.findViewById<View>(R.id.ai_xian).setBackgroundColor(color)//下划线颜色
                        containerView.findViewById<ImageView>(R.id.ai_duigou).visibility = View.VISIBLE
                        var color_wihte = ContextCompat.getColor(containerView.context, R.color.white)
                        containerView.findViewById<TextView>(R.id.tv_ai_count_str).setTextColor(color_wihte)//字体颜色
                        containerView.findViewById<TextView>(R.id.tv_ai_count_str).setBackgroundResource(R.drawable.shape_ai_pay_taocan_item)//元素背景色
                        findViewById<TextView>(R.id.ai_tv_money).text=itemData.price.toString()//下方购买显示价配
                    } else {
                        containerView.findViewById<RelativeLayout>(R.id.ai_pay_item).setBackgroundResource(R.drawable.shape_ai_pay_item)
                        var color = ContextCompat.getColor(containerView.context, R.color.color_CCCCCC)
                        containerView.findViewById<View>(R.id.ai_xian).setBackgroundColor(color)//下划线颜色
                        containerView.findViewById<ImageView>(R.id.ai_duigou).visibility = View.GONE
                        var color_black = ContextCompat.getColor(containerView.context, R.color.black)
                        containerView.findViewById<TextView>(R.id.tv_ai_count_str).setTextColor(color_black)
                        containerView.findViewById<TextView>(R.id.tv_ai_count_str).setBackgroundResource(R.drawable.shape_ai_pay_taocan_item2)//元素背景色
                    }
                    // The tapped position gets isSelect 1 and every other item gets 0. For
                    // example, with three packages, tapping position 2 gives the flags 0, 0, 1,
                    // copies the third package's vipType and price, and then redraws the grid.
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            Log.i("JQ", "$position")
                            // Works on the adapter's originalData and casts each entry to AiVip,
                            // rather than reading the activity's list field.
                            val dataSet = mAiPayItemAdapter
                            val count = dataSet.originalData.size
                            for (i in 0 until count) {
                                if (i == position) {
                                    (dataSet.originalData[i] as AiVip).isSelect = 1
                                    vipType = (dataSet.originalData[i] as AiVip).vipType
                                    findViewById<TextView>(R.id.ai_tv_money).text=(dataSet.originalData[i] as AiVip).price.toString()//下方购买显示价配
                                } else {
                                    (dataSet.originalData[i] as AiVip).isSelect = 0
                                }
                            }
                            // Rebinds every cell so the previously selected one loses its
                            // highlight; without this only the flags would change.
                            dataSet.notifyDataSetChanged()
                        }

                    })
                }

            }
        findViewById<BetterRecyclerView>(R.id.recycle_ai_price_message).adapter = mAiPayItemAdapter
    }

    /**
     * Receives an already typed AiVipData. Any exception thrown while showing it, such as from a
     * null vipList, is caught and logged, which leaves the grid empty.
     */
    private fun showAiPayItemRecycle() {
        ApiNewMethods.instance.aiPayVipList(object : BaseNewObserver<AiVipData>(mDisposables) {
            override fun doOnNext(t: AiVipData) {
                Log.e("JQ", "---------aiPayVipList------>doOnNext: $t")
                try {
                    showVIPInfo(t)
                }catch (e:Exception){
                    Log.e("JQ", "---------------------->doOnNext: aiPayVipList-数据解析异常" )

                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("JQ", "----------aiPayVipList------------>doOnError: ${e.message}")
            }
        })
    }

    /**
     * A null bean is ignored. vipList!! throws when the list is missing, and the caller's catch
     * absorbs that.
     */
    private fun showVIPInfo(bean: AiVipData?) {
        if (bean != null) {
            list.addAll(bean.vipList!!)
            mAiPayItemAdapter.setNewData(list)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ai_img_back ->{
                finish() }
            // Only opens the payment-method popup; no order is created until the popup's confirm
            // button is tapped.
            R.id.ai_tv_to_pay -> {
                showPoPuWindows()
            }
            // Opens the agreement screen through ARouter, passing the page address as the "url"
            // extra.
            R.id.ai_xieyi -> {
                ARouter.getInstance().
                        build("/view/AiAgreementiActivity")
                        .withString("url", "https://818ps.com/page/70")

                        .navigation()
            }
        }
    }

    /**
     * Shows a full-screen popup at the bottom of the decor view. The popup offers a close button,
     * WeChat and Alipay choices that swap the two selection icons, and a confirm button that
     * starts the order for the chosen method.
     */
    private fun showPoPuWindows() {
        var popupView: View = LayoutInflater.from(this).inflate(R.layout.popu_vip_pay, null, false)
        popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        popupWindow.setBackgroundDrawable(BitmapDrawable())
        popupWindow.isOutsideTouchable = false
        popupWindow.isTouchable = true
        var popView= window.decorView
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0)
        // The total is copied from the bottom price label as text, not recomputed from the
        // selected package.
        popupView.findViewById<TextView>(R.id.vip_pay_total_money).setText(findViewById<TextView>(R.id.ai_tv_money).text.toString())
        popupView.findViewById<ImageView>(R.id.img_vip_pay_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popupWindow.dismiss()

            }
        })
        type_paly = 0//先默认选择 微信
        popupView.findViewById<RelativeLayout>(R.id.new_rl_ali_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                type_paly = 1//支付宝 支付
                popupView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
                popupView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
            }
        })
        popupView.findViewById<RelativeLayout>(R.id.new_rl_wx_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                type_paly = 0//微信 支付
                popupView.findViewById<ImageView>(R.id.img_wx_select).setImageDrawable(resources.getDrawable(R.mipmap.selector_pay))
                popupView.findViewById<ImageView>(R.id.img_ali_select).setImageDrawable(resources.getDrawable(R.mipmap.un_selector))
            }
        })

        // The popup is dismissed before the order request is sent, so it is gone whatever the
        // order outcome.
        popupView.findViewById<TextView>(R.id.goto_vip_pay).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                popupWindow.dismiss()
                toGetOrder(type_paly)//支付
            }
        })

    }

    /**
     * A value of 1 leads to an Alipay order; every other value leads to a WeChat order.
     */
    private fun toGetOrder(inttype: Int) {
        if (inttype == 1) {
            getZhiFuBao()
        } else {
            getWeChatOrder()
        }
    }

    /**
     * Posts update, uid, pay method, origin and vipType to post_create_order. uid becomes the text
     * null when there is no login info. The response string is parsed into WexinOrderBean: flag 1
     * opens phone binding, flags 2 and 3 fetch user info for an identity check, and any other flag
     * proceeds to WeChat payment. Parse errors and network errors are dropped without any message.
     */
    private fun getWeChatOrder() {
        var map= mutableMapOf<String,String>()
        map.put("update","1")
        map.put("uid", App.app.infoSave?.id.toString())
        map.put("pay_way","wx")
        map.put("pay_origin","android")
        map.put("type",vipType.toString())
        ApiMethods.instance.post_create_order(map,object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: ${t}")
                try {
                    var wexinOrderBean = Gson().fromJson(t, WexinOrderBean::class.java)
                    // Stored before branching because requestNetGetUserinfo and the retry
                    // callbacks read this field, not the bean.
                    pop_tencent_flag = wexinOrderBean.pop_tencent_flag
                    if (wexinOrderBean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog()
                    } else {
                        if (wexinOrderBean.pop_tencent_flag == 2) {
                            //获取用户信息
                            requestNetGetUserinfo()
                        } else {
                            if (wexinOrderBean.pop_tencent_flag == 3) {
                                //四要素认证
                                requestNetGetUserinfo()
                            } else {
                                // The only branch here that actually reaches a payment.
                                toWeixinPay(wexinOrderBean)
                                var buy_pay=wexinOrderBean.pay_ways
                            }

                        }
                    }
                } catch (e:Exception){}

            }

            override fun doOnError(e: Throwable) {}
        })
    }

    /**
     * Fetches the user's profile so the check dialog can be prefilled with bean.tel. Flag 2 shows
     * the three-field dialog, flag 3 shows the four-field dialog, and any other flag does nothing.
     * Both dialogs hand back a CheckBean that goes to getUniqueId.
     */
    fun requestNetGetUserinfo() {
        ApiNewMethods.instance.requestNetGetUserInfo(object :BaseNewObserver<GetUserInfoBeanNew>(mDisposables)
        {
            override fun doOnError(e: Throwable) {
                Log.e("tian","获取用户信息"+"onError"+e.message)
            }

            override fun doOnNext(bean: GetUserInfoBeanNew) {

                //pop_tencent_flag 2：三要素 3：四要素
                if (pop_tencent_flag == 2) {
                    ShowDialog.showThreeCheckDialog(this@AiPayActivity,bean.tel,object : OnclickCallBack{
                        override fun onItemClick(`object`: Any) {
                            var checkBean=`object` as CheckBean
                            getUniqueId(checkBean)
                        }

                    })

                } else {
                    if (pop_tencent_flag == 3) {
                        ShowDialog.showFourCheckDialog(this@AiPayActivity,bean.tel,object:OnclickCallBack{
                            override fun onItemClick(`object`: Any) {
                                var checkBean=`object` as CheckBean
                                getUniqueId(checkBean)
                            }

                        })
                    }
                }
            }

        })
    }

    /**
     * Inflates a new dialog on every call and reassigns the lateinit view fields. Sending a code,
     * the countdown and binding therefore always act on the most recently built dialog.
     */
    fun showPhoneCheckDialog() {
        var view = View.inflate(this, R.layout.dialog_phone_check, null)
        downLoadDialog = NewPicDownLoadDialog(this, view)
        et_phone=view.findViewById(R.id.et_phone)
        et_code=view.findViewById(R.id.et_code)
        tv_get_code=view.findViewById(R.id.tv_get_code)
        tv_confirm=view.findViewById(R.id.tv_confirm)
        tv_get_code.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                var phone:String=et_phone.text.toString().trim()
                // Only the trimmed length is checked, so any 11 characters pass, digits or not.
                if (phone.length==11){
                    Log.e("tian","success点击")
                    requestNetThridSendCode()
                }
                else {
                    CenterToast("请输入正确的手机号")
                }
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Sends the phone and code exactly as typed; binding does not wait for a code to
                // have been sent.
                requestNetThridBindPhone(et_phone.text.toString(),et_code.text.toString())
            }
        })
        downLoadDialog.show()

    }

    /**
     * Builds signed headers and asks the server to bind the phone using the verification code. The
     * signature is HMAC-SHA1 of content, keyed with auth_key. The same nonce and timestamp appear
     * inside content and again as headers, so the two must stay identical for the signature to
     * match.
     */
    private fun requestNetThridBindPhone(telNum:String,telCode:String) {
        var infoSaveBean = App.app.infoSave
        var headers = HashMap<String, String>()
        var nonce = RandomUtils.getSuiji()
        // Whole seconds, with the milliseconds truncated by integer division: 5999 ms gives 5.
        var timestamp = System.currentTimeMillis() / 1000
        // infoSave!! makes stored login info a precondition; without it this line throws before
        // any request is made.
        var app_key:String = infoSaveBean!!.access_token.toString()
        var content = "POST/v4/user/bind/phone?accessToken=$app_key&nonce=$nonce&timestamp=$timestamp" + ""
        var sign = HmacSHA1.hmacSha1(infoSaveBean.auth_key, content)
        headers.put("authKey", infoSaveBean.auth_key)
        headers.put("nonce", nonce)
        headers.put("timestamp", "" + timestamp.toString())
        headers.put("sign", sign)
        headers.put("platform", "pic")
        headers.put("appVersion", App.app.appVersionName)
        var deviceKey: String = ""
        // Null and empty device keys both become an empty header, so the deviceKey header is
        // always present.
        deviceKey = if (TextUtils.isEmpty(infoSaveBean.deviceKey)) "" else {
            infoSaveBean.deviceKey.toString()
        }
        headers.put("deviceKey", deviceKey)
        headers.put("bindType", "verifyCode")
        headers.put("token", "")
        headers.put("telNum", telNum)
        headers.put("telCode", telCode)

        ApiNewMethods.instance.requestNetBindPhone(headers,object :BaseNewObserver<ThridBindPhoneNewBean>(mDisposables){
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)){
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }
            }

            // On success the dialog closes. On failure it stays open so the user can correct the
            // input and confirm again.
            override fun doOnNext(bean: ThridBindPhoneNewBean) {
                if (bean.isIsBind){
                    downLoadDialog.dismiss()
                    Toast.makeText(applicationContext, "绑定成功", Toast.LENGTH_SHORT).show()
                }
                else{
                    Toast.makeText(applicationContext, "绑定失败", Toast.LENGTH_SHORT).show()

                }
            }
        })

    }

    //发送手机验证码
    private fun requestNetThridSendCode() {
        // Uses the same signing scheme as the bind request, but with the send-code path in the
        // signed content. The signature is computed with safe calls, yet the !! on the authKey
        // header still throws before sending when there is no login info.
        var infoSaveBean = App.app.infoSave
        var headers = HashMap<String, String>()
        var nonce = RandomUtils.getSuiji()
        var timestamp = System.currentTimeMillis() / 1000
        var app_key:String = infoSaveBean?.access_token.toString()
        var content = "POST/v4/login/bindPhoneCode?accessToken=$app_key&nonce=$nonce&timestamp=$timestamp" + ""
        var sign = HmacSHA1.hmacSha1(infoSaveBean?.auth_key, content)
        headers.put("authKey", infoSaveBean!!.auth_key)
        headers.put("nonce", nonce)
        headers.put("timestamp", "" + timestamp.toString())
        headers.put("sign", sign)
        headers.put("platform", "pic")
        headers.put("appVersion", App.app.appVersionName)
        var deviceKey:String = ""
        deviceKey = if (TextUtils.isEmpty(infoSaveBean.deviceKey)) "" else {
            infoSaveBean.deviceKey.toString()
        }
        headers.put("deviceKey", deviceKey)

        // The phone is read directly from the field here, untrimmed, even though the caller
        // validated the trimmed text.
        ApiNewMethods.instance.requestNetSendBindCode(headers,et_phone.text.toString(),object :BaseNewObserver<NoDataBeanNew>(mDisposables){
            override fun doOnError(e: Throwable) {
                // Re-enables the button so the user can request a code again after a failure.
                tv_get_code.setEnabled(true)
                if (!TextUtils.isEmpty(e.message)){
                    Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                }

            }

            override fun doOnNext(bean: NoDataBeanNew) {
                try {
                    // Disables the button and starts countDownTask on mHandler, which drives the
                    // visible countdown and re-enables the button later.
                    tv_get_code.setEnabled(false)
                        tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_geted)
                       mHandler.post(countDownTask)
                } catch (e:Exception){
                    Log.e("tian","发送验证码:erro"+e.message)
                }
            }
        })
    }

    /**
     * Sends the mobile number and bank card to get a unique id. Code 1 passes that id, with the
     * rest of the CheckBean, to threeCheck. Any other code shows an error dialog whose choice "1"
     * opens the chat screen and whose choice "2" reopens the verification step matching
     * pop_tencent_flag.
     */
    fun getUniqueId(checkBean: CheckBean){
        ApiMethods.instance.getUniqueId(
            checkBean.mobile,
                checkBean.bank_card,
                object :BaseObserver<String>(mDisposables){
                    override fun doOnNext(t: String) {
                        var uniqueIdBean=Gson().fromJson(t,UniqueIdBean::class.java)
                        if (uniqueIdBean!!.code == 1) {
                            //获取成功
                            threeCheck(
                                    checkBean.name,
                                    checkBean.mobile,
                                    checkBean.card_id,
                                    checkBean.bank_card,
                                    uniqueIdBean!!.data!!.unique_id)

                        } else {
                            ShowDialog.showCheckErrorDialog(this@AiPayActivity,uniqueIdBean.msg,object:OnclickCallBack{
                                override fun onItemClick(`object`: Any) {
                                    if (`object` == "1") { // 跳转到客服界面
                                        ARouter.getInstance()
                                                .build("/view/mine/chatActivity")
                                                .navigation()

                                    } else if (`object` == "2") { // 跳转到验证界面
                                        // Flags other than 1 to 3 reopen nothing.
                                        if (pop_tencent_flag == 1) {
                                            showPhoneCheckDialog()
                                        } else if (pop_tencent_flag == 2) {
                                            //三要素
                                            requestNetGetUserinfo()
                                        } else if (pop_tencent_flag == 3) {
                                            //四要素
                                            requestNetGetUserinfo()
                                        }

                                    }
                                }

                            })
                        }
                    }

                    override fun doOnError(e: Throwable) {
                        if (!TextUtils.isEmpty(e.message)){
                            Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }

                })
    }

    /**
     * Submits name, mobile, ID card, bank card and the unique id from getUniqueId. Code 1 shows
     * the success dialog; this method itself starts no payment. Failure offers the same
     * chat-or-retry choice as getUniqueId.
     */
    fun threeCheck(name: String, mobile: String, card_id: String, bank_card: String, unique_id: String) {
       ApiMethods.instance.threeCheck(name,mobile,card_id,bank_card,unique_id,
               object :BaseObserver<String>(mDisposables){
                   override fun doOnNext(t: String) {
                       var threeCheckBean=Gson().fromJson(t,ThreeCheckBean::class.java)
                       if (threeCheckBean.code == 1) {
                           //验证成功
                           ShowDialog.showCheckSuccessDialog(this@AiPayActivity);
                       } else {
                           ShowDialog.showCheckErrorDialog(this@AiPayActivity,threeCheckBean.msg, object : OnclickCallBack{
                               override fun onItemClick(`object`: Any?) {
                                       if (`object`=="1"){
                                               // 跳转到客服界面
                                               ARouter.getInstance()
                                                       .build("/view/mine/chatActivity")
                                                       .navigation()
                                       }else if (`object` == "2") {

                                           if (pop_tencent_flag == 1) {
                                               showPhoneCheckDialog()
                                           } else if (pop_tencent_flag == 2) {
                                               //三要素
                                               requestNetGetUserinfo()
                                           } else if (pop_tencent_flag == 3) {
                                               //四要素
                                               requestNetGetUserinfo()
                                           }

                                       }
                               }

                           })
                       }
                   }

                   override fun doOnError(e: Throwable) {
                       if (!TextUtils.isEmpty(e.message)) {
                           Toast.makeText(applicationContext, e.message, Toast.LENGTH_SHORT).show()
                       }
                   }

               })
    }

    /**
     * 微信支付
     */
    private fun toWeixinPay(wexinOrderBean: WexinOrderBean?) {
        // The API object is created without an app id, and the id is supplied through registerApp
        // before any request is sent.
        val api = WXAPIFactory.createWXAPI(this, null)

        api.registerApp("YOUR_WECHAT_APP_ID")
        // Without the WeChat app installed, only a toast is shown and no request is sent.
        if (api.isWXAppInstalled) {
            // Every field is read through safe calls. Missing parameters therefore produce null
            // request fields, and timeStamp becomes the text null.
            var appParameters = wexinOrderBean?.wechatPay?.appParameters
            val request = PayReq()
            // Sets WXPayEntryActivity's AI flag before sending, so it is already in place when
            // that callback activity runs.
            WXPayEntryActivity.setIsAi(true)
            request.appId = appParameters?.appid
            request.partnerId = appParameters?.partnerid
            request.prepayId = appParameters?.prepayid
            request.packageValue = appParameters?.`package`
            request.nonceStr = appParameters?.noncestr
            request.timeStamp = appParameters?.timestamp.toString()
            request.sign = appParameters?.paySign
            // Hands the request to WeChat; the payment result is delivered to WXPayEntryActivity,
            // not to this screen.
            api.sendReq(request)
        } else {
            showToast("请去安装微信，再进行支付")
        }
    }

    /**
     * 支付宝支付
     */
    private fun getZhiFuBao() {
        // Mirrors getWeChatOrder with pay_way set to alipay, and parses the response into
        // AliPayBean using the same flag branching.
        var map= mutableMapOf<String,String>()
        map.put("update","1")
        map.put("uid", App.app.infoSave?.id.toString())
        map.put("pay_way","alipay")
        map.put("pay_origin","android")
        map.put("type",vipType.toString())
        ApiMethods.instance.post_create_order(map,object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                Log.e("JP", "---------post_create_order------------->doOnNext: ${t}")
                try{
                    var aliPayBean = Gson().fromJson(t, AliPayBean::class.java)
                    pop_tencent_flag = aliPayBean.pop_tencent_flag
                    if (aliPayBean.pop_tencent_flag == 1) {
                        showPhoneCheckDialog();
                    } else {
                        if (aliPayBean.pop_tencent_flag == 2) {
                            //获取用户信息
                            requestNetGetUserinfo();
                        } else {
                            if (aliPayBean.pop_tencent_flag == 3) {
                                //四要素认证
                                requestNetGetUserinfo();
                            } else {
                                // Alipay is invoked only when the flag is not 1, 2 or 3.
                                toAliPay(aliPayBean);
                                var buy_pay=aliPayBean.pay_ways
                            }

                        }
                    }
                } catch (e:Exception){}

            }

            override fun doOnError(e: Throwable) {}
        })
    }

    /**
     * payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map is then
     * posted to mHandler as SDK_PAY_FLAG, so that all UI work happens on mHandler's thread.
     */
    private fun toAliPay(aliPayBean: AliPayBean?) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@AiPayActivity)
            val result = alipay.payV2(aliPayBean?.alipayIframe, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            mHandler.sendMessage(msg)
        }
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Created without a Looper argument while the activity is being constructed, so it is bound to
     * the main thread's looper. It handles both payment results and the verification-code
     * countdown.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Wraps the raw result map in PayResult and branches only on resultStatus.
                SDK_PAY_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val payResult = PayResult(msg.obj as Map<String?, String?>)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo: String = payResult.result // 同步返回需要验证的信息
                    val resultStatus: String = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The success report gets the optional s4 path from addParmMethod before
                        // it is sent.
                        val map: MutableMap<String, String> = BuryUtils.getMap()
                        addParmMethod(map)
                        BuryUtils.getInstance(this@AiPayActivity).setOtherBury("3531", map);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        ToastUtilsImage.showCustomToastCenter("充值成功");
                        upPoint("success")
                        // 发通知 充值成功刷新余额
                        Handler().postDelayed({
                            var event = MyMessageEvent()
                            event.tag = EventTag.EVENT_PUSH_RECHARGE
                            EventBus.getDefault().post(event)
                        }, 1000)

                        // Both stored values feed the s0 and s1 fields of the second report; an
                        // absent value is sent as whatever getString returns.
                        val point = SpUtilExceptUser.getString(
                            this@AiPayActivity, "point"
                        )

                        val pointM = SpUtilExceptUser.getString(
                            this@AiPayActivity, "pointM"
                        )
                        //添加buringTag埋点
                        val parm: MutableMap<String, String> = HashMap()
                        parm["s0"] = point
                        parm["s1"] = pointM
                        BuryUtils.getInstance(application).setOtherBury("6541", parm)
                        //将位置信息存入SP  清空 为下次埋点做准备
                        SpUtilExceptUser.putString(
                            this@AiPayActivity, "point", ""
                        )
                        SpUtilExceptUser.putString(
                            this@AiPayActivity, "pointM", ""
                        )
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        toast("支付未完成");
                        // Every status other than 9000 ends here and leaves the screen open.
                        upPoint("error")
                    }
                }
                // Builds AuthResult with the flag true and shows the result's string form in a
                // toast in both outcomes.
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String?, String?>, true)
                    val resultStatus: String = authResult.resultStatus

                    // 判断resultStatus 为“9000”且result_code
                    // “200”则代表授权成功，具体状态码代表含义可参考授权接口文档
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                                    authResult.resultCode, "200"
                            )
                    ) {
                        // 获取alipay_open_id，调支付时作为参数extern_token 的value
                        // 传入，则支付账户为该授权账户
                        toast("auth_success:$authResult");
                    } else {
                        // 其他状态值则为授权失败
                        toast("auth_failed:$authResult");
                    }
                }
                else -> {
                }
            }
        }
    }


    private fun upPoint(mess: String) {
        var point: String? = SharePreferenceHelp(this).getStringValue("pay_start")
    }

    /**
     * Adds s4 only when the "TEQUAN_LUJING" value in the "no_config" preferences is non-empty;
     * otherwise the map is left unchanged.
     */
    private fun addParmMethod(parm: MutableMap<String, String>) {
        val sharedPreferences = getSharedPreferences("no_config", 0)
        val TEQUAN_LUJING = sharedPreferences.getString("TEQUAN_LUJING", "")
        if (!TextUtils.isEmpty(TEQUAN_LUJING)) {
            parm["s4"] = TEQUAN_LUJING.toString()
        }
    }

    /**
     * Delivered on the main thread. A recharge event refreshes the counts and schedules finish
     * after 2000 ms. Any pending finish is removed first, so a repeated event pushes the close
     * back: events at 0 and 1500 ms close the screen at 3500 ms.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag === EventTag.EVENT_PUSH_RECHARGE) {
            getAiNumber()
            if (handler != null) handler?.removeCallbacks(delayRunnable)
            // A fresh main-looper handler each time; the old one only needed its pending finish
            // removed.
            handler = Handler(Looper.getMainLooper())
            handler?.postDelayed(delayRunnable, (2000).toLong())
        }
    }

    /**
     * Stays null until the first recharge event, and is cleared again in onDestroy.
     */
    private var handler: Handler? = null
    private val delayRunnable = Runnable { finish() }
    override fun onStart() {
        super.onStart()
        // The subscription exists only between onStart and onStop. Events sent with post while the
        // screen is stopped are not delivered here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Removes a pending finish so that delayRunnable does not run after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (handler != null) {
            handler!!.removeCallbacks(delayRunnable)
        }
        handler = null
    }

    /**
     * Countdown seconds, shared by every phone dialog; it returns to 60 only when a countdown
     * completes.
     */
    private var time = 60
    /**
     * 倒计时runnable
     */
    private val countDownTask = object : Runnable {

        // Each run decrements time, shows it and reschedules itself one second later. Started at
        // 60, the runs show 59 down to 0. The next run reaches -1, overwrites that text straight
        // away, and restores the button, about 60 seconds after the code was sent.
        override fun run() {
            time--
            tv_get_code.setText("(" + time + "s" + ")" + "后重新获取")
            // The next run is scheduled before the end check so that the removeCallbacks below can
            // cancel exactly this pending post.
            mHandler.postDelayed(this, 1000)
            if (time == -1) {
                time = 60
                mHandler.removeCallbacks(this)
                tv_get_code.setText("获取验证码")
                tv_get_code.setBackgroundResource(R.drawable.shape_phone_check_get);
                tv_get_code.setEnabled(true);
            }
        }
    }

    companion object {
        const val TAG = "AiPayActivity"
    }
}
