/*
 * Application subclass that publishes itself and its context through companion fields and
 * initializes ARouter. It then sets up analytics, push, crash reporting and a push alias, but only
 * when a stored preference flag equals "1". On API levels above 28 it resolves a device OAID,
 * either from the "oaid" preference or through DevicesIDsHelper, whose OnIdsAvalid callback stores
 * the result. Push clicks are routed through UmengClickUtils, and the companion also sizes a
 * lazily created thread pool.
 */
package com.daltarel

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.UmengClickUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mobads.action.BaiduAction
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.daltarel.OaID.helpers.DevicesIDsHelper
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.PrefsAccessor
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.TimeUtil
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.UmengNotificationClickHandler
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import org.android.agoo.huawei.HuaWeiRegister
import org.android.agoo.oppo.OppoRegister
import org.android.agoo.vivo.VivoRegister
import org.android.agoo.xiaomi.MiPushRegistar
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class App: MultiDexApplication(), DevicesIDsHelper.AppIdsUpdater {
    override fun onCreate() {
        super.onCreate()
        Log.e("jp", "onCreate: ----------------------------------------->>>>>")
        // These are assigned first because later steps in this method and its callbacks read the
        // companion app, for example SpUtil.putString and PrefsAccessor.getInstance.
        app = this
        context = applicationContext
        ARouter.openLog()     // 打印日志
        ARouter.openDebug()
        // 初始化路由
        ARouter.init(app)
        ARouter.init(this)

        // Each stage has its own try block, so an exception from SDK setup neither stops OAID
        // resolution nor escapes onCreate.
        try {
            initSomeInfo()
        } catch (e: java.lang.Exception) {
            LogUtils.e("--------initSomeInfo---------$e")
        }
        try {
            when {
                // Only API levels above 28 resolve the OAID; on lower levels APP_OAID is not
                // assigned here, and reading the lateinit field then throws
                // UninitializedPropertyAccessException.
                Build.VERSION.SDK_INT > 28 -> {
                    initOAID()
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Reads APP_OAID, so it must run after initOAID or OnIdsAvalid has assigned it, or the
     * lateinit read throws; the native library is loaded before any BaiduAction call.
     */
    fun initBaiduAction() {
        System.loadLibrary("msaoaidsec")
        //应用的oaid
        BaiduAction.setOaid(APP_OAID)
        //打开日志
        BaiduAction.setPrintLog(true)
        //关闭剪切板监测
        BaiduAction.enableClip(false)
        BaiduAction.init(this, AppKey.BAIDU_ID, AppKey.BAIDU_SECRET)
        BaiduAction.setActivateInterval(
            this,
            7
        )
    }

    //友盟初始化
    fun initSomeInfo() {
        // A missing key reads as "", so on first run nothing below is initialized; only an exact
        // stored "1" enables it.
        if ("1" == getSharedPreferences("no_config", Context.MODE_PRIVATE)
                .getString(
                    "xieyi",
                    ""
                )
        ) {
            LogUtils.e("走了--->App----》》》》》》》》》》》》》initSomeInfo()")
            UMConfigure.preInit(this, AppKey.UMENG_KEY, "Umeng")
            initPushSDK()
            CrashReport.initCrashReport(applicationContext, AppKey.BUGLY_KEY, false)//bugly

            // The click handler is attached after initPushSDK has registered the agent.
            val mPushAgent = PushAgent.getInstance(this) //消息推送
            mPushAgent.notificationClickHandler = notificationClickHandler
            mPushAgent.notificationClickHandler = notificationClickHandler
            // loginStat reads "IsLogin" from SpUtil on each access; if infoSave or its id is null,
            // the alias passed is the string "null".
            if (loginStat) {
                //已登录则以用户id绑定别名
                val saveInfoBean: LoginInfoSaveBean? = infoSave
                // The callback only logs the outcome, so a failed alias binding is not retried.
                mPushAgent.addAlias(saveInfoBean?.id.toString(), TUGUAISHOU
                ) { isSuccess, message ->
                    LogUtils.e("友盟：   $message")
                }
            }
        }
    }

    /**
     * 初始化友盟SDK
     */
    private fun initPushSDK() {
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        //注册SDK
        UMConfigure.init(
            this,
            AppKey.UMENG_KEY,
            "Umeng",
            UMConfigure.DEVICE_TYPE_PHONE,
            AppKey.UMENG_SECRET
        )
        val mPushAgent = PushAgent.getInstance(this)
        //注册推送服务，每次调用register方法都会回调该接口
        mPushAgent.register(object : UPushRegisterCallback {
            override fun onSuccess(deviceToken: String) {
                //注册成功会返回device token
                Log.e("TAG", "友盟：  推送注册成功：-------->  $deviceToken")
                // Each successful registration overwrites the stored "deviceToken" value, so it
                // holds the latest token.
                SpUtil.putString(app, "deviceToken", deviceToken)

            }

            override fun onFailure(s: String, s1: String) {
                Log.e("TAG", "友盟：  注册失败：-------->  " + "s:" + s + "," + "s1:" + s1)
            }
        })
        /**
         * 厂商通道注册
         */
        //华为
        HuaWeiRegister.register(this)
        // Xiaomi and Oppo channels take their credentials from AppKey; Huawei and Vivo are
        // registered with the context alone.
        MiPushRegistar.register(this, AppKey.XIAOMI_ID, AppKey.XIAOMI_KEY)
        OppoRegister.register(this, AppKey.OPPO_KEY, AppKey.OPPO_SECRET)
        VivoRegister.register(this)
    }

    /**
     * Each of the four overrides runs super first, then, when the message carries a "type" extra,
     * navigates via UmengClickUtils with its integer value and the "id" extra; if a "date" extra
     * is present, that date goes under "s0" in a map passed with "3839" to BuryUtils.setOtherBury.
     * A message without "type" gets only the default behavior.
     */
    var notificationClickHandler: UmengNotificationClickHandler =
        object : UmengNotificationClickHandler() {
            override fun launchApp(context: Context, msg: UMessage) {
                super.launchApp(context, msg)
                // type.toInt() throws NumberFormatException for a non-numeric value such as "abc",
                // which leaves this handler before the BuryUtils call.
                val type = msg.extra["type"]
                if (type != null) {
                    UmengClickUtils.goToActivity(type.toInt(), msg.extra["id"])
                    var map: HashMap<String, String>  ?= null
                    if (msg.extra["date"] != null){
                        map = HashMap()
                        map["s0"] = msg.extra["date"].toString()
                        BuryUtils.getInstance(this@App).setOtherBury("3839",map)
                    }
                }
            }

            override fun openUrl(context: Context, msg: UMessage) {
                super.openUrl(context, msg)
                val type = msg.extra["type"]
                if (type != null) {
                    UmengClickUtils.goToActivity(type.toInt(), msg.extra["id"])
                    var map: HashMap<String, String>  ?= null
                    if (msg.extra["date"] != null){
                        map = HashMap()
                        map!!["s0"] = msg.extra["date"].toString()
                        BuryUtils.getInstance(this@App).setOtherBury("3839",map)
                    }
                }
            }

            override fun openActivity(context: Context, msg: UMessage) {
                super.openActivity(context, msg)
                val type = msg.extra["type"]
                if (type != null) {
                    UmengClickUtils.goToActivity(type.toInt(), msg.extra["id"])
                    var map: HashMap<String, String>  ?= null
                    if (msg.extra["date"] != null){
                        map = HashMap()
                        map!!["s0"] = msg.extra["date"].toString()
                        BuryUtils.getInstance(this@App).setOtherBury("3839",map)
                    }
                }
            }

            override fun dealWithCustomAction(context: Context, msg: UMessage) {
                super.dealWithCustomAction(context, msg)
                val type = msg.extra["type"]
                if (type != null) {
                    UmengClickUtils.goToActivity(type.toInt(), msg.extra["id"])
                    var map: HashMap<String, String>  ?= null
                    if (msg.extra["date"] != null){
                        map = HashMap()
                        map!!["s0"] = msg.extra["date"].toString()
                        BuryUtils.getInstance(this@App).setOtherBury("3839",map)
                    }
                }
            }
        }

    /**
     * A non-empty cached "oaid" preference short-circuits the lookup; otherwise the helper, given
     * this App as its updater, delivers the value through OnIdsAvalid rather than a return value.
     */
    private fun initOAID() {
        val oaid = PrefsAccessor.getInstance(app).getString("oaid", "")
        if (!TextUtils.isEmpty(oaid)) {
            APP_OAID = oaid
            return
        }
        mDevicesIDsHelper = DevicesIDsHelper(this)
        mDevicesIDsHelper?.apply {
            mDevicesIDsHelper!!.getOAID(app)
        }
    }

    //闪验SDK
    private fun initShanyanSDK(context: Context) {
        OneKeyLoginManager.getInstance().getMaEnable(false)
        OneKeyLoginManager.getInstance().setDebug(false)
        OneKeyLoginManager.getInstance()
            .init(context, "YOUR_SHANYAN_APP_ID", object : InitListener {
                override fun getInitStatus(code: Int, result: String) {
                    Log.e("VVV", "初始化： code==$code   result==$result")
                }
            })
    }

    /**
     * An empty id is ignored, leaving APP_OAID as before; a non-empty one is also persisted under
     * "oaid" so the next initOAID call returns from the cache.
     */
    override fun OnIdsAvalid(ids: String) {
        if (!TextUtils.isEmpty(ids)) {
            APP_OAID = ids
            PrefsAccessor.getInstance(app).saveString("oaid", APP_OAID)
        }
    }

    companion object {
        const val OAID = "oaid"
        const val android_2 = "android"

        /**
         * The JvmName renames the generated Java getter to getAppInstance, since the default
         * getApp would clash with the explicit getApp() below.
         */
        @get:JvmName("getAppInstance")
        lateinit var app: App  // 单例化
        fun getApp(): App = app
        lateinit var context: Context
        private var TUGUAISHOU = "UserId" // 推送别名类型
        lateinit var APP_OAID: String
        /**
         * For 8 available processors, CORE_POOL_SIZE is 9 and MAX_POOL_SIZE is 17.
         */
        private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
        private val CORE_POOL_SIZE = CPU_COUNT + 1
        private val MAX_POOL_SIZE = CPU_COUNT * 2 + 1
        private const val BACKGROUND_TIMEOUT = 600000L //10分钟
        private var lastActivityTime = TimeUtil.getRealCurrentTime()
        @JvmField
        var btn_name: String = ""
        @JvmStatic
        fun setBtnName(btn_name: String){
            // The parameter shadows the property, so the class-qualified name is needed; JvmField
            // plus JvmStatic let Java read the static field and call a static setter.
            App.btn_name = btn_name
        }
        @JvmField
        var back_url:String = ""
        @JvmStatic
        fun setBackUrl(back_url: String){
            App.back_url = back_url
        }
    }

    //获取本地用户信息
    val infoSave: LoginInfoSaveBean?
        @JvmName("infoSave") get() = SpUtil.getUserInfo(this)
    /**
     * The property getter is renamed to infoSave so it does not clash with this function on the
     * JVM; both read SpUtil afresh on every call.
     */
    fun getInfoSave() = SpUtil.getUserInfo(this)

    //获取登录状态
    val loginStat: Boolean
        get() = SpUtil.getBoolean(this, "IsLogin", false)

    private var mDevicesIDsHelper: DevicesIDsHelper? = null

    fun getAppVersionName(): String { // 当前应用的版本名称
        // An empty string is returned when the package lookup throws.
        var versionName = ""
        try {
            val pm = packageManager
            val pi = pm.getPackageInfo(packageName, 0)
            versionName = pi.versionName
        } catch (e: Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return versionName
    }

    val appVersionName: String
        @JvmName("appVersionName") get() = getAppVersionName()

    /**
     * 线程池
     */
    var threadPool: ExecutorService? = null
        get() {
            // The pool is built on first read under a lock on the App class, with a second null
            // check so concurrent first reads build one; the unbounded queue holds tasks once
            // CORE_POOL_SIZE threads are busy, and assigning null makes the next read build a new
            // pool.
            if (field == null) {
                synchronized(App::class.java) {
                    if (field == null) {
                        //进行初始化
                        field = ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAX_POOL_SIZE,
                            60,
                            TimeUnit.SECONDS,
                            LinkedBlockingQueue()
                        )
                    }
                }
            }
            return field
        }
}
