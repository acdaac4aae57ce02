/*
 * Lets a signed-in user delete their account. The delete button only works once the confirmation
 * field holds exactly 确认注销, and a tap then asks the server whether deletion may proceed. Depending
 * on the returned status, the flow shows a VIP prompt dialog, opens a phone-code dialog, or calls
 * the deletion endpoint directly. Both successful deletion paths clear the "config"
 * SharedPreferences and then request a visitor login. That login's result is stored as the current
 * user before an exit-login event is posted and the main screen starts. Every network subscription
 * is registered with mDisposables from BaseActivity.
 */
package com.daltarel.activity.setting

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.cancellationCheckBean
import com.daltarel.common.newNetWork.bean.delCheckBean
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.toast
import com.daltarel.content.HttpHeadUtils
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.selectPhoto.utils.StringUtils
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

/**
 * 注销账号界面
 */
class LogOutActivity : BaseActivity(), View.OnClickListener {
    override fun getLayoutId(): Int {
        return R.layout.activity_log_out
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData() {

    }

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_cancel_logout).setOnClickListener(this)

        findViewById<TextView>(R.id.bar_title).text = "注销账户"

        initEditFun()
        var userId: String? = App.getApp().infoSave?.uniqueId

        findViewById<TextView>(R.id.tv_id).text = "（ID：${userId}）" //  id展示
    }

    /**
     * 注销监听
     */
    private fun initEditFun() {
        findViewById<AppCompatEditText>(R.id.edit_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

                // The whole current text must equal the phrase, so a leading or trailing space or
                // any extra character keeps the button inactive. Attaching or removing the click
                // listener is what actually allows or blocks taps; the background and text colour
                // only show the state.
                if (p0.toString() == "确认注销") {

                    findViewById<TextView>(R.id.tv_logout).setBackgroundResource(R.drawable.bg_logout_tag_select)
                    findViewById<TextView>(R.id.tv_logout).setTextColor(resources.getColor(R.color.white))
                    findViewById<TextView>(R.id.tv_logout).setOnClickListener(this@LogOutActivity)

                } else {
                    findViewById<TextView>(R.id.tv_logout).setBackgroundResource(R.drawable.bg_logout_tag_normal)
                    findViewById<TextView>(R.id.tv_logout).setTextColor(resources.getColor(R.color.color_888888))
                    // Passing null removes the handler, so onClick never receives tv_logout until
                    // the phrase is typed again.
                    findViewById<TextView>(R.id.tv_logout).setOnClickListener(null)
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }
        })
    }


    override fun onClick(v: View?) {

        // The back arrow and the cancel text both just close the screen. Only tv_logout, which is
        // clickable once the text watcher has attached the listener, starts the deletion check.
        when (v?.id) {
            R.id.img_back -> {
                finish()
            }

            R.id.tv_cancel_logout -> {
                finish()
            }

            R.id.tv_logout -> {

                LogUtils.e("------》tv_logout")

                getDataBean()
            }


        }
    }

    /**
     * 【用戶】提交注销
     */
    private fun getDataBean() {
        // Asks the server whether this account may be deleted before anything is removed; local
        // data is only touched on the status 1 paths.
        ApiNewMethods.instance.cancellationCheck(object : BaseNewObserver<cancellationCheckBean>(mDisposables) {
            override fun doOnNext(t: cancellationCheckBean) {
                // Status 1 allows deletion. Status 2 and every other value only show a VIP prompt
                // dialog and never delete.
                when (t.status) {
                    1 -> {

                        // A non-empty bindTel routes the user through the phone-code dialog
                        // instead of calling the deletion endpoint here; an empty string goes
                        // straight to doDelectFun.
                        if (t.bindTel != "") {
                            TOBindTelFun(t.bindTel)
                        } else {
                            doDelectFun()
                        }
                    }
                    2 -> {        //提示包月VIP
                        ShowDialog.showLogoutMonthVip(this@LogOutActivity, t.prompts) {
                            //包月VIP
                            LogUtils.e("包月VIP")
                        }
                    }
                    else -> {       //提示团队VIP

                        ShowDialog.showLogoutTeamVip(this@LogOutActivity, t.prompts) {
                            // When the team VIP dialog's callback reports "1", the chat route
                            // opens with the current username as vipTypeName; any other value only
                            // logs.
                            if (it == "1") {

                                ARouter.getInstance()
                                    .build("/view/mine/chatActivity")
                                    .withString("vipTypeName", App.getApp().infoSave?.username)
                                    .navigation()
                            }
                            LogUtils.e("团队")
                        }

                    }
                }
            }

            // Errors are only logged, so a failed check leaves the user on this screen with no
            // message.
            override fun doOnError(t: Throwable) {
                LogUtils.e(t.message)
            }
        })
    }

    /**
     * 绑定手机号提示
     */
    private fun TOBindTelFun(bindTel: String) {

        // Only a callback value of "1" runs the post-deletion cleanup and visitor login; any other
        // value leaves local state as it was.
        ShowDialog.showPhoneCheckCode(this, bindTel, object : OnclickCallBack {
            override fun onItemClick(obj: Any) {
                if (obj == "1") {
                    CenterToast("账号注销成功")
                    //推出登陆
                    val preferences = this@LogOutActivity.getSharedPreferences("config", MODE_PRIVATE)
                    // commit() writes synchronously, so the cleared config is on disk before the
                    // visitor login request starts.
                    preferences.edit().clear().commit()

                    //游客登录
                    requetNetYouKeLogin()
                }
            }
        })
    }

    /**
     * 【用戶】提交注销
     */
    private fun doDelectFun() {
        // A true status counts as deleted and repeats the cleanup from TOBindTelFun. False shows a
        // toast and keeps all local data.
        ApiNewMethods.instance.requestNetcancellation("", object : BaseNewObserver<delCheckBean>(mDisposables) {
            override fun doOnNext(t: delCheckBean) {
                if (t.status) {
                    CenterToast("账号注销成功")
                    //推出登陆
                    val preferences = this@LogOutActivity.getSharedPreferences("config", MODE_PRIVATE)
                    preferences.edit().clear().commit()

                    //游客登录
                    requetNetYouKeLogin()
                } else {
                    toast("注销失败，清联系客服")
                }
            }

            // Errors are only logged, so nothing on screen tells the user the request failed.
            override fun doOnError(t: Throwable) {
                LogUtils.e(t.message)
            }
        })
    }

    /**
     * 游客登录
     */
    private fun requetNetYouKeLogin() {
        // Builds the signed visitor-login query. The random nonce and the timestamp in whole
        // seconds (1700000000123 ms becomes 1700000000) go into both the signed string and
        // separate fields, so the two must stay identical.
        val map: MutableMap<String, String> = HashMap()
        val suiji = RandomUtils.getSuiji()
        val current = System.currentTimeMillis() / 1000
        // The signed string uses an empty accessToken, matching the empty authKey sent in the map
        // below.
        val sign: String = StringUtils.hmacSha1("GET/v4/visitor/userInfo?accessToken=&nonce=$suiji&timestamp=$current")


        map["authKey"] = ""
        map["nonce"] = suiji
        map["timestamp"] = "$current"
        map["sign"] = sign
        map["platform"] = "pic"
        map["userSource"] = HttpHeadUtils.getQuDaoId(this)
        map["appVersion"] = App.getApp().appVersionName

        ApiNewMethods.instance.requsetNetYoukeLogin(map, object : BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {

            override fun doOnNext(t: YoukeLoginBeanNew) {

                try {


                    // The visitor account is saved with is_login false and IsLogin false, so
                    // readers of these preferences see a logged-out user who still holds the
                    // visitor's tokens.
                    val saveBean = LoginInfoSaveBean()
                    saveBean.auth_key = t.authKey
                    saveBean.access_token = t.accessToken
                    saveBean.avatar = t.avatar
                    saveBean.id = t.id
                    saveBean.is_login = false
                    saveBean.username = t.username

                    SpUtil.putBoolean(application, "IsLogin", false)
                    SpUtil.putObject(application, "userInfo", saveBean)

                    //通知退出登录
                    val myMessageEvent = MyMessageEvent()
                    // Posted only after userInfo is saved, so subscribers handling
                    // EVENT_REFRESH_EXIT_LOGIN can read the new visitor data rather than the
                    // deleted account.
                    myMessageEvent.tag = EVENT_REFRESH_EXIT_LOGIN
                    EventBus.getDefault().post(myMessageEvent)

                    //启动首页
                    val intent = Intent(this@LogOutActivity, MainActivity::class.java)
                    startActivity(intent)

                } catch (e: Exception) {
                    // Any exception from saving, posting or starting MainActivity is caught and
                    // only logged. A failure midway can leave userInfo written without the event
                    // or the navigation.
                    Log.e("tian", "游客登录erro:${e!!.message}")
                }

            }

            override fun doOnError(t: Throwable) {
                Log.e("tian", "游客登录onError${t!!.message}")
            }
        })
    }
}
