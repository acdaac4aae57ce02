/*
 * Hosts the app's main screen. A bottom tab bar switches among five fragments that share one
 * container, and the screen also carries a countdown popup view, a bottom activity banner, a login
 * bar and a questionnaire float. Startup runs initView, which sets up listeners, the first tab,
 * the countdown, the Umeng link listener and the X5 kernel, and then initData, which handles
 * analytics, the upgrade check, EventBus registration, the channel upload and visitor login. Tab
 * clicks and EventBus messages both set mIndexFragment, show a fragment through switchFragment and
 * recolour the tabs. setBottomMethod then reads that index, the login state and the activity flags
 * to decide which bottom strip is visible, while network replies write SpUtil or SharedPreferences
 * values that onResume, the dialogs and later launches read back.
 */
package com.daltarel

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.mobads.action.BaiduAction
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.listener.InitListener
import com.google.gson.Gson
import com.daltarel.activity.ChatActivity
import com.daltarel.activity.FlashActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_HOME
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_PUSH_SOCIAL_MARKET
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.CollectListBean
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.PopupBean
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.XiaoMiShangBaoBen
import com.daltarel.common.utils.ActivityTimeUtil
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.content.HttpHeadUtils
import com.daltarel.frags.FirstFragment
import com.daltarel.frags.GroupFragment
import com.daltarel.frags.HomeFragment
import com.daltarel.frags.MyFragment
import com.daltarel.frags.SocialMarketNewFragment
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import com.meituan.android.walle.WalleChannelReader
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebView
import com.umeng.umlink.MobclickLink
import com.umeng.umlink.UMLinkListener

import java.util.ArrayList
import java.util.Date
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_main.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.joda.time.DateTime
import org.joda.time.Duration

/**
 * Implements View.OnClickListener so one onClick handles every view registered in initListener and
 * doRequestCheckFUn, switching on the view id.
 */
class MainActivity : BaseActivity(), View.OnClickListener {
    /**
     * fragment
     */
    private var mCurrentFragment: BaseFragment? = null//当前fragment
    /**
     * Each fragment field starts null and is filled by its show method. That method first looks
     * the fragment up in supportFragmentManager by tag, so an instance the framework restored is
     * reused instead of a second copy being added to the container.
     */
    private var mhomeFragment: HomeFragment? = null
    private var mFirstFragment: FirstFragment? = null
    private var mgroupFragment: GroupFragment? = null
    private var mSocialMarketFragment: SocialMarketNewFragment? = null
    private var mMyFragment: MyFragment? = null

    /**
     *
     * 标签index
     */
    var mIndexFragment = 0

    /**
     * 双蛋弹窗控件
     */
    private lateinit var iv_img1: ImageView
    /**
     * These views belong to the popup layout inflated in showActivityDownTime, not to
     * activity_main. They stay uninitialised until initView has called it, so activityFun and task
     * must not run before then.
     */
    private lateinit var iv_img2: ImageView
    private lateinit var iv_img3: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var iv_go: ImageView
    private lateinit var time1: TextView
    lateinit var tv_activity_tip: TextView

    //时分秒
    private lateinit var time2: TextView
    private lateinit var time3: TextView
    private lateinit var tv_1_shuangdan: TextView
    private lateinit var tv_2_shuangdan: TextView
    private lateinit var tv_3_shuangdan: TextView
    lateinit var viewPopu: View

    /**
     * Set by showHomeFragment when a HomeFragment already existed. The vip_tab click then reloads
     * the home list if its adapter list is empty.
     */
    var isSecondHome: Boolean = false // 是否第二次进入首页
    /**
     * Set once MyFragment already exists. After that, every showMyFragment call also refreshes the
     * collection count.
     */
    var isSecondMy: Boolean = false //是否第二次进入个人中心

    /**
     * 退出事件
     */
    private var mExitTime = 0L//退出标志

    /**
     * 首次进入
     */
    private var isFirtGo = false

    /**
     * Set from outside through setIsUse. When it is true and SpUtil.getAppNeedHandle agrees,
     * onResume requests a coupon once and clears the flag before the request.
     */
    private var mIsUse = false


    /**
     * 双蛋活动
     */
    var isHaveQuestSHuangDan = false
    /**
     * Copied from each activity reply. shuangdanStartActivity opens the newer page when it equals
     * 1 and the older page for any other value, including the initial 0.
     */
    var activeVersion = 0
    /**
     * Seconds left on the popup countdown. task shows it, decrements it every second and may reset
     * it to the seconds remaining until the end of the day.
     */
    private var count: Long = 0
    /**
     * True only when the activity's closeDate falls today. The countdown then halts at zero
     * instead of rolling over to the next day.
     */
    private var isToday = false
    /**
     * Holds the activity reply's entrance flag. setBottomMethod shows the banner only when this
     * flag and isHaveQuestSHuangDan are both true.
     */
    var isShowShuangDan = false
    /**
     * Once the close icon hides the banner, this flag stays true for the rest of the activity's
     * life, so setBottomMethod keeps the banner hidden.
     */
    private var isUserCloseBottomShuangDan = false
    /**
     * Exposed as a plain Java field. When it equals 1, initView opens the home fragment directly
     * after the first fragment.
     */
    @JvmField
    var type = 0//1用户下拉跳转

    //倒计时
    private val mHandler = Handler()
    /**
     * A buffer handed to DateUtils.getDaoJiShiMap2 on every tick. The returned map is read under
     * keys "1", "2" and "3" for the three countdown fields.
     */
    val map = HashMap<String, String>()
    /**
     * Ticks once per second: it writes the current count, decrements it and posts itself again.
     * Example on a day other than the close date: a tick shows zero and count becomes -1, so count
     * is reset to the seconds left until the end of today and the countdown starts over.
     */
    private val task: Runnable = object : Runnable {
        override fun run() {
            val hmsTime = DateUtils.getDaoJiShiMap2(count, map)
            time1.text = hmsTime["1"]
            time2.text = hmsTime["2"]
            time3.text = hmsTime["3"]
            count--
            if (count == -1L && !isToday) {
                val endOfDay: DateTime = DateTime().millisOfDay().withMaximumValue()
                count = Duration(DateTime(), endOfDay).standardSeconds
            }
            // When isToday is true and count reaches -1, no further post is made and the loop
            // ends. In every other case it runs until onDestroy removes it.
            if (!(isToday && count == -1L)) {
                mHandler.postDelayed(this, 1000)
            }
        }
    }

    var isSecondPriv = false

    /**
     * Index of the tab that was open before the privilege page, read by setTequanMaiDianMethod for
     * its report.
     */
    private var mTequanBeforeIndex: Int = 0
    /**
     * Start time of the privilege page in epoch seconds. Zero means no timing is pending, and
     * setTequanMaiDianMethod resets it to zero after every check.
     */
    private var mTeQuanStartTime: Int = 0

    /**
     * 友盟
     */
    lateinit var umlinkAdapter: UMLinkListener

    /**
     * Returns the current tab index. The return type is nullable but the value is never null here.
     */
    fun getmIndexFragment(): Int? {
        return mIndexFragment
    }

    fun setIsUse(mIsUse: Boolean) {
        this.mIsUse = mIsUse
    }

    // MARK: - 生命周期方法----------------------------------------

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * The order of steps matters. Listeners and the first fragment come first,
     * showActivityDownTime must run before any activityFun call because it assigns the lateinit
     * popup views and starts task, and umlinkAdapter must exist before handleUMLinkURI receives
     * it.
     */
    override fun initView() {//初始化控件
        isFirtGo = true
        initListener()

        // 设置状态栏颜色
        setStatusBarColor(resources.getColor(R.color.white))

        //首页初始化
        showFirstFragment()

        //初始化双蛋倒计时
        showActivityDownTime()

        // 跳转不同的页面  用户下拉跳转
        if (type == 1) {
            // For a pull-down entry, index 0 is paired here with HomeFragment. home_tab is checked
            // so that setTabState colours the tabs to match.
            mIndexFragment = 0
            showHomeFragment()
            home_tab.isChecked = true
            setTabState()
        }
        //初始化位置
        val params = iv_guide!!.layoutParams as RelativeLayout.LayoutParams
        // Pushes the guide image below the status bar by placing it at MyFragment's status bar
        // height plus 15 px from the top.
        params.topMargin = MyFragment.getStatusHeight(this) + 15
        iv_guide!!.layoutParams = params

        //隐藏指引图
        rl_home_guide!!.setOnClickListener { rl_home_guide!!.visibility = View.GONE }

        //设置底部活动图片尺寸
        val length = resources.displayMetrics.widthPixels
        // Sizing is skipped when the reported width is 100 px or less, so the layout's own size is
        // kept.
        if (length > 100) {
            val params1 = iv_detail_bottom!!.layoutParams
            params1.width = length - ScreenUtils.dip2px(this, 30f)
            // Keeps the banner at a 1380:148 aspect ratio. Example: a 1080 px wide screen where 30
            // dp is 90 px gives width 990 and height 990*148/1380 = 106 after integer division.
            params1.height = params1.width * 148 / 1380
            iv_detail_bottom!!.layoutParams = params1
        }

        // One listener serves three entry points: the launch intent's URI, URIs arriving in
        // onNewIntent, and the deferred install parameters. onInstall passes any non-empty URI
        // back to handleUMLinkURI with this same listener, which leads on to onLink.
        umlinkAdapter = object : UMLinkListener {
            override fun onLink(path: String?, query_params: HashMap<String, String>?) {
                LogUtils.e("umeng     onLink：    ")
                // Both parameters are force-unwrapped, so a null path or query map throws out of
                // onLink. An empty query map skips navigation entirely.
                if (!path!!.isEmpty()) {
                    LogUtils.e("umeng       path：    $path")
                }
                if (!query_params!!.isEmpty()) {
                    LogUtils.e("umeng       query_params：    $query_params")
                    // link, data and from are read from the deep link's query parameters. data is
                    // also used as redID and as the s0 value reported below.
                    var link = query_params["link"]
                    val data = query_params["data"]
                    val from = query_params["from"]
                    LogUtils.e("umeng     link：    $link")
                    LogUtils.e("umeng     data：    $data")
                    try {
                        // Parameters are appended with "&", so link is expected to already contain
                        // a query string.
                        link += "&from=$from"
                        // 登录凭证只拼给本应用自己的H5页面，别的地址不带
                        val ownPage = Uri.parse(link).host in listOf(H5UrlConfig.H5_BASE_URL, H5UrlConfig.H5_gif_BASE_URL).map { Uri.parse(it).host }
                        // Each credential is appended on its own and only when it is non-empty. If
                        // an exception is thrown while the link is built, it is swallowed and the
                        // link is used as far as it was built.
                        if (ownPage && !TextUtils.isEmpty(SpUtil.getUserInfo(this@MainActivity).auth_key)) {
                            link += "&authkey=" + SpUtil.getUserInfo(this@MainActivity).auth_key
                        }
                        if (ownPage && !TextUtils.isEmpty(SpUtil.getUserInfo(this@MainActivity).access_token)) {
                            link += "&accessToken=" + SpUtil.getUserInfo(this@MainActivity).access_token
                        }
                    } catch (e: java.lang.Exception) {
                    }
                    // 日志中隐藏登录凭证
                    LogUtils.e(
                        "拼接完参数     link：    " +
                                link?.replace(Regex("(authkey|accessToken)=[^&]*"), "\$1=***")
                    )
                    // Opens the H5 page through ARouter, passing the built link as url and the
                    // data parameter as redID.
                    ARouter.getInstance()
                        .build("/view/H5Activity")
                        .withString("url", link)
                        .withString("redID", data)
                        .navigation()
                    // This local map shadows the activity's countdown map field. s0 holds data as
                    // text, which is "null" when the parameter is absent.
                    val map = HashMap<String, String>()
                    map["s0"] = data.toString()
                    map["s1"] = "6362"
                    BuryUtils.getInstance(applicationContext).setOtherBury("6365", map)
                }
            }

            // key_Has_Get_InstallParams is set to true after every callback, even when nothing
            // matched or install_params is null. initView therefore asks for install parameters
            // only until the first callback arrives.
            override fun onInstall(install_params: HashMap<String, String>?, uri: Uri?) {
                LogUtils.e("umeng     onInstall：    ")
                if (install_params != null) {
                    var isUriNull = false
                    var isInstallParamsNull = false

                    if (install_params.isEmpty()) {
                        isInstallParamsNull = true
                    }
                    if (uri.toString().isEmpty()) {
                        isUriNull = true
                    }

                    // The no-match message is logged only when both sources are empty. Otherwise
                    // each non-empty source is handled on its own, and only the URI leads to
                    // navigation.
                    if (isInstallParamsNull && isUriNull) {
                        LogUtils.e("umeng     install_params：    什么都没匹配到")
                    } else {
                        if (!install_params.isEmpty()) {
                            LogUtils.e("umeng    install_params：    $install_params")
                        }
                        if (!uri.toString().isEmpty()) {
                            MobclickLink.handleUMLinkURI(this@MainActivity, uri, umlinkAdapter)
                            LogUtils.e("umeng     uri：    $uri")
                        }
                    }
                }
                SpUtil.putBoolean(this@MainActivity, "key_Has_Get_InstallParams", true)
            }

            // Errors from the Umeng SDK are only logged, and no navigation happens.
            override fun onError(p0: String?) {
                LogUtils.e("umeng     onError：    $p0")
            }
        }

        initX5WebView()

        val context: Context = this
        val intent = intent
        val uri = intent.data
        // Handles the launch intent's data. A plain launcher start has no data, so the Umeng SDK
        // receives a null uri.
        MobclickLink.handleUMLinkURI(context, uri, umlinkAdapter)

        // The delayed fetch is scheduled on each launch until onInstall has stored the flag. The
        // 2-second Handler runs on the main looper and also reports the launch URI.
        if (!SpUtil.getBoolean(context, "key_Has_Get_InstallParams", false)) {
            Handler().postDelayed({
                MobclickLink.getInstallParams(this, umlinkAdapter)
                val map = HashMap<String, String>()
                // s0 is the launch URI's data query parameter, or the text "null" when there is no
                // URI or no such parameter.
                map["s0"] = intent.data?.getQueryParameter("data").toString()
                BuryUtils.getInstance(applicationContext).setOtherBury("6362", map)
            }, 2000) // 延迟2秒获取安装参数
        }


        //置灰
        val greyState: Int = SharePreferenceHelp(this).getIntValue("greyOnOff")
        if (greyState == 1) {
            radiogroup.mySetSaturation(0F)
        }
    }

    /**
     * Requests READ_PHONE_STATE with request code 1024 only when the permission is missing and the
     * system would not show a rationale. In every other case it hands BaiduAction a granted result
     * for that permission without asking the user.
     */
    private fun checkAndRequestPermission() {
        val lackedPermission = ArrayList<String>()
        if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE)
        }

        if (lackedPermission.size > 0 && !shouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE)) {
            val requestPermissions: Array<String> = lackedPermission.toTypedArray()
            requestPermissions(requestPermissions, 1024)
        } else {
            BaiduAction.onRequestPermissionsResult(
                1024,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                intArrayOf(PackageManager.PERMISSION_GRANTED)
            )
        }
    }

    /**
     * Every result is first forwarded to BaiduAction. For request code 1024, any denied entry
     * shows a toast and then opens this app's system settings page.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1024) {
            if (!hasAllPermissionsGranted(grantResults)) {
                Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG)
                    .show()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.parse("package:" + packageName)
                startActivity(intent)
            }
        }
    }

    /**
     * An empty results array counts as all granted, because the loop never finds a denial.
     */
    private fun hasAllPermissionsGranted(grantResults: IntArray): Boolean {
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false
            }
        }
        return true
    }

    /**
     * The SpUtilExceptUser keys come from the user's uniqueId. uniqueId + "1" marks that the
     * questionnaire prompt has been answered, and the plain uniqueId marks that the float was
     * closed. When infoSave is null, the keys become "null1" and null.
     */
    private fun doRequestCheckFUn() {
        val context: Context = this
        //判断已经提交
        if (SpUtilExceptUser.getBoolean(context, App.app.infoSave?.uniqueId + "1", false)) {
            isShowQuestFloatViewFun()
        } else {
            // The prompt appears only while scoreQShow is set. Choice "0" marks it answered and
            // leaves the float governed by the closed flag, while any other choice also sets the
            // closed flag, which hides the float.
            if (SpUtil.getBoolean(context, "scoreQShow", false)) {
                BuryUtils.getInstance(context).setBury("6545")
                ShowDialog.showUerQDialog(this, object : OnclickCallBack {
                    override fun onItemClick(data: Any?) {
                        if (data == "0") {
                            BuryUtils.getInstance(this@MainActivity).setBury("6547")
                            SpUtilExceptUser.putBoolean(
                                this@MainActivity, App.app.infoSave?.uniqueId + "1", true
                            )
                            isShowQuestFloatViewFun()
                        } else {
                            SpUtilExceptUser.putBoolean(
                                this@MainActivity, App.app.infoSave?.uniqueId, true
                            )
                            SpUtilExceptUser.putBoolean(
                                this@MainActivity, App.app.infoSave?.uniqueId + "1", true
                            )
                            isShowQuestFloatViewFun()
                        }
                    }
                })

            }
        }

        //添加事件
        img_close.setOnClickListener(this)
        // The listeners are attached again on every call from onResume and the tab clicks, and
        // each new listener only replaces the earlier one.
        img_question.setOnClickListener(this)
    }

    //点击广告跳转的逻辑
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtils.e("友盟      MobclickLink.handleUMLinkURI      onNewIntent")
        LogUtils.e("友盟 " + intent?.data)

        val context: Context = this
        val uri = intent?.data
        // Passes the new intent's URI to the same umlinkAdapter, so links that arrive while the
        // activity is alive still reach onLink.
        MobclickLink.handleUMLinkURI(context, uri, umlinkAdapter)
        // 华为好评弹窗
        val blackFrequency = intent?.getStringExtra("HaoPing")
        // The HaoPing extra must equal "HaoPing" exactly. On devices matching isHuaWei, the server
        // is asked whether the rating popup applies, and the popup shows only when the data flag
        // is true and the message matches the expected text.
        if (!blackFrequency.isNullOrEmpty() && blackFrequency == "HaoPing") {
            if (isHuaWei) {
                val infoSave = App.app.infoSave
                val map = HashMap<String, String>()
                map["uid"] = infoSave?.id.toString()
                Log.e("JQ", "---------popupBean------>doOnNext: ${infoSave?.id.toString()}")
                ApiMethods.instance.postPositivePopup(map, object :
                    BaseNewObserver<String>(mDisposables) {
                    override fun doOnError(e: Throwable) {
                        Log.e("JQ", "----------popupBean------------>doOnError: ${e.message}")
                    }

                    override fun doOnNext(data: String) {
                        Log.e("JQ", "---------popupBean------>doOnNext: $data")
                        try {
                            // A parse failure is caught and logged, so a malformed reply shows no
                            // popup.
                            val popupBean = Gson().fromJson<PopupBean>(data, PopupBean::class.java)
                            if (popupBean.isData && popupBean.message == "有效弹窗") {
                                showPoPuWindows()
                            }
                        } catch (e: Exception) {
                            Log.e("JQ", "---------------------->doOnNext: popupBean-数据解析异常")
                        }
                    }
                })
            }

        }
    }

    /**
     * The callback value "shangdian" opens this package's detail page in the Huawei app market by
     * targeting that app's package. "tucao" opens ChatActivity with the user's VIP name, and any
     * other value does nothing.
     */
    private fun showPoPuWindows() {
        ShowDialog.showPingFenDialog(this, object : OnclickCallBack {
            override fun onItemClick(data: Any?) {
                if (data == "shangdian") {
                    val intent = Intent("com.huawei.appmarket.intent.action.AppDetail")
                    intent.setPackage("com.huawei.appmarket")
                    intent.putExtra("APP_PACKAGENAME", "com.daltarel")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } else if (data == "tucao") {
                    val intentTucao = Intent(this@MainActivity, ChatActivity::class.java)
                    intentTucao.putExtra("vipTypeName", App.app.infoSave?.vipName)
                    startActivity(intentTucao)
                }
            }
        })
    }

    /**
     * 获取手机品牌
     */
    val phoneBrand: String
        get() = android.os.Build.MANUFACTURER?.toLowerCase() ?: "unknown"

    /**
     * 是否是华为手机
     */
    val isHuaWei: Boolean
        get() {
            // phoneBrand is already lowercased and every check ignores case, so the two spellings
            // of huawei match the same brands, while "oce" and "honor" widen the set. Example: a
            // MANUFACTURER of "HONOR" becomes "honor" and returns true.
            return phoneBrand.contains("HUAWEI", true)
                    || phoneBrand.contains("OCE", true)
                    || phoneBrand.contains("huawei", true)
                    || phoneBrand.contains("honor", true)
        }

    /**
     * Starts initialising the Tencent X5 kernel with empty callbacks. From API 28, WebView does
     * not allow processes to share a data directory, so any process other than the main one gets
     * its own suffix.
     */
    private fun initX5WebView() {
        val cb: QbSdk.PreInitCallback = object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(arg0: Boolean) {
                //x5內核初始化完成的回调
            }

            override fun onCoreInitFinished() {}
        }
        //x5内核初始化接口
        QbSdk.initX5Environment(this as Context, cb)

        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            if (packageName != processName) //判断不等于默认进程名称
            {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }

    /**
     * Registers with EventBus here, and onDestroy unregisters. The two calls must stay paired, or
     * a second register would throw and a missing unregister would leak the activity.
     */
    override fun initData() {
        //打开APP
        BuryUtils.getInstance(applicationContext).setBury("1232")

        //更新APP
        updateAppInfo()

        //订阅
        EventBus.getDefault().register(this)

        //渠道号
        if (!SharePreferenceHelp(this).getBooleanValue("user_source")) {
            // The channel upload is retried on every launch until a successful reply stores
            // user_source.
            submitUserResource()
        }

        BuryUtils.getInstance(applicationContext).setBury("1361")

        //跳出入口
        if (!TextUtils.isEmpty(App.btn_name) && !TextUtils.isEmpty(App.back_url)) {
            // The back bar appears only when both App.btn_name and App.back_url are set.
            ll_back!!.visibility = View.VISIBLE
        }

        //上报登录状态
        sendLoginState()

        isvisitorLoginSuccess()
    }

    /**
     * 游客模式登录
     */
    private fun isvisitorLoginSuccess() {
        // When no auth key is stored, it signs a visitor request and stores the returned
        // credentials as a guest. When a key is stored, a logged-in user only uploads any pending
        // industry and profession.
        LogUtils.e("jp----------isvisitorLoginSuccess-------->>>>开始：首页里登录游客模式")
        val context: Context = this
        val userInfo = SpUtil.getUserInfo(context)
        LogUtils.e("jp----------isvisitorLoginSuccess-------->>>>开始：首页里登录游客模式 ${userInfo == null}    userInfo?.auth_key   ${userInfo?.auth_key == ""}")
        // A missing user record and an empty auth_key are both treated as having no session.
        if (userInfo == null || userInfo.auth_key == "") {
            val map = HashMap<String, String>()
            val nonce = RandomUtils.getSuiji()//随机字符串

            Log.e("tian", "nonce:$nonce")
            // The time is in seconds. The same nonce and timestamp go into message and into the
            // map, because sign is computed over message, so any change to one must be matched in
            // the other.
            val timestamp = System.currentTimeMillis() / 1000//当前时间戳(按秒)
            Log.e("tian", "时间戳:$timestamp")
            // The signed text is the method, the path and a query with an empty accessToken, in
            // this fixed order, and it matches the empty authKey sent below.
            val message = "GET/v4/visitor/userInfo?accessToken=" + "&nonce=" + nonce + "&timestamp=" + timestamp
            Log.e("tian", "游客登录message:$message")
            val sign = FlashActivity.hmacSha1(message)//加签
            Log.e("tian", "游客登录sign:$sign")

            map["authKey"] = ""
            map["nonce"] = nonce
            map["timestamp"] = "" + timestamp.toString()
            map["sign"] = sign
            map["platform"] = "pic"
            map["userSource"] = HttpHeadUtils.getQuDaoId(context)
            map["appVersion"] = App.app.appVersionName
            ApiNewMethods.instance.requsetNetYoukeLogin(
                map,
                object : BaseNewObserver<YoukeLoginBeanNew>(null) {
                    override fun doOnError(e: Throwable) {
                        LogUtils.e("jp----------doOnError-------->>>>在首页里登录游客模式:  $e")
                    }

                    override fun doOnNext(bean: YoukeLoginBeanNew) {
                        LogUtils.e("jp----------doOnNext-------->>>>在首页里登录游客模式")
                        try {
                            // Stores the visitor's identity with isIs_login false and IsLogin
                            // false. Later checks therefore see a guest who has credentials, and
                            // this branch is skipped on the next launch.
                            val loginInfoSaveBean = LoginInfoSaveBean()
                            loginInfoSaveBean.auth_key = bean.authKey
                            loginInfoSaveBean.access_token = bean.accessToken
                            loginInfoSaveBean.avatar = bean.avatar
                            loginInfoSaveBean.id = bean.id
                            loginInfoSaveBean.isIs_login = false
                            loginInfoSaveBean.username = bean.username
                            SpUtil.putBoolean(application, "IsLogin", false)
                            SpUtil.putObject(application, "userInfo", loginInfoSaveBean)
                        } catch (e: Exception) {
                            LogUtils.e("jp----------doOnNext-------->>>>在首页里登录游客模式  $e")
                        }
                    }
                })
        } else {
            // Logged-out guests who hold a key do nothing here.
            if (userInfo.isIs_login) {
                //提交用户的行业和职业
                submimtIndustryProfessionFun()
            }
        }
    }

    /**
     * 提交行业和职业
     */
    private fun submimtIndustryProfessionFun() {
        // Sends the stored industry and profession when either one is non-empty, and clears both
        // only after a successful reply. A failed upload is therefore sent again at the next
        // trigger.
        val shPreferenceHelp = SharePreferenceHelp(this)
        val industry = shPreferenceHelp.getStringValue("industry")
        val profession = shPreferenceHelp.getStringValue("profession")
        LogUtils.e("industry: $industry=====================profession:  $profession")
        if (!TextUtils.isEmpty(industry) || !TextUtils.isEmpty(profession)) {
            ApiNewMethods.instance.post_use_attribute(
                industry.toString(),
                profession.toString(),
                object : BaseNewObserver<Any>(mDisposables) {
                    override fun doOnNext(data: Any) {
                        shPreferenceHelp.setStringValue("industry", "")
                        shPreferenceHelp.setStringValue("profession", "")
                    }

                    override fun doOnError(e: Throwable) {
                    }
                })
        }
    }

    /**
     * 上报登录状态
     */
    fun sendLoginState() {
        // Reports an appStart event with the stored device token, and both the reply and any error
        // are ignored.
        val deviceToken: String = SpUtil.getString(this, "deviceToken")
        ApiNewMethods.instance.saveLoginState(
            deviceToken,
            "appStart",
            object : BaseNewObserver<Any>(null) {
                override fun doOnNext(data: Any) {
                }

                override fun doOnError(e: Throwable) {
                }
            })
    }

    // MARK: - 网络请求，以及JSON解析在这里----------------------------------------

    /**
     * 提交渠道号
     */
    private fun submitUserResource() {
        // Reads the channel info that Walle stores in the installed APK. Without channel info
        // nothing is sent, so user_source stays unset.
        val channelInfo = WalleChannelReader.getChannelInfo(applicationContext)
        if (channelInfo != null) {
            try {
                // A channel entry without a channel name is sent as an empty string.
                val channelStr: String = channelInfo.channel ?: ""
                ApiMethods.instance.change_usersource(
                    "ip",
                    channelStr,
                    object : BaseObserver<String>(mDisposables) {
                        override fun doOnError(e: Throwable) {
                        }

                        override fun doOnNext(data: String) {
                            val shPreferenceHelp = SharePreferenceHelp(App.app)
                            //修改成功
                            shPreferenceHelp.setBooleanValue("user_source", true)
                        }

                    })
            } catch (e: Exception) {
            }
        }
    }

    /**
     * 更新接口
     */
    fun updateApp() {
        // Stores the server's flags only while App.app.infoSave is present. signCat and mine_ico
        // are left as they were when the reply gives them empty or as the literal text "null".
        ApiMethods.instance.updateApp(object : BaseObserver<UserInfoSaveBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
            }

            override fun doOnNext(data: UserInfoSaveBean) {
                val infoSave = App.app.infoSave
                if (infoSave != null) {
                    SpUtil.putBoolean(this@MainActivity, "notice_close", data.is_notice_close)
                    SpUtil.putBoolean(this@MainActivity, "onlineRead", data.is_onlineRead)
                    if (!data.signCat.isNullOrEmpty() && data.signCat != "null") {
                        SpUtil.putString(this@MainActivity, "signCat", data.signCat)
                    }
                    if (!data.mine_ico.isNullOrEmpty() && data.mine_ico != "null") {
                        SpUtil.putStringNew(this@MainActivity, "fragmentMy_iconUrl", data.mine_ico)
                    }
                }

            }

        })
    }

    /**
     * 用于接收App消息更新接口
     */
    fun updateAppInfo() {
        // Shows the update dialog only when version is non-empty and rate is non-zero, and every
        // reply field is passed straight through to ShowDialog.showUpdateDialog. Errors are
        // ignored, so a failed check shows nothing.
        ApiNewMethods.instance.getUpgradeInfo(object : BaseNewObserver<AppInfoBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
            }

            override fun doOnNext(data: AppInfoBean) {
                if (!TextUtils.isEmpty(data.version) && data.rate != 0) {
                    ShowDialog.showUpdateDialog(
                        this@MainActivity,
                        data.version,
                        data.updateContent,
                        data.updatePath,
                        data.isConstraint,
                        data.rate,
                        data.size,
                        data.attrName,
                        data.notify
                    )
                }
            }
        })
    }

    //底栏状态
    fun setBottomMethod() {
        // Decides which bottom strip is visible. When logged in, the login bar is always hidden
        // and the banner shows only if a reply has arrived, the entrance flag is on, index 0 is
        // active and the user has not closed it. When logged out, the banner is always hidden and
        // the login bar shows on indexes 0 to 3. Example: logged out on index 4 hides both.
        if (SpUtil.getLoginStat(this)) //登录状态
        {
            if (isHaveQuestSHuangDan && isShowShuangDan && mIndexFragment == 0 && !isUserCloseBottomShuangDan) {
                ll_load!!.visibility = View.GONE
                rl_shuangdan!!.visibility = View.VISIBLE
            } else {
                ll_load!!.visibility = View.GONE
                rl_shuangdan!!.visibility = View.GONE
            }
        } else //用户没有登录
        {
            if (mIndexFragment == 0 || mIndexFragment == 1 || mIndexFragment == 2 || mIndexFragment == 3) {
                ll_load!!.visibility = View.VISIBLE
                rl_shuangdan!!.visibility = View.GONE
            } else {
                ll_load!!.visibility = View.GONE
                rl_shuangdan!!.visibility = View.GONE
            }
        }
    }

    fun bindPhone() {
        // Both branches end in requsetNetShuangDanGoMethod(true) with the dialog allowed. For a
        // logged-in user the call waits for the bind-phone reply, and a failed reply skips the
        // activity request.
        if (App.app.loginStat) {
            ApiNewMethods.instance.getBindPhoneInfo(object : BaseNewObserver<Any>(mDisposables) {
                override fun doOnError(e: Throwable) {}
                override fun doOnNext(data: Any) {
                    requsetNetShuangDanGoMethod(true)
                }
            })
        } else {
            requsetNetShuangDanGoMethod(true)
        }
    }

    /**
     * 双旦活动
     */
    fun requsetNetShuangDanGoMethod(isShowDialog: Boolean) {
        // The try only catches exceptions thrown while the request is issued. Errors in the reply
        // go to the empty doOnError.
        try {
            ApiNewMethods.instance.requestNetShuangDanGo(object :
                BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
                override fun doOnError(e: Throwable) {
                }

                override fun doOnNext(data: ShuangDanGoBeanNew) {
                    // activeVersion is stored before activityFun runs, so a later banner click
                    // uses this reply's version.
                    activeVersion = data.activeVersion
                    activityFun(isShowDialog, data)
                }
            })
        } catch (e: Exception) {
            Log.e("tian", "双诞请求数据报错erro:" + e.message)
        }
    }

    /**
     * 抽红包
     */
    fun showRedPackageFun(redEnvelopPopImg: String) {
        // Reports the event at once and opens the red-envelope popup one second later. The popup's
        // callback makes the back bar visible.
        BuryUtils.getInstance(this).setBury("5593")
        val handler = Handler()
        handler.postDelayed({
            ShowDialog.showRedEnvelopPopup(this@MainActivity, redEnvelopPopImg, object :
                OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    ll_back?.visibility = View.VISIBLE
                }
            })

        }, 1000)
    }

    /**
     * 收藏数量
     */
    private fun requestNetCollectList() {
        // Logged-out users skip the request. The reply's total is passed to mMyFragment as text,
        // and nothing happens if that fragment has not been created.
        if (SpUtil.getLoginStat(this)) {
            ApiNewMethods.instance.requestNetCollectList(
                "1",
                "0",
                object : BaseNewObserver<CollectListBean>(mDisposables) {
                    override fun doOnNext(bean: CollectListBean) {
                        mMyFragment?.setCollectNum("" + bean.total)
                    }

                    override fun doOnError(e: Throwable) {
                    }
                })
        }
    }

    // MARK: - 数据，控件等方法在这里----------------------------------------

    /**
     * 活动
     */
    fun activityFun(isShowDialog: Boolean, bean: ShuangDanGoBeanNew) {
        //字体 颜色
        if (!TextUtils.isEmpty(bean.popFontColor)) {
            // Colours must be in a format that Color.parseColor accepts, such as #RRGGBB or
            // #AARRGGBB, and any other text makes it throw.
            time1.setTextColor(Color.parseColor(bean.popFontColor))
            time2.setTextColor(Color.parseColor(bean.popFontColor))
            time3.setTextColor(Color.parseColor(bean.popFontColor))
        }
        if (!TextUtils.isEmpty(bean.popDescFontColor)) {
            tv_1_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
            tv_2_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
            tv_3_shuangdan.setTextColor(Color.parseColor(bean.popDescFontColor))
        }

        //设置窗口背景图片
        if (!TextUtils.isEmpty(bean.popImg)) {
            // Images are loaded only for non-empty URLs, so a missing field leaves whatever the
            // view showed before.
            GlideUtils.showImage(this, bean.popImg, ivBack)
        }

        //设置时分秒背景图片
        if (!TextUtils.isEmpty(bean.popItemImg)) {
            // One popItemImg is used as the background for all three countdown fields.
            GlideUtils.showImage(this, bean.popItemImg, iv_img1)
        }
        if (!TextUtils.isEmpty(bean.popItemImg)) {
            GlideUtils.showImage(this, bean.popItemImg, iv_img2)
        }
        if (!TextUtils.isEmpty(bean.popItemImg)) {
            GlideUtils.showImage(this, bean.popItemImg, iv_img3)
        }

        //动态设置按钮图片
        if (!TextUtils.isEmpty(bean.popButtonImg)) {
            GlideUtils.showImage(this, bean.popButtonImg, iv_go)
        }

        //动态设置入口底部活动图片
        if (!TextUtils.isEmpty(bean.entranceImg1)) {
            GlideUtils.showImage(this, bean.entranceImg1, iv_detail_bottom)
        }

        //是否显示双蛋入口
        isHaveQuestSHuangDan = true
        // Marks that a reply has arrived, records the entrance flag and then applies bottom-strip
        // visibility again with these values.
        isShowShuangDan = bean.isEntranceFour
        setBottomMethod()

        //入口活动
        if (isShowDialog && bean.isIndexShow) {
            // closeDate is in epoch seconds, as it is multiplied by 1000 for the date check and
            // compared with the current seconds. A close date today counts down to it and stops at
            // zero, any other date counts down to the end of today, and 0 leaves the countdown
            // unchanged. Example: closing at 18:00 with the time now 17:30 gives count 1800.
            if (bean.closeDate != 0L) {
                if (ActivityTimeUtil.isToday(bean.closeDate * 1000L)) {
                    count = (bean.closeDate - Date().time / 1000)
                    isToday = true
                } else {
                    //倒计时到当天结束
                    val endOfDay = DateTime().millisOfDay().withMaximumValue()
                    count = Duration(DateTime(), endOfDay).standardSeconds
                }
            }

            //每日弹窗次数
            val prefs = getSharedPreferences("noconfig", Context.MODE_PRIVATE)
            val isFirst = prefs.getString("isFirstShuang", "")
            val perDayNum = prefs.getString("perDayNumShuangdan", "0")
            val current: String = DateUtils.getYearMonthDay()

            // Only logged-in users see the popup. With popUpNum 2, the first call on a new day
            // stores 1 and shows it, the second sees 1 < 2, stores 2 and shows it, and a third
            // shows nothing until the date changes. A popUpNum of 0 never shows it.
            if (SpUtil.getLoginStat(this)) {
                if ((current != isFirst) && bean.popUpNum != 0) {
                    //当天第一次
                    val editor = prefs.edit()
                    editor.putString("isFirstShuang", DateUtils.getYearMonthDay())
                    editor.putString(
                        "perDayNumShuangdan",
                        "1"
                    ) //当天次数从1开始
                    // commit writes synchronously, so the stored count is already updated when the
                    // dialog is scheduled.
                    editor.commit()
                    showShuangDialog()
                } else if (current == isFirst) {
                    //一天内显示的次数<弹出方式
                    if (perDayNum!!.toInt() < bean.popUpNum) {
                        //次数递增
                        val editor = prefs.edit()
                        editor.putString("isFirstShuang", DateUtils.getYearMonthDay())
                        editor.putString("perDayNumShuangdan", (perDayNum.toInt() + 1).toString())
                        editor.commit()
                        showShuangDialog()
                    }
                }
            }
        }
    }

    /**
     * Opens ShowDialog.showDialog one second later on the main looper. Its callback makes the back
     * bar visible.
     */
    private fun showShuangDialog() {
        val handler = Handler()
        handler.postDelayed({
            ShowDialog.showDialog(this@MainActivity, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    ll_back?.setVisibility(View.VISIBLE)
                }
            })

        }, 1000)

    }

    //显示活动时间
    private fun showActivityDownTime() {
        // Inflates the popup layout once with no parent and binds the lateinit views from it. The
        // countdown starts straight away toward the end of today, before any activity reply can
        // change it.
        viewPopu = View.inflate(this, R.layout.popu_shuangdan_layout, null)
        time1 = viewPopu.findViewById(R.id.tv_time1)
        time2 = viewPopu.findViewById(R.id.tv_time2)
        time3 = viewPopu.findViewById(R.id.tv_time3)
        tv_1_shuangdan = viewPopu.findViewById(R.id.tv_1)
        tv_2_shuangdan = viewPopu.findViewById(R.id.tv_2)
        tv_3_shuangdan = viewPopu.findViewById(R.id.tv_3)
        iv_img1 = viewPopu.findViewById(R.id.iv_img1)
        iv_img2 = viewPopu.findViewById(R.id.iv_img2)
        iv_img3 = viewPopu.findViewById(R.id.iv_img3)
        ivBack = viewPopu.findViewById(R.id.iv_back)
        iv_go = viewPopu.findViewById(R.id.iv_go)
        tv_activity_tip = viewPopu.findViewById(R.id.tv_activity_tip)

        //倒计时到当天结束
        val endOfDay = DateTime().millisOfDay().withMaximumValue()
        count = Duration(DateTime(), endOfDay).standardSeconds
        // post runs the first tick on the next pass of the main loop, and task schedules every
        // later tick itself.
        mHandler.post(task)//开始倒计时
    }

    /**
     * 根据横向竖向屏幕自动布局
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // After a configuration change that the activity handles itself, it applies the status bar
        // colour, the fragment and the bottom strip again for the current index. Indexes 0 and 1
        // use white and indexes 2 to 4 use the translate colour. Any exception is caught and only
        // logged.
        super.onConfigurationChanged(newConfig)

        LogUtils.e("-----------Configuration-----------$newConfig")
        try {
            when (mIndexFragment) {
                0 -> {
                    setStatusBarColor(resources.getColor(R.color.white))
                    showFirstFragment()
                    setBottomMethod()
                    LogUtils.e("-----------onConfigurationChanged>>>>>>showFirstFragment-----------")
                }
                1 -> {
                    setStatusBarColor(resources.getColor(R.color.white))
                    showHomeFragment()
                    setBottomMethod()
                    LogUtils.e("-----------onConfigurationChanged>>>>>>showHomeFragment-----------")
                }
                2 -> {
                    setStatusBarColor(resources.getColor(R.color.translate))
                    showSocialMarketFragment()
                    setBottomMethod()
                    LogUtils.e("-----------onConfigurationChanged>>>>>>showSocialMarketFragment-----------")
                }
                3 -> {
                    setStatusBarColor(resources.getColor(R.color.translate))
                    showGroupFragment()
                    setBottomMethod()
                    LogUtils.e("-----------onConfigurationChanged>>>>>>showGroupFragment-----------")
                }
                4 -> {
                    setStatusBarColor(resources.getColor(R.color.translate))
                    showMyFragment()
                    setBottomMethod()
                    LogUtils.e("-----------onConfigurationChanged>>>>>>showMyFragment-----------")
                }
            }
        } catch (e: Exception) {
            LogUtils.e("折叠屏布局没有正常计算问题")
        }


    }

    /**
     * When App.back_url is set, Back always opens that URL and never exits. Otherwise two presses
     * within 2 seconds call finishAffinity: presses at 0 and 1500 ms exit, while presses at 0 and
     * 2500 ms show the toast twice.
     */
    override fun onBackPressed() { //记录用户首次点击返回键的时间
        //需要自定义配置才跳走
        if (!TextUtils.isEmpty(App.back_url)) {
            val uri = Uri.parse(App.back_url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            } else {
                finishAffinity()
            }
            // The time is updated after both branches, so every press starts a new 2-second
            // window.
            mExitTime = System.currentTimeMillis()
        }
    }


    override fun onResume() {
        super.onResume()

        BuryUtils.getInstance(this).setBury("3698")
        // initView sets isFirtGo, so the first onResume only clears the flag and does not call
        // setBottomMethod. Every later resume applies it again.
        if (!isFirtGo) {
            setBottomMethod()
        } else {
            isFirtGo = false
        }

        if (mIsUse) { //返回APP
            if (SpUtil.getAppNeedHandle(this)) {
                mIsUse = false
                // isShowPay is set on both success and failure, but only a successful reply shows
                // the VIP dialog.
                ApiNewMethods.instance.getCoupon(object : BaseObserver<Any>(null) {
                    override fun doOnError(e: Throwable) {
                        SpUtil.putBoolean(this@MainActivity, "isShowPay", true)
                    }

                    override fun doOnNext(data: Any) {
                        SpUtil.putBoolean(this@MainActivity, "isShowPay", true)
                        ShowDialog.showGoVipDialog(this@MainActivity, "工具", R.mipmap.dialog_go_vip)
                    }
                })
            }
        }
        // On resume, the questionnaire check runs only for indexes 0 and 3.
        if (SpUtil.getBoolean(this, "scoreQShow", false) && (mIndexFragment == 0 || mIndexFragment == 3)) {
            doRequestCheckFUn()
        }
        // point and pointM are cleared on every resume.
        SpUtilExceptUser.putString(this, "point", "")
        SpUtilExceptUser.putString(this, "pointM", "")

    }

    /**
     * Unregisters from EventBus and stops the countdown, so task no longer updates the popup views
     * after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        //解除注册
        EventBus.getDefault().unregister(this)
        mHandler.removeCallbacks(task)
    }

    /**
     * 接收订阅的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // Runs on the main thread because of ThreadMode.MAIN. Each push tag sets the index, shows
        // the fragment, checks the matching tab and recolours the tabs: GROUP gives 3, GROUP_HOME
        // gives 0 with HomeFragment, SOCIAL_MARKET gives 2 and MINE gives 4. Unlike onClick, these
        // paths neither change the status bar nor call setBottomMethod.
        if (event.tag == EVENT_PUSH_GROUP) { //热点
            // 显示底部Tab
            mIndexFragment = 3
            showGroupFragment()
            group_tab.isChecked = true
            setTabState()
        } else if (event.tag == EVENT_PUSH_GROUP_HOME) { //首页固定
            // 显示底部Tab
            mIndexFragment = 0
            showHomeFragment()
            home_tab.isChecked = true
            setTabState()
        } else if (event.tag == EVENT_PUSH_GROUP_MINE) { //我的
            Log.e("tian", "请求双诞接口----------------跳转到我的页面-------------------------->>>>>>>")
            // false means the reply updates the banner state but never opens the popup.
            requsetNetShuangDanGoMethod(false)
            // 显示底部Tab
            mIndexFragment = 4
            showMyFragment()
            my_tab.isChecked = true
            setTabState()
            //提交用户的行业和职业
            val userInfo = SpUtil.getUserInfo(this)
            if (userInfo.isIs_login) {
                submimtIndustryProfessionFun()
            }
        } else if (event.tag == EVENT_PUSH_SOCIAL_MARKET) { //视频汇
            mIndexFragment = 2
            showSocialMarketFragment()
            social_market_tab.isChecked = true
            setTabState()
        } else if (event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM) //刷新双蛋
        {
            //刷新双蛋 用于完善信息后
            val userInfo = SpUtil.getUserInfo(this)
            if (userInfo.isIs_login) {
                submimtIndustryProfessionFun()
            }
            Log.e("tian", "请求双诞接口")
            requsetNetShuangDanGoMethod(false)
        }
    }

    // MARK: - 界面跳转方法在这里----------------------------------------
    /**
     * 点击触发
     */
    override fun onClick(v: View?) {
        // A null view makes v!! throw. Each tab case sets the status bar colour, the index, the
        // fragment and the bottom strip and then reports its event, while the tab's checked state
        // comes from the view itself.
        when (v!!.id) {
            R.id.group_tab -> { //热点
                setStatusBarColor(resources.getColor(R.color.translate))
                mIndexFragment = 3
                showGroupFragment()
                setBottomMethod()
                BuryUtils.getInstance(this).setBury("3678")
                isShowQuestFloatViewFun()
                val map = HashMap<String, String>()
                map["s0"] = "2"
                BuryUtils.getInstance(application).setOtherBury("6510", map)
            }
            R.id.home_tab -> {
                setStatusBarColor(resources.getColor(R.color.white))
                mIndexFragment = 0
                showFirstFragment()
                setBottomMethod()
                //请求弹框
                doRequestCheckFUn()
            }
            R.id.img_close -> {
                // Slides the float 300 px to the right over 500 ms, and fillAfter keeps it there.
                // The view stays VISIBLE and is only drawn off to the side. Storing the closed key
                // means that isShowQuestFloatViewFun hides it from then on.
                val animation: Animation = TranslateAnimation(0.0f, 300.0f, 0.0f, 0.0f)
                animation.duration = 500
                animation.setInterpolator(this, android.R.anim.accelerate_interpolator)
                animation.fillAfter = true
                val cl_float = findViewById<ConstraintLayout>(R.id.cl_float)
                cl_float.startAnimation(animation)
                SpUtilExceptUser.putBoolean(
                    this, App.app.infoSave?.uniqueId, true
                )

                BuryUtils.getInstance(application).setBury("6507")
            }
            R.id.img_question -> {
                ARouter.getInstance()
                    .build("/view/QuestionnaireOrignActivity")
                    .navigation()
            }
            R.id.iv_close_bottom -> { //双蛋入口关闭
                shuangdanEndActivity()
            }
            R.id.iv_detail_bottom -> { //双蛋入口
                shuangdanStartActivity()
            }
            R.id.ll_back -> { //跳回来源应用
                douyinActivity()
            }
            R.id.ll_load -> {
                //点击登录
                initShanyanSDK()
            }
            R.id.my_tab -> {
                setStatusBarColor(resources.getColor(R.color.translate))
                mIndexFragment = 4
                showMyFragment()
                setBottomMethod()
                BuryUtils.getInstance(this).setBury("1368")
                // The float is hidden on the My and social-market tabs.
                val cl_float = findViewById<ConstraintLayout>(R.id.cl_float)
                cl_float.visibility = View.GONE
            }
            R.id.social_market_tab -> {
                setStatusBarColor(resources.getColor(R.color.translate))
                mIndexFragment = 2
                showSocialMarketFragment()
                setBottomMethod()
                BuryUtils.getInstance(this).setBury("3677")
                val cl_float = findViewById<ConstraintLayout>(R.id.cl_float)
                cl_float.visibility = View.GONE
            }
            R.id.vip_tab -> {
                setStatusBarColor(resources.getColor(R.color.white))
                mIndexFragment = 1
                showHomeFragment()
                setBottomMethod()
                BuryUtils.getInstance(this).setBury("3676")

                if (isSecondHome) {
                    // When the home fragment has been reused and its adapter list is empty, the
                    // fragment's data is loaded again.
                    val size = mhomeFragment?.mainAdapter?.list?.size!!

                    if (size <= 0) {
                        mhomeFragment!!.initData()
                    }
                }
                //请求弹框
                doRequestCheckFUn()
                val map = HashMap<String, String>()
                map["s0"] = "1"
                BuryUtils.getInstance(application).setOtherBury("6510", map)
            }
        }
    }

    /**
     * 闪验一键登录
     */
    private fun initShanyanSDK() {
        // Opens LoginActivity from the init callback whatever code is returned, so the login
        // screen appears once init finishes.
        OneKeyLoginManager.getInstance().getMaEnable(false)
        OneKeyLoginManager.getInstance().setDebug(false) //false 关闭SDK Log 上线前需关闭该Log
        OneKeyLoginManager.getInstance().init(
            this, "YOUR_SHANYAN_APP_ID", object : InitListener {
                override fun getInitStatus(code: Int, result: String?) {
                    LogUtils.e("jp---------------------->>>:$code         result:$result")
                    //初始化 完成 开启登录界面
                    val intent = Intent(this@MainActivity, LoginActivity::class.java)
                    startActivity(intent)
                    BuryUtils.getInstance(this@MainActivity).setBury("1934")

                }
            })
    }

    /**
     * 问卷悬浮窗是否显示
     */
    private fun isShowQuestFloatViewFun() {
        // The float shows only when scoreQShow is on and the closed key for the user's uniqueId
        // has not been set.
        val context: Context = this
        val isShowQuest = SpUtil.getBoolean(context, "scoreQShow", false)
        val isClosed = SpUtilExceptUser.getBoolean(context, App.app.infoSave?.uniqueId, false)
        if (isShowQuest && !isClosed) {
            cl_float.visibility = View.VISIBLE
        } else {
            cl_float.visibility = View.GONE
        }
    }

    /**
     * Opens App.back_url with ACTION_VIEW in a new task. An exception from startActivity, such as
     * having no handler for the URL, is caught and logged.
     */
    private fun douyinActivity() {
        val uri = Uri.parse(App.back_url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    private fun shuangdanStartActivity() {
        // Version 1 opens the newer page without reporting. Any other version opens the older page
        // and reports event 3598 with s0 "0", while the close path reports the same event with s0
        // "1".
        if (activeVersion == 1) {
            ARouter.getInstance().build("/view/mine/ActivityNewActivity")
                .withString("formPoint", "3598").withString(
                    "activeVersion", activeVersion.toString()
                ).navigation()
        } else {
            ARouter.getInstance().build("/view/mine/ActivityActivity")
                .withString("formPoint", "3598").withString("activeVersion", activeVersion.toString())
                .navigation()
            val map = HashMap<String, String>()
            map["s0"] = "0"
            BuryUtils.getInstance(application).setOtherBury("3598", map)
        }
    }

    private fun shuangdanEndActivity() {
        // Stops setBottomMethod from showing the banner again until the activity is recreated.
        isUserCloseBottomShuangDan = true
        rl_shuangdan!!.visibility = View.GONE

        val map = HashMap<String, String>()
        map["s0"] = "1"
        BuryUtils.getInstance(application).setOtherBury("3598", map)
    }

    /**
     * 开始页面
     */
    private fun showFirstFragment() {
        // Looks for the fragment in three places in order: the cached field, then a fragment found
        // by tag (for example one restored after recreation), then a new instance. switchFragment
        // receives the same tag string, so later lookups find it.
        if (mFirstFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("FirstFragment")
            mFirstFragment = if (fragment is FirstFragment) {
                fragment
            } else {
                null
            }
        }
        if (mFirstFragment == null) {
            mFirstFragment = FirstFragment()
        }
        mFirstFragment?.let { switchFragment(mCurrentFragment, it, "FirstFragment") }
        setTabState()
        setTequanMaiDianMethod()
    }

    /**
     * 首页
     */
    private fun showHomeFragment() {
        if (mhomeFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("HomeFragment")
            mhomeFragment = if (fragment is HomeFragment) {
                fragment
            } else {
                null
            }
        }
        if (mhomeFragment == null) {
            mhomeFragment = HomeFragment()
        } else {
            // Reaching here with an instance that already exists marks a repeat visit.
            isSecondHome = true
        }
        mhomeFragment?.let { switchFragment(mCurrentFragment, it, "HomeFragment") }
        setTabState()
        setTequanMaiDianMethod()
    }

    /**
     * Runs on every fragment switch. When a start time is pending, it reports the elapsed seconds
     * with the previous index, lowering indexes above 2 by one, and always resets the start time.
     * Example: start 1000, now 1060 and index 4 give s0 "3" and i0 "60". An elapsed time of zero
     * or less resets without reporting.
     */
    private fun setTequanMaiDianMethod() {
        if (mTeQuanStartTime != 0) {
            val timeClose = System.currentTimeMillis() / 1000
            val timeCha = timeClose - mTeQuanStartTime
            if (timeCha > 0) {
                val map = HashMap<String, String>()
                if (mTequanBeforeIndex > 2) {
                    val index = mTequanBeforeIndex - 1
                    map["s0"] = "$index"
                } else {
                    map["s0"] = "$mTequanBeforeIndex"
                }
                map["i0"] = "${System.currentTimeMillis() / 1000 - mTeQuanStartTime}"
                BuryUtils.getInstance(this).setOtherBury("3687", map)
                Log.e("tian", "特权页进入埋点")
                mTeQuanStartTime = 0
            } else {
                mTeQuanStartTime = 0
            }
        }
    }

    /**
     * 视频汇
     */
    private fun showSocialMarketFragment() {
        // Uses the same reuse order as the other show methods, under the tag
        // "SocialMarketNewFragment".
        if (mSocialMarketFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("SocialMarketNewFragment")
            mSocialMarketFragment = if (fragment is SocialMarketNewFragment) {
                fragment
            } else {
                null
            }
        }
        if (mSocialMarketFragment == null) {
            mSocialMarketFragment = SocialMarketNewFragment()
        }
        mSocialMarketFragment?.let { switchFragment(mCurrentFragment, it, "SocialMarketNewFragment") }
        setTabState()
        setTequanMaiDianMethod()
    }


    /**
     * 热点页面
     */
    private fun showGroupFragment() {
        // Uses the same reuse order as the other show methods, under the tag "GroupFragment".
        if (mgroupFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("GroupFragment")
            mgroupFragment = if (fragment is GroupFragment) {
                fragment
            } else {
                null
            }
        }
        if (mgroupFragment == null) {
            mgroupFragment = GroupFragment()
        }
        mgroupFragment?.let { switchFragment(mCurrentFragment, it, "GroupFragment") }
        setTabState()
        setTequanMaiDianMethod()
    }

    /**
     * 个人中心页面
     */
    private fun showMyFragment() {
        // Uses the same lookup as the other show methods. An existing instance sets isSecondMy,
        // which makes this and every later visit refresh the collection count.
        if (mMyFragment == null) {
            val fragment = supportFragmentManager.findFragmentByTag("MyFragment")
            mMyFragment = if (fragment is MyFragment) {
                fragment
            } else {
                null
            }
        }
        if (mMyFragment == null) {
            mMyFragment = MyFragment()
        } else {
            isSecondMy = true
        }
        mMyFragment?.let { switchFragment(mCurrentFragment, it, "MyFragment") }
        setTabState()
        setTequanMaiDianMethod()

        //再次进入时刷新收藏数量
        if (isSecondMy) {
            Log.e("tian", "请求收藏")
            requestNetCollectList()
        }

    }

    /**
     * 设置按钮颜色
     */
    private fun setTabState() {
        // Colours each of the five tabs from its own checked state, so it must run after the
        // checked state has changed. It then clears the stored top title keys.
        if (home_tab.isChecked) {
            home_tab.setTextColor(resources.getColor(R.color.color_FF5764))
        } else {
            home_tab.setTextColor(resources.getColor(R.color.color_202020))
        }
        if (social_market_tab.isChecked) {
            social_market_tab.setTextColor(resources.getColor(R.color.color_FF5764))
        } else {
            social_market_tab.setTextColor(resources.getColor(R.color.color_202020))
        }
        if (group_tab.isChecked) {
            group_tab.setTextColor(resources.getColor(R.color.color_FF5764))
        } else {
            group_tab.setTextColor(resources.getColor(R.color.color_202020))
        }
        if (my_tab.isChecked) {
            my_tab.setTextColor(resources.getColor(R.color.color_FF5764))
        } else {
            my_tab.setTextColor(resources.getColor(R.color.color_202020))
        }

        if (vip_tab.isChecked) {
            vip_tab.setTextColor(resources.getColor(R.color.color_FF5764))
        } else {
            vip_tab.setTextColor(resources.getColor(R.color.color_202020))
        }
        clearTopTitle()
    }


    /**
     * 切换fragment
     */
    private fun switchFragment(from: BaseFragment?, to: BaseFragment, tag: String) {
        // Does nothing when the target is already current or the activity is finishing. It hides
        // the current fragment, then shows the target if it was already added or adds it under the
        // tag, commits even after state has been saved, and runs the transaction at once so
        // isAdded and findFragmentByTag are current for the next call.
        if (from !== to) {
            if (isFinishing) {
                return
            }
            val transaction = supportFragmentManager.beginTransaction()
            if (from != null) {
                transaction.hide(from)
            }
            if (to.isAdded) {
                transaction.show(to).commitAllowingStateLoss()
            } else {
                transaction.add(R.id.framelayout, to, tag).commitAllowingStateLoss()
            }
            supportFragmentManager.executePendingTransactions()
            // mCurrentFragment changes only after the transaction has been executed, so the next
            // switch hides the right fragment.
            mCurrentFragment = to
        }
    }


    /**
     * Registers this activity as the click listener for the five tabs and the bottom views.
     * img_close and img_question are attached later, in doRequestCheckFUn.
     */
    private fun initListener() {  // 绑定点击事件
        home_tab.setOnClickListener(this)
        group_tab.setOnClickListener(this)
        my_tab.setOnClickListener(this)
        social_market_tab.setOnClickListener(this)
        ll_load.setOnClickListener(this)
        iv_detail_bottom.setOnClickListener(this)
        iv_close_bottom.setOnClickListener(this)
        ll_back.setOnClickListener(this)
        vip_tab.setOnClickListener(this)
    }

    /**
     * 设置顶部标题为空
     */
    fun clearTopTitle() {
        // Stores empty strings under top_title and index_top, and setTabState calls this on every
        // tab change.
        val shPreferenceHelp = SharePreferenceHelp(this) // 参数
        shPreferenceHelp.setStringValue("top_title", "")
        shPreferenceHelp.setStringValue("index_top", "")
    }




    /**
     * kol问卷调研
     */
    fun kolQuestionnaireSurvey(shouBaoPath: StringBuilder) {
        // Removes one trailing comma before sending, so "a,b," becomes "a,b" while "a,b,," keeps
        // one comma. The reply is ignored.
        var packageIds = shouBaoPath.toString()
        if (packageIds.endsWith(",")) {
            packageIds = packageIds.substring(0, packageIds.length - 1)
        }

        ApiNewMethods.instance.kolQuestionnaireSurvey(packageIds, object :
            BaseNewObserver<XiaoMiShangBaoBen>(mDisposables) {
            override fun doOnError(e: Throwable) {}
            override fun doOnNext(data: XiaoMiShangBaoBen) {
            }
        })
    }


    // MARK: - 渲染方法在这里----------------------------------------

    override fun isFullScreen(): Boolean {
        // Always reports full screen to BaseActivity.
        return true
    }
}
