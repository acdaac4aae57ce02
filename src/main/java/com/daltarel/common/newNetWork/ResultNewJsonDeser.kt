/*
 * Turns each server response envelope into an HttpNewResult by branching on its integer "stat"
 * field. Stat 1 deserializes "data" into the requested type argument; 40001, 40002 and 40003 set a
 * fixed reason and open the login route or a dialog. Any other stat copies the response's
 * "reason". For 40002 and 40003, youke wipes the stored preferences and requests a visitor login,
 * whose success saves the visitor profile and posts EventBus refresh events. The count field is
 * shared across calls and limits these responses to one pending dialog.
 */
package com.daltarel.common.newNetWork

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.daltarel.App
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.R
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.RefreshMyFragmentBean
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.utils.AppManager
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.content.EventTag
import com.daltarel.content.HttpHeadUtils
import com.daltarel.netApi.ApiNewMethods
import org.greenrobot.eventbus.EventBus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ResultNewJsonDeser : JsonDeserializer<HttpNewResult<*>> {
    /**
     * Zero means no dialog is pending. It becomes 1 when one is posted and returns to 0 only in
     * that dialog's callback, so 40002/40003 responses arriving in between queue no further
     * dialogs.
     */
    var count = 0
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): HttpNewResult<*> {
        val result = HttpNewResult<Any?>()
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            LogE(msg = "-----------start------------")
            LogUtils.e(jsonObject.toString())
            LogE(msg = "------------end-----------")
            // An object without "stat" leaves stat unset and puts its whole JSON text in reason.
            if (jsonObject.has("stat")) {
                val stat = jsonObject["stat"].asInt
                LogE(msg = "-----------------------" + stat)
                LogE(msg = "-----------------------" + count)
                result.stat = stat
                if (stat == 1) {
                    // A success response without "data" leaves result.data unset.
                    if (jsonObject.has("data")) {
                        // This reads T from the requested HttpNewResult<T>, so
                        // HttpNewResult<UserBean> yields UserBean; a raw HttpNewResult type makes
                        // this cast throw ClassCastException.
                        val objectType = (typeOfT as ParameterizedType).actualTypeArguments[0] //指定类型
                        val data = context.deserialize<Any>(
                            jsonObject["data"],
                            objectType
                        )
                        result.data = data
                    }
                } else if (stat == 40001) { //Token 过期
                    result.reason = "登录状态已失效,请重新登录"
                    // Unlike 40002 and 40003, this branch clears no stored state before
                    // navigating.
                    ARouter.getInstance().build("/view/LoginActivity").withBoolean(
                        "IsShiXiao",
                        true
                    ).navigation()
                } else if (stat == 40002) {//单点登录
                    try {
                        // If "loginTime" is absent, the exception is caught below, so youke and
                        // the dialog are skipped, but the reason at the end of this branch is
                        // still set.
                        val loginTime: String = jsonObject["loginTime"].getAsString()
                        LogE(msg = "-----------40002------------$loginTime")
                        // This runs for every 40002 response, even when count suppresses the
                        // dialog.
                        youke(loginTime)
                        if (count <= 0) {
                            count++
                            Handler(Looper.getMainLooper()).postDelayed({
                                ShowDialog.showTicketDialog(loginTime, OnclickCallBack {
                                    count = 0
                                    // A callback value of "1" opens login with IsShiXiao false;
                                    // any other value only resets count.
                                    if (it.toString() == "1") {
                                        ARouter.getInstance().build("/view/LoginActivity")
                                            .withBoolean("IsShiXiao", false).navigation()
                                    }
                                })
                            }, 1500)
                        }
                    } catch (e: Exception) {
                        LogE(msg = "-----------40002----Exception--------$e")
                    }
                    result.reason = "单点登录，请重新登录"
                } else if (stat == 40003) {//账户异常
                    try {
                        youke("")
                        if (count <= 0) {
                            count++
                            Handler(Looper.getMainLooper()).postDelayed({
                                ShowDialog.showBanDialog(
                                    AppManager.appManager.currentActivity(),
                                    "账号异常",
                                    App.app.getString(R.string.ban_notice),
                                    "换号登陆",
                                    OnclickCallBack {
                                        count = 0
                                        if (it.toString() == "1") {
                                            ARouter.getInstance().build("/view/LoginActivity")
                                                .withBoolean("IsShiXiao", false).navigation()
                                        }
                                    })
                            }, 1500)
                        }
                    } catch (e: Exception) {
                        LogE(msg = "-----------40003----Exception--------$e")
                    }
                    result.reason = "账号异常，请重新登录"
                }
                else {
                    // Every other stat expects a string "reason"; this line is outside any try
                    // block, so a failure here propagates out of deserialize.
                    result.reason = jsonObject["reason"].asString
                }
            } else {
                result.reason = jsonObject.toString()
            }
        } else {
            // An array, primitive or null input is stored as its JSON text in data, with stat left
            // unset.
            result.data = json.toString()
        }
        return result
    }

    private fun youke(loginTime:String) {
        val currentActivity = AppManager.appManager.currentActivity()
        val sharedPreferences = currentActivity?.getSharedPreferences("config", Context.MODE_PRIVATE)
        // commit() writes synchronously, so the preferences are already cleared before the visitor
        // request is sent; with no current activity the clear is skipped.
        sharedPreferences?.edit()?.clear()?.commit()
        val map = HashMap<String, String>()
        val str =  RandomUtils.getSuiji()
        // The timestamp is in seconds. The same value and nonce go into both the signed string and
        // the headers, so they match.
        val timeStr = System.currentTimeMillis() / 1000
        val sign: String =
            ShowDialog.hmacSha1("GET/v4/visitor/userInfo?accessToken=&nonce=" + str + "&timestamp=" + timeStr)
        map["authKey"] = ""
        map["nonce"] = str
        map["timestamp"] = "" + timeStr.toString()
        map["sign"] = sign
        map["platform"] = "pic"
        val quDaoId = HttpHeadUtils.getQuDaoId(AppManager.appManager.currentActivity())
        // A null channel id throws NullPointerException here, before any request is sent; both
        // callers catch it in their try blocks.
        map["userSource"] = quDaoId!!
        map["appVersion"] = App.app.appVersionName
        ApiNewMethods.instance.requsetNetYoukeLogin(map, object : BaseNewObserver<YoukeLoginBeanNew>(null){
            override fun doOnNext(t: YoukeLoginBeanNew) {

                try {
                    val loginInfoSaveBean = LoginInfoSaveBean()
                    loginInfoSaveBean.auth_key = t.authKey
                    loginInfoSaveBean.access_token = t.accessToken
                    loginInfoSaveBean.avatar = t.avatar
                    loginInfoSaveBean.id = t.id
                    // Both this flag and the IsLogin preference mark the saved identity as a
                    // visitor rather than a logged-in user.
                    loginInfoSaveBean.is_login = false
                    loginInfoSaveBean.username = t.username


                    SpUtil.putBoolean(App.app, "IsLogin", false)
                    SpUtil.putObject(App.app, "userInfo", loginInfoSaveBean)

                    // Events are posted only after userInfo is saved, so subscribers reading it
                    // see the visitor profile.
                    val refreshMyFragmentBean = RefreshMyFragmentBean()
                    refreshMyFragmentBean.tag = EventTag.REFRESH_INFO
                    EventBus.getDefault().post(refreshMyFragmentBean)
                    val myMessageEvent = MyMessageEvent()
                    myMessageEvent.tag = EVENT_REFRESH_EXIT_LOGIN
                    EventBus.getDefault().post(myMessageEvent)

                } catch (e: Exception) {
                    Log.e("dev", "游客登录erro:" + e.message)
                }
            }

            // Errors are ignored, which leaves the preferences cleared and no visitor info saved.
            override fun doOnError(e: Throwable) {

            }
        })
    }
}
