/*
 * Shows and changes which login accounts (phone, WeChat, QQ) are bound to the current user.
 * initData fetches the bind details and renders each row, and onClick then routes every tap
 * through a few shared flags. mIsJieBang picks the popup mode, mIsQQJieBang picks the unbind
 * target and mIsQQBangDing picks the bind target. QQ binding runs through the Tencent SDK with
 * this activity as listener, so the token arrives in onComplete. A WeChat code arrives as a
 * WxSendBean event on the EventBus, and both paths end in requestNetBindThrid. initView must run
 * before any click, because it fills the lateinit popup views and registers the EventBus
 * subscriber that onDestroy unregisters.
 */
package com.daltarel.activity.my

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.ThridBindActivity
import com.daltarel.bean.BindThridDetailBean
import com.daltarel.bean.NoDataBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.bean.VipTypeBeanNew
import com.daltarel.common.bean.WxSendBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.AccessTokenUtil
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.PopuWindowUtils
import com.daltarel.common.utils.ToastUtil
import com.daltarel.content.EventTag
import com.daltarel.netApi.ApiNewMethods
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

import java.io.Serializable

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject

/**
 * 我的绑定界面
 */
class UserAllBindAcitivity : BaseActivity(), View.OnClickListener, IUiListener {
    /**
     * Created on the first showPopuMethod call and reused afterwards, so one popup serves both the
     * unbind prompt and the contact-support prompt.
     */
    private var mInstanceHint: PopuWindowUtils? = null
    private lateinit var mPopuHintView: View
    private lateinit var mTvTitlePopu: TextView
    private lateinit var mTvContentPopu: TextView
    private lateinit var mTvCancelPopu: TextView
    private lateinit var mTvOkPopu: TextView
    /**
     * Starts false, so any tap on the WeChat or QQ row before the details request returns shows
     * the bind-phone-first toast.
     */
    private var mIsBindPhone = false//手机是否绑定
    /**
     * True when the shared popup asks to unbind a third-party account, false when it offers
     * customer service for the phone row; tv_ok reads it to choose its action.
     */
    private var mIsJieBang = false//是否是解绑
    /**
     * Starts true, but it is only read once mIsBindPhone is true, and by then the details response
     * has overwritten it.
     */
    private var mIsBindWeIxin = true//微信是否绑定
    private var mIsBindQQ = true//QQ是否绑定
    /**
     * Built fresh on every sendAuth call.
     */
    private var req: SendAuth.Req? = null//微信请求体
    /**
     * Assigned by regisWX, which must run before sendAuth dereferences it.
     */
    private var api: IWXAPI? = null//微信api
    private val APP_ID = "YOUR_QQ_APP_ID"
    private var mTencent: Tencent? = null

    /**
     * Permission scope passed to every QQ login call.
     */
    private val SCOPE = "all"
    private var mOpenid: String? = null//qq登录结果openid
    /**
     * The scope and state are copied into every WeChat SendAuth request.
     */
    private val WEIXIN_SCOPE = "snsapi_userinfo"
    private val WEIXIN_STATE = "login_state"
    /**
     * Set in onClick before a bind starts, and read later by requestNetBindThrid when the token or
     * code comes back.
     */
    private var mIsQQBangDing = false//是否是QQ绑定
    /**
     * Set in onClick before the unbind popup opens, and read by requestNetJIeBangThrid to choose
     * "qq" or "wx".
     */
    private var mIsQQJieBang = false//是否是QQ解绑
    /**
     * Stays empty until the VIP type list arrives with an entry matching the user's type; it is
     * sent with the customer-service route.
     */
    private var vipTypeName: String = ""


    override fun getLayoutId(): Int {
        return R.layout.activity_user_all_bind_acitivity
    }

    /**
     * If infoSave or its vip_type is null, the elvis return ends initData early, so the bind
     * details still load but no VIP name is fetched.
     */
    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        requsetNetBindDetails()
        rquestNetGetVipType(App.app.infoSave?.vip_type ?: return)
    }

    /**
     * 绑定凭证详情
     */
    private fun requsetNetBindDetails() {
        // The observer is tied to mDisposables, and this method also runs again after the
        // phone-binding screen returns, so the rows are redrawn from server state.
        ApiNewMethods.instance.requestNetBindinfoDetails(object : BaseNewObserver<BindThridDetailBean>(mDisposables) {
            override fun doOnNext(t: BindThridDetailBean) {
                Log.e("tian", "绑定信息详情success" + "手机绑定状态" + t.tel.isBind)
                // All three flags are overwritten here, and every later click decides between bind
                // and unbind from them.
                mIsBindPhone = t.tel.isBind
                mIsBindWeIxin = t.wechat.isBind
                mIsBindQQ = t.qq.isBind
                if (mIsBindPhone) {
                    // Concatenating with an empty string turns the phone value into text.
                    findViewById<TextView>(R.id.tv_phone).text = "" + t.tel.tel
                    findViewById<TextView>(R.id.tv_phone_bind).text = "已绑定"
                } else {
                    findViewById<TextView>(R.id.tv_phone).text = ""
                    findViewById<TextView>(R.id.tv_phone_bind).text = "去绑定"
                }

                val dp2px = DensityUtils.dp2px(this@UserAllBindAcitivity, 2.toFloat())
                if (mIsBindWeIxin) {
                    setWeiXinBindStatus()
                } else {
                    setWeiXinUnBindStatus()
                }
                if (mIsBindQQ) {
                    setBindQQStatus()
                } else {
                    setUnbindQQStatus()
                }

            }

            // On failure the flags keep their previous values, which at startup leaves the phone
            // marked unbound.
            override fun doOnError(e: Throwable) {
                Log.e("tian", "绑定信息详情onError" + e.message)
                ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
            }

        })
    }

    /**
     * 设置微信为已绑定状态
     */
    private fun setWeiXinBindStatus() {
        findViewById<ImageView>(R.id.iv_weixin).setImageResource(R.mipmap.weixin_bind)
        findViewById<TextView>(R.id.tv_wexin_bind).text = "已绑定"
        findViewById<TextView>(R.id.tv_wexin_bind).setTextColor(Color.parseColor("#FF999999"))
        // setCompoundDrawables draws nothing without bounds, so the icon's own minimum size is set
        // first.
        val drawable: Drawable? = resources.getDrawable(R.mipmap.ok_bind)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tv_wexin_bind).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_wexin_bind).setBackgroundResource(R.drawable.shape_all_bind_bac)

    }

    /**
     * 设置微信为未绑定状态
     */
    private fun setWeiXinUnBindStatus() {
        // Mirror of setWeiXinBindStatus with the unbound icon, red "绑定" text and the second
        // background; each success callback calls one of the two to flip the row.
        findViewById<ImageView>(R.id.iv_weixin).setImageResource(R.mipmap.weixin_unbind)
        findViewById<TextView>(R.id.tv_wexin_bind).text = "绑定"
        findViewById<TextView>(R.id.tv_wexin_bind).setTextColor(Color.parseColor("#FFFF4555"))
        val drawable: Drawable? = resources.getDrawable(R.mipmap.add_bind)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tv_wexin_bind).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_wexin_bind).setBackgroundResource(R.drawable.shape_all_bind_bac2)
    }

    /**
     * 设置QQ为绑定状态
     */
    private fun setBindQQStatus() {
        findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.qq_bind)
        findViewById<TextView>(R.id.tv_qq_bind).text = "已绑定"
        findViewById<TextView>(R.id.tv_qq_bind).setTextColor(Color.parseColor("#FF999999"))
        val drawable: Drawable? = resources.getDrawable(R.mipmap.ok_bind)
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tv_qq_bind).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_qq_bind).setBackgroundResource(R.drawable.shape_all_bind_bac)
    }

    /**
     * 设置QQ为解绑状态
     */
    private fun setUnbindQQStatus() {
        // Mirror of setBindQQStatus for the unbound state, called after a successful QQ unbind or
        // when the details report QQ unbound.
        findViewById<ImageView>(R.id.iv_qq).setImageResource(R.mipmap.qq_unbind)
        findViewById<TextView>(R.id.tv_qq_bind).text = "绑定"
        findViewById<TextView>(R.id.tv_qq_bind).setTextColor(Color.parseColor("#FFFF4555"))
        val drawable: Drawable? = resources.getDrawable(R.mipmap.add_bind)
        val dp2px = DensityUtils.dp2px(this, 2.toFloat())
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        findViewById<TextView>(R.id.tv_qq_bind).setCompoundDrawables(drawable, null, null, null)
        findViewById<TextView>(R.id.tv_qq_bind).setBackgroundResource(R.drawable.shape_all_bind_bac2)

    }

    override fun initView() {
        // Needed so receiveIsLogin gets the WeChat auth code; onDestroy undoes this registration.
        EventBus.getDefault().register(this)
        findViewById<ImageView>(R.id.iv_return).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_wexin_bind).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_qq_bind).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_phone).setOnClickListener(this)
        findViewById<ConstraintLayout>(R.id.cl_zhuxiao).setOnClickListener(this)
        initQQ()
        //解绑弹窗界面view
        mPopuHintView = LayoutInflater.from(this).inflate(R.layout.popu_gen_hint_layout, null)
        mPopuHintView.findViewById<View>(R.id.rl_cancel)
        mTvTitlePopu = mPopuHintView.findViewById<TextView>(R.id.tv_title)
        mTvContentPopu = mPopuHintView.findViewById<TextView>(R.id.tv_content)
        mTvCancelPopu = mPopuHintView.findViewById<TextView>(R.id.tv_cancel)
        mTvOkPopu = mPopuHintView.findViewById<TextView>(R.id.tv_ok)
        mTvTitlePopu.text = "解绑提示"
        mTvCancelPopu.text = "取消"
        mTvOkPopu.text = "解除绑定"
        mTvCancelPopu.setTextColor(Color.parseColor("#666666"))
        mTvOkPopu.setTextColor(Color.parseColor("#666666"))
        // Both popup buttons go through onClick under the ids tv_cancel and tv_ok.
        mTvCancelPopu.setOnClickListener(this)
        mTvOkPopu.setOnClickListener(this)
    }

    /**
     * 注册到QQ
     */
    private fun initQQ() {
        // The instance is built with the application context and a file provider authority, and
        // qqLoginMethod uses it for every QQ login.
        mTencent = Tencent.createInstance(APP_ID, this.applicationContext, "com.daltarel.fileProviderqq")
    }

    private fun regisWX() {
        //APP_ID替换为你的应用从官方网站申请到的合法appId
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false)
        // 将该app注册到微信
        api!!.registerApp("YOUR_WECHAT_APP_ID")
    }

    /**
     * The auth result does not come back here; it reaches this activity as a WxSendBean event
     * handled by receiveIsLogin.
     */
    private fun sendAuth() {
        req = SendAuth.Req()
        req!!.scope = WEIXIN_SCOPE
        req!!.state = WEIXIN_STATE
        api!!.sendReq(req)
    }

    //获取vip类型
    private fun rquestNetGetVipType(vip_type: Int) {
        // Scans the whole list without breaking, so if several entries carry the user's vip_type,
        // the last match sets vipTypeName; failures only log.
        ApiNewMethods.instance.requetNetAllVipType(object : BaseNewObserver<VipTypeBeanNew>(mDisposables) {
            override fun doOnNext(t: VipTypeBeanNew) {
                try {
                    Log.e("tian", "vip类型" + t)
                    val list = t.list
                    if (list != null) {
                        for (index in list.indices) {
                            // The server sends vipType as a string, so the int is converted before
                            // comparing, e.g. 2 matches "2".
                            if (list[index].vipType == vip_type.toString()) {
                                vipTypeName = list[index].name
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.e("tian", "会员类型:" + e.message)
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "获取vip类型onError" + e.message)
            }

        })
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            // A bound WeChat account opens the unbind popup and an unbound one starts WeChat auth,
            // but either way only once a phone is bound.
            R.id.tv_wexin_bind -> {//绑定微信
                if (mIsBindPhone) {
                    if (mIsBindWeIxin) {//解除绑定
                        mIsQQJieBang = false
                        // The content text is set here because showPopuMethod only fills the
                        // content for the phone mode.
                        mTvContentPopu.text = "解绑微信账号后将无法继续使用它登录图怪兽哦~"
                        mIsJieBang = true
                        showPopuMethod()
                    } else {//未绑定微信
                        mIsQQBangDing = false
                        weixinBindMethod()
                    }
                } else {
                    ToastUtil.showTextToast(this, "请先绑定手机号")
                }
            }
            R.id.tv_qq_bind -> {//绑定qq
                if (mIsBindPhone) {
                    if (mIsBindQQ) {//解除绑定
                        mIsQQJieBang = true
                        mTvContentPopu.text = "解绑QQ账号后将无法继续使用它登录图怪兽哦~"
                        mIsJieBang = true
                        showPopuMethod()
                    } else {//未绑定QQ
                        Log.e("tian", "绑定qq")
                        mIsQQBangDing = true
                        qqLoginMethod()
                    }
                } else {
                    ToastUtil.showTextToast(this, "请先绑定手机号")
                }

            }
            // In unbind mode both branches call the same method, and the target comes from
            // mIsQQJieBang inside it; in phone mode the button opens the chat route with
            // vipTypeName.
            R.id.tv_ok -> {//解绑或联系客服
                mInstanceHint?.dismiss()
                if (mIsJieBang) {//解绑
                    if (mIsQQJieBang) {//QQ解绑
                        requestNetJIeBangThrid()
                    } else {//微信解绑
                        requestNetJIeBangThrid()
                    }

                } else {//联系客服
                    Log.e("tian", vipTypeName.toString())
                    ARouter.getInstance().build("/view/mine/chatActivity")
                        .withString("vipTypeName", vipTypeName).withSerializable("bean", null)
                        .navigation()
                    BuryUtils.getInstance(this).setBury("1541")
                }

            }
            R.id.tv_cancel -> {
                mInstanceHint?.dismiss()
            }
            R.id.cl_zhuxiao -> {//注销账户
                ARouter.getInstance().build("/view/mine/LogOutActivity").navigation()
            }
            R.id.iv_return -> {
                finish()
            }
            // A bound phone cannot be changed here, so it opens the customer-service popup. An
            // unbound phone opens ThridBindActivity under request code 101, which onActivityResult
            // uses to reload the details.
            R.id.rl_phone -> {//手机去绑定
                if (mIsBindPhone) {//解绑
                    mIsJieBang = false
                    showPopuMethod()
                } else {//去绑定
                    val bean = App.app.infoSave
                    val intent = Intent(this, ThridBindActivity::class.java)
                    intent.putExtra("bean", bean as Serializable?)
                    intent.putExtra("isFinish", true)
                    intent.putExtra("isMain", false)
                    intent.putExtra("downLimit", false)
                    intent.putExtra("isBind", true)//绑定
                    startActivityForResult(intent, 101)
                }
            }
        }
    }

    /**
     * 显示popu
     */
    private fun showPopuMethod() {
        // Resets the title and button text each time, since the same view alternates between the
        // two modes.
        if (mIsJieBang) {
            mTvOkPopu.setTextColor(Color.parseColor("#FF666666"))
            mTvOkPopu.text = "解除绑定"
            mTvTitlePopu.text = "解绑提示"
        } else {
            mTvOkPopu.setTextColor(Color.parseColor("#FFFF4555"))
            mTvOkPopu.text = "联系客服"
            mTvTitlePopu.text = "温馨提示"
            mTvContentPopu.text = "如需解绑手机或更换手机号码，请联系客服为您服务。"
        }
        // A popup that is already showing is left alone; one that is hidden is shown again with
        // the current texts.
        if (mInstanceHint != null && mInstanceHint!!.popuWindow != null) {
            if (!mInstanceHint!!.popuWindow.isShowing) {
                mInstanceHint!!.showAtLocation(this, mPopuHintView, findViewById<View>(R.id.ll_all_bind_layout), Gravity.CENTER_VERTICAL, -2, -2)
            }
            return
        }
        mInstanceHint = PopuWindowUtils.getInstance(this)
        this.mInstanceHint!!.showPopuWindow(this, mPopuHintView, findViewById<View>(R.id.ll_all_bind_layout), Gravity.CENTER_VERTICAL, -2, -2)
    }

    /**
     * 解绑第三方
     */
    private fun requestNetJIeBangThrid() {
        // The account type is "qq" when mIsQQJieBang is true and "wx" otherwise.
        ApiNewMethods.instance.requsetNetUnBindThrid(if(mIsQQJieBang)"qq" else "wx", object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
            override fun doOnNext(t: NoDataBeanNew) {
                Log.e("tian", "解绑第三方success")
                if (mIsQQJieBang) {//QQ解绑
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "QQ解绑成功")
                } else {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "微信解绑成功")
                }
                // Clearing the flag sends the next tap on this row down the bind path instead of
                // opening the unbind popup again.
                if (mIsQQJieBang) {
                    setUnbindQQStatus()
                    mIsBindQQ = false
                } else {
                    setWeiXinUnBindStatus()
                    mIsBindWeIxin = false
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "解绑第三方onError" + e.message)
                ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
            }

        })
    }

    /**
     * qq登录
     */
    private fun qqLoginMethod() {
        // A valid session is logged out and its stored token cleared first, so every bind runs a
        // fresh authorization that ends in onComplete.
        if (mTencent!!.isSessionValid) {
            mTencent!!.logout(this)
            AccessTokenUtil.clearAccessToken(this)
            mTencent!!.login(this, SCOPE, this)
        } else {
            //如果session无效，开始登录流程
            mTencent!!.login(this, SCOPE, this)
        }



        BuryUtils.getInstance(this).setBury("1915")
    }

    /**
     * 为QQ登录获取token做准备
     * @param jsonObject
     */
    private fun initOpenidAndToken(jsonObject: JSONObject) {
        // getString throws if a key is missing, and the empty catch then skips the bind request
        // entirely.
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")
            Log.e("tian", "qqtoken received")
            // The token is stored on the Tencent instance and persisted only when all three values
            // are non-empty, but the bind request below is sent either way.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                mTencent!!.setAccessToken(token, expires)
                mTencent!!.openId = openId
                AccessTokenUtil.keepAccessToken(this, openId, token, expires)

            }
            requestNetBindThrid(token)
        } catch (e: Exception) {
        }

    }

    private fun showResult(tag: String, msg: String) {
        Log.d("tian", "$tag：$msg")
    }

    /**
     * Reached after login when the Tencent SDK result is passed through onActivityResult; the
     * token parsing also starts the bind request.
     */
    override fun onComplete(p0: Any?) {
        Log.e("tian", "qq授权完成")
        initOpenidAndToken(p0 as JSONObject)
        try {
            val json = JSONObject(p0.toString())
            mOpenid = json.getString("openid")
        } catch (e: JSONException) {
            e.printStackTrace()
        }


    }


    /**
     * A QQ error, cancel or warning changes nothing on screen and leaves the flags as they were.
     */
    override fun onError(p0: UiError?) {

    }

    override fun onCancel() {
    }

    override fun onWarning(p0: Int) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes the QQ login result to this listener, which ends in onComplete when authorization
        // succeeds.
        Tencent.onActivityResultData(requestCode, resultCode, data, this)
        // Request code 101 is the phone-binding screen; the details reload whatever resultCode it
        // returns.
        if (requestCode == 101) {
            requsetNetBindDetails()
        }
    }

    /**
     * 微信登录
     */
    private fun weixinBindMethod() {
        // The WeChat API is created and registered again on every attempt, and the install check
        // runs before any request is sent.
        regisWX()
        val weixinAvilible = LoginActivity.isWeixinAvilible(this)
        Log.e("tian", "是否安装$weixinAvilible")
        if (weixinAvilible) {
            sendAuth()
            Log.e("tiantian", "授权登陆")
        } else {
            Toast.makeText(this, "请安装微信客户端再进行登陆", Toast.LENGTH_SHORT).show()
        }
        BuryUtils.getInstance(this).setBury("1917")
    }

    /**
     * Runs on the main thread because it leads to UI updates in requestNetBindThrid. Events with
     * any tag other than WX_LOGIN are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveIsLogin(bean: WxSendBean) { //参数就是传过来的信息对象
        val tag = bean.tag
        Log.e("tian", "获取微信tag" + tag)
        if (EventTag.WX_LOGIN == tag) {
            val code = bean.code
            Log.e("tian", "获取微信code")
            requestNetBindThrid(code)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 绑定第三方
     */
    private fun requestNetBindThrid(code: String) {

        // Only one credential slot is filled: a QQ bind sends ("qq", token, "") and a WeChat bind
        // sends ("wx", "", code).
        ApiNewMethods.instance.requsetNetBindThrid(if(mIsQQBangDing) "qq" else "wx",//登陆类型
                if (mIsQQBangDing) code else "",//qq
                if (mIsQQBangDing) "" else code,//微信
                object : BaseNewObserver<NoDataBeanNew>(mDisposables) {
            override fun doOnNext(t: NoDataBeanNew) {
                Log.e("tian", "绑定成功")
                if (mIsQQBangDing) {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "QQ绑定成功")
                } else {
                    ToastUtil.showTextToast(this@UserAllBindAcitivity, "微信绑定成功")
                }
                // Setting the flag means the next tap on this row opens the unbind popup.
                if (mIsQQBangDing) {
                    setBindQQStatus()
                    mIsBindQQ = true
                } else {
                    setWeiXinBindStatus()
                    mIsBindWeIxin = true
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "解绑第三方onError" + e.message)
                ToastUtil.showTextToast(this@UserAllBindAcitivity, e.message.toString())
            }

        })

    }
}
