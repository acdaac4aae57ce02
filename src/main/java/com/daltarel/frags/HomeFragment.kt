/*
 * Builds a home screen from two RecyclerViews: a horizontal tab strip fed by getTabData, and a
 * vertical main list of LocalSceneFatherBean rows whose `type` picks the row kind. initView
 * registers for EventBus, may start a countdown and creates both adapters. initData then starts
 * three requests whose callbacks insert rows into those adapters, so initView has to run first. A
 * Handler counts `time` down once per second while the screen is visible and, at zero, may show
 * coupon or rating dialogs; pause and hide stop it, resume and show restart it. EventBus events
 * refetch topics, user info or albums and patch the main list in place.
 */
package com.daltarel.frags

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.activity.PrivilegeActivity
import com.daltarel.activity.SearchActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_GROUP_MINE
import com.daltarel.activity.eventbus.EVENT_PUSH_HOME_TOP
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_COLLECT
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.EVENT_REFRESH_SHUANGDAN_BOTTOM
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.AlbumRecommendData
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.HotTopicScenceBean
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.common.newNetWork.bean.Topic
import com.daltarel.common.utils.AbScreenUtils
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ToastUtil
import com.daltarel.common.utils.toast
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.common.view.GrayFrameLayout
import com.daltarel.frags.adapter.HomeContentMainAdapter
import com.daltarel.frags.adapter.HomeTabTopAdapter
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.selectPhoto.PhotoBuild
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment(), View.OnClickListener {

    /**
     * Tab strip adapter, assigned in showTabUI during initView; getTabData's callback appends to
     * its list, so it must exist before that response arrives.
     */
    lateinit var adapter: HomeTabTopAdapter
    /**
     * Main list adapter; this file adds rows of type 0 (topics), 2 (calendar), 3 (album) and 4 (an
     * extra row for logged-out users), and the album refresh filter also keeps type 1.
     */
    lateinit var mainAdapter: HomeContentMainAdapter

    /**
     * Start time of the latest album request, used to report elapsed milliseconds when it answers;
     * a newer request overwrites it.
     */
    private var stime = 0L

    /**
     * Created lazily on the first getPermissions call and reused after that.
     */
    var rxPermission:RxPermissions? = null

    /**
     * Interest id from the guest-login response, where "0" means no preference; it is passed to
     * the ChooseLike route when ll_like is tapped.
     */
    private var chooseId = "0"//分组ID

    /**
     * Label passed to showGoVipDialog; it is set with `time` wherever the countdown starts, but
     * the OLD_VIP paths leave it at its last value.
     */
    private var buryStr = "APP"

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }

    // Counts down once per second; at zero may show the coupon or rating dialog
    private val handler = object : Handler() {
        // Message 1 cancels the pending tick, and message 0 is one tick of the countdown.
        override fun handleMessage(msg: Message) {
            when(msg.what) {
                1 -> {
                    // Only removes the queued tick; `time` keeps its value, and each restart path
                    // assigns it again before sending 0.
                    removeMessages(0)
                }
                0 -> {
                    // Dropping any queued tick first means that several sendEmptyMessage(0) calls
                    // in a row still give one chain, not parallel ones decrementing twice per
                    // second.
                    removeMessages(0)
                    // The first tick runs at once, so a start value of 3 goes 3→2 now, →1 after 1
                    // s and →0 after 2 s, when the dialogs fire.
                    time--
                    Log.e("time===",time.toString())
                    // At zero no further tick is scheduled, so the countdown ends until a
                    // lifecycle callback restarts it.
                    if (time == 0){
                        if (!SpUtil.getIsShow(context)) {
                            // When "isBuy" is true, a coupon request is made; both outcomes set
                            // "isShowPay", but the VIP dialog appears only on success.
                            if (SpUtil.getBoolean(activity,"isBuy",false)){
                                ApiNewMethods.instance.getCoupon(object : BaseObserver<Any>(null) {
                                    override fun doOnNext(t: Any) {
                                        SpUtil.putBoolean(activity,"isShowPay",true)
                                        ShowDialog.showGoVipDialog(activity, buryStr, R.mipmap.dialog_go_vip)
                                    }
                                    override fun doOnError(e : Throwable ) {
                                        SpUtil.putBoolean(activity,"isShowPay",true)
                                    }
                                })
                            }
                            // Checked independently of the coupon branch, so both dialogs can be
                            // triggered by the same tick; the tap is logged with BuryUtils before
                            // the dialog shows.
                            if (SpUtil.getBoolean(activity,"scoreShow",false)){
                                BuryUtils.getInstance(activity).setBury("3903")
                                ShowDialog.showToScoreDialog(activity, object : OnclickCallBack {
                                    override fun onItemClick(`object`: Any?) {
                                        // The rating dialog reports "1" to open the store listing
                                        // or "2" to open the chat route; any other value does
                                        // nothing.
                                        if ("1" == `object`.toString()) {
                                            BuryUtils.getInstance(activity).setBury("3904")
                                            val intent  = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse("market://details?id=com.daltarel")
                                            // resolveActivity returns null when no installed app
                                            // handles the market: scheme, and in that case
                                            // startActivity would throw ActivityNotFoundException.
                                            if (intent.resolveActivity(activity!!.packageManager) != null){
                                                startActivity(intent)
                                            }
                                        } else if ("2" == `object`.toString()) {
                                            BuryUtils.getInstance(activity).setBury("3905")
                                            ARouter.getInstance().
                                                    build("/view/mine/chatActivity")
                                                .withString("vipTypeName",App.app.infoSave!!.vipName)
                                                .withSerializable("bean", null)
                                                    .navigation()

                                        }
                                    }
                                })
                            }

                        }
                    }else {
                        // Not at zero yet, so the next tick is queued one second later.
                        sendEmptyMessageDelayed(0,1000)
                    }
                }
            }
        }
    }
    /**
     * Ticks remaining in the countdown; it is declared after `handler` but only read when a
     * message is handled, by which time it is initialised.
     */
    private var time = AppTime.HOME

    /**
     * Runs the setup in order: EventBus registration, an optional countdown start, click
     * listeners, then both adapters, which the data requests from initData rely on.
     */
    override fun initView(view:View) {
        EventBus.getDefault().register(this)

        // getNeedHandle takes priority over getAppNeedHandle; if neither is set, no countdown
        // starts here, and the old-VIP case is not checked at this point.
        if (SpUtil.getNeedHandle(activity)) {
            buryStr = "首页"
            time = AppTime.HOME
            handler.sendEmptyMessage(0)
        } else if (SpUtil.getAppNeedHandle(activity)) {
            buryStr = "APP"
            time = AppTime.APP_HOME
            handler.sendEmptyMessage(0)
        }
        showSearchHint()
        requireView().findViewById<LinearLayout>(R.id.ll_search).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ll_like).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_vip).setOnClickListener(this)
        showTabUI()
        showMainUI()
        val sp = activity?.let { SharePreferenceHelp(it) }

        // A stored "greyOnOff" of 1 sets saturation 0 on the root GrayFrameLayout, which turns the
        // whole page grey; the value is null when activity is null.
        val grey = sp?.getIntValue("greyOnOff")
        if (grey != null && grey == 1) {
            requireView().findViewById<GrayFrameLayout>(R.id.gray_layout).mySetSaturation(0f)
        }

    }

    /**
     * Shows the questionnaire prompt when the remote flag "isShowWenJuan" is set and the local
     * flag "LocalShowWenJuan" is not; the local flag is set only after a submission succeeds.
     */
    private fun showRequestQuestionnaire() {
        val isShowIcon = SpUtil.getBoolean(activity, "isShowWenJuan", false)

        val sp = activity?.let { SharePreferenceHelp(it) }
        val localShowIcon = sp?.getBooleanValue("LocalShowWenJuan")
        LogUtils.e("isShowWenJuan:$isShowIcon         LocalShowWenJuan:$localShowIcon")
        if (!localShowIcon!! && isShowIcon){
            var questionDialog = activity?.let {
                QuestionTipDialog(it,object :OnclickCallBack{
                    override fun onItemClick(`object`: Any?) {
                        // The dialog's callback hands back the user's answer as a
                        // QuestionSubmitBean.
                        val bean = `object` as QuestionSubmitBean

                        requestQuestionFun(bean)
                    }
                })
            }

            questionDialog?.show()
        }
    }

    /**
     * Sends the answer index and content; success records "LocalShowWenJuan" so the prompt stops
     * appearing, and a bean of type 2 also opens the completion dialog.
     */
    private fun requestQuestionFun(bean: QuestionSubmitBean) {
        ApiNewMethods.instance.requestQuestionnaire(bean.index.toString() , bean.content ,object :BaseNewObserver<Any>(mDisposables){
            override fun doOnNext(t: Any) {
                LogUtils.e("requestQuestionnaire:      doOnNext")
                val sp = activity?.let { SharePreferenceHelp(it) }
                sp?.setBooleanValue("LocalShowWenJuan",true)
                if (bean.type == 2){
                    showCompletefun()
                }
            }

            // On failure, the error text is shown as a toast and the local flag stays unset, so
            // the prompt can appear again the next time onResume triggers it.
            override fun doOnError(e: Throwable) {
                toast(e.message.toString())
            }
        })
    }

    internal fun showCompletefun(){
        var completeDialog = activity?.let { QuestionTipCompleteDialog(it) }
        completeDialog?.show()
    }

    /**
     * Reads "search_hint" from the "no_config" preferences and falls back to a built-in default
     * text when that key is absent.
     */
    private fun showSearchHint(){
        val sp = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        requireView().findViewById<TextView>(R.id.tv_search).text = sp?.getString("search_hint","在90万+精品模板中搜索") ?: null
    }

    private fun showTabUI() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.recycle_tab).layoutManager = layoutManager

        // The adapter is built with the host activity as its context.
        adapter = activity?.let { HomeTabTopAdapter(it) }!!

        requireView().findViewById<RecyclerView>(R.id.recycle_tab).adapter = adapter
    }

    private fun showMainUI() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        requireView().findViewById<BetterRecyclerView>(R.id.home_content_recycle).layoutManager = layoutManager
        // Item taps go to this callback: logged-in users get the photo picker (value 0 allows 1
        // item with type 1, anything else allows 9 items with type 2), and logged-out users go to
        // LoginActivity.
        mainAdapter = activity?.let { HomeContentMainAdapter(it,object :OnclickCallBack{
            override fun onItemClick(`object`: Any?) {
                if (App.app.loginStat) {
                    if (`object` == 0) {
                        getPermissions(1, 1)
                    } else {
                        getPermissions(9, 2)
                    }

                } else {
                    val intent = Intent(context, LoginActivity::class.java)
                    startActivity(intent)
                }
            }
        }) }!!

        requireView().findViewById<BetterRecyclerView>(R.id.home_content_recycle).adapter = mainAdapter

    }
    //    弹出相册选择
    fun getPermissions(num: Int, type: Int) {
        // RxPermissions is built against the host activity, and only on the first call.
        if (rxPermission == null) rxPermission = activity?.let { RxPermissions(it) }
        if (!rxPermission!!.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            val ad = AlertDialog.Builder(activity).create()
            ad.setCancelable(false)
            // The transparent window background leaves only the inflated dialog_check_permission
            // layout visible.
            ad.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            val w = ad.window
            if(w != null) {
                // Copies the current window attributes and then overrides size and gravity, so the
                // explanation sits 150 px below the top and does not cover the system prompt.
                val wlp = WindowManager.LayoutParams()
                wlp.copyFrom(w.attributes)
                wlp.width = WindowManager.LayoutParams.WRAP_CONTENT
                wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
                wlp.gravity = Gravity.TOP
                wlp.y = 150
                w.attributes = wlp
            }
            val view = View.inflate(activity, R.layout.dialog_check_permission, null)
            val tv_desc = view.findViewById<TextView>(R.id.tv_desc)
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.text = "媒体权限使用说明:"
            tv_desc.text = "用于上传本地图片、音频和视频等场景，同时以便于为您更好的保存设计。"
            ad.setView(view)
            ad.show()
            // requestEach emits one Permission result per requested permission, here just one, and
            // the explanation dialog is dismissed as soon as that result arrives.
            rxPermission?.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)?.subscribe { permission ->
                ad.dismiss()
                if (permission.granted) {
                    (activity as MainActivity).setIsUse(true)
                    PhotoBuild.Build(activity).setType(type).setMaxNumber(num).setVideo(false).setCrop(false).build().start()
                } else if (!permission.shouldShowRequestPermissionRationale) {
                    AbScreenUtils.showToast(activity, "请在应用信息中手动打开存储空间的权限")
                }
            }
        } else {
            (activity as MainActivity).setIsUse(true)
            // The permission is already granted, so the picker opens directly after MainActivity
            // is flagged with setIsUse(true).
            PhotoBuild.Build(getActivity()).setType(type).setMaxNumber(num).setVideo(false).setCrop(false).build().start()
        }
    }
    /**
     * The three requests run concurrently and can answer in any order; topic and calendar rows are
     * inserted at fixed indices 0–2 and album rows are appended, so the final order is the same
     * either way.
     */
    override fun initData() {
        getTabData()
        getHomeSenceData()
        getHomeAlbumRecommend(false)
    }

    /**
     * A logged-in user gets a profile refresh that is saved to preferences; otherwise a guest
     * login updates the interest button, and isHint decides whether a toast is shown when no
     * interest is set.
     */
    private fun getUserInfo(isHint : Boolean) {
        if (App.app.loginStat) {
            ApiNewMethods.instance.requestNetGetUserInfo(object : BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
                override fun doOnNext(t: GetUserInfoBeanNew) {
                    LogUtils.e("---isCloseOldEditor---:" + t.isCloseOldEditor + "---isNewVersionUser---:" + t.isNewVersionUser)

                    val loginBean = LoginInfoSaveBean()
                    // auth_key and register_time are not taken from this response, so they are
                    // carried over from the stored user info.
                    loginBean.auth_key = SpUtil.getUserInfo(activity).auth_key
                    loginBean.access_token = t.accessToken
                    loginBean.amount_left = t.amountLeft
                    loginBean.avatar = t.avatar
                    loginBean.id = t.id
                    loginBean.is_login = t.isIsLogin
                    loginBean.register_time = SpUtil.getUserInfo(activity).register_time
                    loginBean.username = t.username
                    loginBean.vip_type = t.vipType
                    loginBean.companyVip = t.isCompanyVip
                    loginBean.upgrade = t.isUpgrade
                    loginBean.expire = t.expire
                    loginBean.popVipName = t.popVipName
                    loginBean.industry = t.industry
                    loginBean.profession = t.profession
                    loginBean.closeOldEditor = t.isCloseOldEditor
                    loginBean.newVersionUser = t.isNewVersionUser
                    loginBean.redEnvelopNewUser = t.isRedEnvelopNewUser
                    loginBean.downloadPrompt = t.downloadPrompt
                    loginBean.remind = t.remind
                    loginBean.vipKind = t.vipKind
                    loginBean.uniqueId = t.uniqueId
                    loginBean.supportTemplLevel = t.supportTemplLevel
                    // An empty or null vipName is stored as "", and deviceKey below is handled the
                    // same way.
                    if(!TextUtils.isEmpty(t.vipName)){
                        loginBean.vipName = t.vipName
                    }else{
                        loginBean.vipName = ""
                    }
                    if (!TextUtils.isEmpty(App.app.infoSave!!.deviceKey)){
                        loginBean.deviceKey = App.app.infoSave!!.deviceKey
                    }else{
                        loginBean.deviceKey = ""
                    }

                    // "IsLogin" and the rebuilt "userInfo" object overwrite the stored copies;
                    // errors are ignored, so the old values stay.
                    SpUtil.putBoolean(activity, "IsLogin", t.isIsLogin)
                    SpUtil.putObject(activity, "userInfo", loginBean)


                }

                override fun doOnError(e: Throwable) {
                }
            })

        } else {
            ApiNewMethods.instance.requsetYoukeLogin(object : BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
                override fun doOnNext(t: YoukeLoginBeanNew) {
                    // An interestId of 0 resets chooseId and shows the default heart icon; the
                    // toast appears only for the EVENT_PUSH_HOME_TOP path, which passes true.
                    if (t.interestId == 0) {
                        chooseId = "0"
                        if (isHint) {
                            ToastUtil.showTextToast(activity, "未选择偏好，将展示综合内容")
                        }

                        requireView().findViewById<ImageView>(R.id.iv_like).setImageResource(R.mipmap.home_like_xin)

                    } else {
                        // With an interest set, the hint badge is hidden only if a name came back,
                        // and the picture URL gets "https:" put in front before loading.
                        chooseId = t.interestId.toString()
                        if (!TextUtils.isEmpty(t.interestName)) {
                            requireView().findViewById<ImageView>(R.id.iv_like_hint).visibility = View.GONE
                        }
                        GlideUtils.showImage(activity, "https:" + t.interestPic, requireView().findViewById(R.id.iv_like)as ImageView)
                    }

                }

                override fun doOnError(e: Throwable) {
                    Log.e("tian","游客登录onError"+e.message)
                }
            })

        }
    }

    /**
     * Fetches album recommendations and appends them as type 3 rows; with isRemove, earlier type 3
     * rows are dropped first, so [0,2,4,3,3] plus two new albums becomes [0,2,4,3′,3′].
     */
    private fun getHomeAlbumRecommend(isRemove: Boolean) {
        stime = System.currentTimeMillis()
        ApiNewMethods.instance.HomeAlbumRecommend(object : BaseNewObserver<AlbumRecommendData>(mDisposables) {
            override fun doOnNext(t: AlbumRecommendData) {
                val maps = LinkedHashMap<String, String>()
                maps["s0"] = "index"
                // Elapsed milliseconds since this request started, reported together with page id
                // "index".
                maps["st"] = (System.currentTimeMillis() - stime).toString() + ""
                BuryUtils.getInstance(activity).setOtherBury("167", maps)

                Log.e(TAG, "---------HomeAlbumRecommend------------->doOnNext: $t")
                try {
                    val list = t.list

                    val mlList = ArrayList<LocalSceneFatherBean>()
                    val mlLists = ArrayList<LocalSceneFatherBean>()
                    // Each album item gets a 1-based index, so the third item gets 3.
                    for ((i, albumRecommend) in list.withIndex()) {
                        val recommend = LocalSceneFatherBean()
                        recommend.type = 3
                        albumRecommend.index = i + 1
                        recommend.albumRecommend = albumRecommend
                        mlList.add(recommend)
                    }
                    // Rebuilds the list from the rows whose type is 0, 1, 2 or 4, which removes
                    // every old album row without shifting indices during iteration.
                    if (isRemove) {
                        for (i in 0 until mainAdapter.list.size) {
                            if (mainAdapter.list[i].type == 0 || mainAdapter.list[i].type == 1 || mainAdapter.list[i].type == 2 || mainAdapter.list[i].type == 4) {
                                mlLists.add(mainAdapter.list[i])
                            }
                        }
                        mainAdapter.list.clear()
                        mainAdapter.list.addAll(mlLists)

                    }

                    mainAdapter.list.addAll(mlList)
                    mainAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常$e")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "----------HomeAlbumRecommend------------>doOnError: " + e.message)
            }
        })
    }

    /**
     * Fetches topic and calendar data using the "testABC" preference value (default "a"); when
     * activity is null the value is null and toString() sends "null".
     */
    private fun getHomeSenceData() {
        val uniqueId = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)?.getString("testABC", "a")
        ApiNewMethods.instance.HomeSenceData(uniqueId.toString(),object : BaseNewObserver<HotTopicScenceBean>(mDisposables) {
            override fun doOnNext(t: HotTopicScenceBean) {
                Log.e(TAG, "HomeSenceData---------------------->doOnNext: $t")
                try {
                    val recommend = LocalSceneFatherBean()
                    // The topic row is inserted at index 0 and the calendar row at index 1, ahead
                    // of any album rows already appended.
                    recommend.type = 0
                    recommend.list = t.topicList as MutableList<Topic>
                    mainAdapter.list.add(0, recommend)

                    // Both branches add the calendar row; only logged-out users also get a type 4
                    // row at index 2.
                    if (App.app.loginStat) {
                        val recommend2 = LocalSceneFatherBean()
                        recommend2.type = 2
                        recommend2.calendarList = t.calendarList as MutableList<SceneRecommendCalendar>
                        mainAdapter.list.add(1, recommend2)
                        mainAdapter.notifyDataSetChanged()
                    }else{
                        val recommend2 = LocalSceneFatherBean()
                        recommend2.type = 2
                        recommend2.calendarList = t.calendarList as MutableList<SceneRecommendCalendar>
                        mainAdapter.list.add(1, recommend2)
                        val recommend1 = LocalSceneFatherBean()
                        recommend1.type = 4
                        mainAdapter.list.add(2, recommend1)
                        mainAdapter.notifyDataSetChanged()
                    }


                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeSenceData--------->doOnError: " + e.message)
            }
        })
    }


    /**
     * Tab items are numbered from 1 and appended; a null or empty list returns before the adapter
     * is touched, and this is only called from initData.
     */
    private fun getTabData() {
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables){
            override fun doOnNext(t: HomeSearchBean) {
                Log.e(TAG, "---------------ApiNewMethods------->doOnNext: $t")
                try {
                    val list = t.list
                    if (list.isNullOrEmpty()) {
                        return
                    }
                    for ((i, bean) in list.withIndex()) {
                        bean.index = i + 1
                    }
                    adapter.list.addAll(list)
                    adapter.notifyDataSetChanged()
                } catch (e: Exception) {
                    Log.e(TAG, "---------ApiNewMethods------------->doOnNext: 数据解析异常")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeTabData--------->doOnError: " + e.message)
            }
        })
    }

    /**
     * Dispatches clicks on the three views that initView registered this fragment for.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.iv_vip) {
            startActivity(Intent(activity, PrivilegeActivity::class.java))
        } else if (v?.id == R.id.ll_search) {
            BuryUtils.getInstance(context).setBury("1567")
            // The stored top-title keys are cleared before the search screen opens, and the same
            // happens for the like screen.
            clearTopTitle()
            val intent = Intent()
            if (activity != null) {
                intent.setClass(activity!!, SearchActivity::class.java)
            }
            startActivity(intent)
        } else if (v?.id == R.id.ll_like) {
            clearTopTitle()

            BuryUtils.getInstance(activity).setBury("3870")
            ARouter.getInstance().build("/view/group/ChooseLike")
                    .withString("chooseId", chooseId).navigation()

        }
    }

    /**
     * Blanks "top_title" and "index_top" in SharePreferenceHelp storage; nothing happens when
     * activity is null.
     */
    fun clearTopTitle() {
        val sp = activity?.let { SharePreferenceHelp(it) }
        sp?.setStringValue("top_title", "")
        sp?.setStringValue("index_top", "")


    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers events on the UI thread, so the handler can change adapter lists
     * and call notifyDataSetChanged directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // getTopGvDatas replaces the topic row at index 0 with a fresh one when its response
        // arrives.
        if (event.tag == EVENT_PUSH_GROUP_MINE || event.tag == EVENT_REFRESH_SHUANGDAN_BOTTOM) {
            // Login state is read once; the type 4 row is patched now, synchronously, while the
            // three refetches started here answer later.
            val isLogin = App.app.loginStat
            getTopGvDatas()
            getUserInfo(false)
            getHomeAlbumRecommend(true)
            if(isLogin){
                // Removes the first type 4 row and breaks at once, so the loop never reads indices
                // shifted by the removal.
                for (i in 0 until mainAdapter.list.size) {
                    if (mainAdapter.list[i].type == 4) {
                        mainAdapter.list.removeAt(i)
                        break
                    }
                }
                mainAdapter.notifyDataSetChanged()
            }else{
                var isHas = false
                for (i in 0 until mainAdapter.list.size) {
                    if (mainAdapter.list[i].type == 4) {
                        isHas =true
                        break
                    }
                }
                // A guest gets the type 4 row back at index 2 if it is missing; this branch does
                // not notify, so the change appears on the next notify from a refetch response.
                if (!isHas) {
                    val recommend2 = LocalSceneFatherBean()
                    recommend2.type = 4
                    mainAdapter.list.add(2, recommend2)

                }
            }
        }else if (event.tag == EVENT_PUSH_HOME_TOP){
            // Passing true makes the guest-login path show a toast when no interest is set.
            getUserInfo(true)
                    // Like the refresh above, the topic row is replaced once the refetch answers.
                    getTopGvDatas()
        }else if (event.tag == EVENT_REFRESH_EXIT_LOGIN){
            // Logout and collection changes only refresh the album rows.
            getHomeAlbumRecommend(true)
        } else if (event.tag == EVENT_REFRESH_EXIT_COLLECT) {
            getHomeAlbumRecommend(true)
        }
    }


    /**
     * Issues the same request as getHomeSenceData, but only swaps the type 0 row at index 0, or
     * inserts one if absent, and leaves the calendar and type 4 rows in place.
     */
    private fun getTopGvDatas() {
        val uniqueId = activity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)?.getString("testABC", "a")

        ApiNewMethods.instance.HomeSenceData(uniqueId.toString(),object : BaseNewObserver<HotTopicScenceBean>(mDisposables) {
            override fun doOnNext(t: HotTopicScenceBean) {
                try {
                    val recommend = LocalSceneFatherBean()
                    recommend.type = 0
                    recommend.list = t.topicList as MutableList<Topic>
                    if (mainAdapter.list.isNotEmpty() && mainAdapter.list[0].type == 0) {
                        mainAdapter.list.removeAt(0)
                    }
                    mainAdapter.list.add(0, recommend)
                    mainAdapter.notifyDataSetChanged()

                } catch (e: Exception) {
                    Log.e(TAG, "---------------------->doOnNext: 数据解析异常")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e(TAG, "-------------HomeSenceData--------->doOnError: " + e.message)
            }
        })
    }

    /**
     * Hiding stops the countdown and showing restarts it from a fresh value; getNeedHandle takes
     * priority, and otherwise the app and old-VIP checks are both made.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (SpUtil.getNeedHandle(activity)) {
            if (hidden) {
                handler.sendEmptyMessage(1)
            } else {
                buryStr = "首页"
                time = AppTime.HOME
                handler.sendEmptyMessage(0)
            }
        } else {
            if (SpUtil.getAppNeedHandle(activity)) {
                if (hidden) {
                    handler.sendEmptyMessage(1)
                } else {
                    buryStr = "APP"
                    time = AppTime.APP_HOME
                    handler.sendEmptyMessage(0)
                }
            }
            // If both app and old-VIP flags are set, both assignments run before the first tick is
            // handled, so `time` ends as OLD_VIP and buryStr stays "APP".
            if (SpUtil.getIsOldVip(activity)) {
                if (hidden) {
                    handler.sendEmptyMessage(1)
                } else {
                    time = AppTime.OLD_VIP
                    handler.sendEmptyMessage(0)
                }
            }
        }


    }
    override fun onResume() {
        super.onResume()
        // The countdown restarts only when MainActivity reports index 0 as its current fragment;
        // the priority rules are the same as in onHiddenChanged.
        val activeFragment = (activity as MainActivity).getmIndexFragment()
        if (activeFragment != null && activeFragment == 0){
            if (SpUtil.getNeedHandle(activity)) {
                buryStr = "首页"
                time = AppTime.HOME
                handler.sendEmptyMessage(0)
            } else {
                if (SpUtil.getAppNeedHandle(activity)) {
                    buryStr = "APP"
                    time = AppTime.APP_HOME
                    handler.sendEmptyMessage(0)
                }
                if (SpUtil.getIsOldVip(activity)) {
                    time = AppTime.OLD_VIP
                    handler.sendEmptyMessage(0)
                }
            }
        }

        // "searchOrhome" is a one-shot trigger, cleared before the questionnaire check so that it
        // runs once per setting.
        if (SpUtil.getBoolean(activity,"searchOrhome",false)){
            SpUtil.putBoolean(activity,"searchOrhome",false)
            showRequestQuestionnaire()
        }




    }

    override fun onPause() {
        super.onPause()
        // Stops the countdown without resetting `time`; every restart path assigns a fresh value.
        handler.sendEmptyMessage(1)
    }

    companion object {

        /**
         * Log tag for this fragment's network logging.
         */
        const val TAG = "HomeFragment"
    }

}
