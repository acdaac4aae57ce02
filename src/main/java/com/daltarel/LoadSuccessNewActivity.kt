/*
 * Shows the result screen after an image or video has been saved: a preview, four share buttons, a
 * survey entry icon, and for images a two-column grid of recommended templates. initView reads the
 * intent extras into fields, binds the views and starts the user-info refresh; initData then
 * starts the survey-entry and recommendation requests. Share taps all go through JudgeShareFun,
 * which checks login and phone binding before picking a channel method. Image shares to rl_qq and
 * rl_kongjian first load mShareLogo with Glide and write it to a local file via saveBitmap;
 * rl_weixin and rl_pengyouquan share the URL directly. Fields set in initView (mShareLogo,
 * mIsVideo, mImgSize, mVideoUrl, mShareContent, mVideoRatio) are read later by every share and
 * playback path.
 */
package com.daltarel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.daltarel.activity.VideoPreviewLoadSuccessActivity
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.bean.ShuangDanGoBeanNew
import com.daltarel.bean.SurveyEntryBean
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.RefreshMyFragmentBean
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchDataBean
import com.daltarel.common.utils.BitmapUtil
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.PopuWindowUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.ThridShareUtils
import com.daltarel.common.utils.setImageRound
import com.daltarel.common.utils.toast
import com.daltarel.common.view.MyNestedScrollview
import com.daltarel.common.view.MyRecyclerView
import com.daltarel.content.EventTag
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods

import org.greenrobot.eventbus.EventBus

/**
 * Handles every tap through the single onClick below, so each view registered in initEventMethod
 * must have a matching branch there, or its tap is ignored.
 */
class LoadSuccessNewActivity : BaseActivity(), View.OnClickListener {

    private var count = 0L
    /**
     * Read from the "isMarketing" extra in initData; when true, every share and the back button
     * also send a second event ("2579" or "2578") on top of their usual one.
     */
    private var isMarketing = false
    private var mTvReturnHome: TextView? = null
    private var mIvShuangDan: ImageView? = null
    private var mIvImg: ImageView? = null
    private var mRlWeixin: RelativeLayout? = null
    private var mRlPengyouquan: RelativeLayout? = null
    private var mRlQq: RelativeLayout? = null
    private var mRlKongjian: RelativeLayout? = null
    private var mIvReturn: ImageView? = null
    private var mPopuRuleView: View? = null
    private var mInstanceRules: PopuWindowUtils? = null
    /**
     * Default share text for video shares; initView replaces it with the "videoTitle" extra when
     * the saved item is a video.
     */
    private var mShareContent = "图怪兽欢迎您的加入"

    /**
     * Set by any of the four share buttons before the share request runs. The return-home branch
     * sends event "1585" only when this is still false, meaning the user left without tapping any
     * share button.
     */
    private var isShare = false


    /**
     * Holds the path of the most recent file written by saveBitmap; each save overwrites it, and
     * the QQ share calls are given this path.
     */
    private var mImgPath = ""
    lateinit var my_nes: MyNestedScrollview
    /**
     * Starts false and becomes true whenever the scroll position is at or below 1000 px. The
     * scroll listener reports event "6733" on the next scroll past 1000 and then clears it, so the
     * event is sent once per crossing, not on every scroll step.
     */
    var ismove = false
    lateinit var rl_recommend: RelativeLayout

    lateinit var recyc: MyRecyclerView
    lateinit var madapter: SimpleBaseAdapter<SearchData>

    /**
     * Needs madapter, rl_recommend and mIvImg, which assignViews sets up, so initView must have
     * run before this; otherwise the recommendation callback touches an uninitialized lateinit
     * field.
     */
    override fun initData() {
        // A missing or empty "contentId" extra becomes "", and that value is passed to the
        // rl_weixin image share.
        if (!TextUtils.isEmpty(intent.getStringExtra("contentId"))) {
            contentId = intent.getStringExtra("contentId")!!
        } else {
            contentId = ""
        }
        // Defaults to 0 when the extra is absent; doRecommendFun sends it as a string, so the
        // recommendation request then asks for "0".
        templ_id = intent.getIntExtra("templ_id", 0)
        isMarketing = intent.getBooleanExtra("isMarketing", false)
        // May be null; it is passed unchanged to the rl_weixin image share.
        origin = intent.getStringExtra("origin")
        LogUtils.e("origin--------------------------》$origin")
        // Loads the saved image's URL into the preview with setImageRound; the safe call skips
        // this if assignViews has not set mIvImg.
        mIvImg?.let {
            setImageRound(it, this, mShareLogo, 25)
        }
        // The survey-entry request and the recommendation request run independently; each callback
        // changes only its own views.
        requsetNetTanChuangMethod()
        doRecommendFun()
    }

    /**
     * Fetches which survey prompts to show, stores two of the flags in SpUtil for later reads, and
     * chooses between the survey icon and the questionnaire dialog.
     */
    private fun requsetNetTanChuangMethod() {
        ApiNewMethods.instance.requestNetSurveyEntry(object :
            BaseNewObserver<SurveyEntryBean>(mDisposables) {
            override fun doOnNext(bean: SurveyEntryBean) {
                LogUtils.e("isPicEditorQShow:" + bean.isPicEditorQShow.toString())
                // Stored before any check so showRequestQuestionnaire, called just below, reads
                // the value from this response.
                SpUtil.putBoolean(
                    this@LoadSuccessNewActivity.application,
                    "isShowWenJuan",
                    bean.isPicEditorQShow
                )
                // When isPsqShow is true the survey icon wins: both iv_tdiaoyan and the other
                // activity icon are hidden at once, the survey icon comes back 150 ms later, and
                // the questionnaire dialog is not considered at all because of the else-if.
                if (bean.isPsqShow) {
                    findViewById<ImageView>(R.id.iv_tdiaoyan).visibility =
                        View.GONE
                    mIvShuangDan!!.visibility = View.GONE
                    Handler().postDelayed({
                        findViewById<ImageView>(R.id.iv_tdiaoyan)!!.visibility =
                            View.VISIBLE
                    }, 150);
                    BuryUtils.getInstance(this@LoadSuccessNewActivity.application)
                        .setBury("5120")
                } else if (bean.isPicEditorQShow) {
                    showRequestQuestionnaire()
                }
                // Writes "scoreQShow" as exactly the server flag, true or false, so a previous
                // true never lingers after the server turns it off.
                if (bean.isSourceQShow) {
                    SpUtil.putBoolean(
                        this@LoadSuccessNewActivity.application,
                        "scoreQShow",
                        true
                    )
                } else {
                    SpUtil.putBoolean(
                        this@LoadSuccessNewActivity.application,
                        "scoreQShow",
                        false
                    )
                }
            }

            override fun doOnError(e: Throwable) {
            }

        })
    }

    /**
     * Shows the questionnaire dialog only when all three stored flags allow it; the submit result
     * arrives through the dialog's callback.
     */
    internal fun showRequestQuestionnaire() {
        // All three must hold: "LocalShowWenJuan" not yet set (it becomes true after a successful
        // submit), "isShowWenJuan" true from the latest survey response, and "searchOrhome" true.
        // Because a successful submit sets the first and clears the third, the dialog stops
        // appearing after one submission.
        if (!SharePreferenceHelp(this@LoadSuccessNewActivity).getBooleanValue("LocalShowWenJuan")
            && SpUtil.getBoolean(
                this@LoadSuccessNewActivity,
                "isShowWenJuan",
                false
            ) && SpUtil.getBoolean(this@LoadSuccessNewActivity, "searchOrhome", false)
        ) {
            // The dialog hands back its answer as Any; the callback casts it to
            // QuestionSubmitBean, so any other type would throw ClassCastException here.
            val dialog = QuestionTipDialog(this@LoadSuccessNewActivity,
                object : OnclickCallBack {
                    override fun onItemClick(any: Any?) {
                        val bean = any as QuestionSubmitBean
                        requestQuestionFun(bean)
                    }
                })
            dialog.show()
        }
    }

    /**
     * Sends the chosen index (as a string) and content to the server; only the success path
     * records that the questionnaire was answered.
     */
    private fun requestQuestionFun(bean: QuestionSubmitBean) {
        ApiNewMethods.instance.requestQuestionnaire(
            bean.index.toString(),
            bean.content,
            object : BaseNewObserver<Any>(
                mDisposables
            ) {
                override fun doOnNext(t: Any) {
                    LogUtils.e("requestQuestionnaire:      doOnNext")
                    // Set only after the server accepts the answer, so a failed submit leaves the
                    // dialog eligible to appear again.
                    SharePreferenceHelp(this@LoadSuccessNewActivity).setBooleanValue(
                        "LocalShowWenJuan",
                        true
                    )
                    // Clearing "searchOrhome" also blocks the dialog until some other code sets it
                    // back to true.
                    SpUtil.putBoolean(this@LoadSuccessNewActivity, "searchOrhome", false)
                    // Only a submission of type 2 leads to the completion dialog; other types are
                    // recorded but nothing more is shown.
                    if (bean.type == 2) {
                        showCompletefun()
                    }
                }

                override fun doOnError(e: Throwable) {
                    LogUtils.e("requestQuestionnaire:      doOnError")
                    // The server's error message is shown as a toast; a null message shows as the
                    // text "null" because of toString().
                    e.message.toString().toast()
                }

            })
    }

    /**
     * Shows the completion dialog with no callback, so nothing else on this screen changes
     * afterwards.
     */
    internal fun showCompletefun() {
        val dialog = QuestionTipCompleteDialog(
            this@LoadSuccessNewActivity
        )
        dialog.show()
    }


    private fun requestNetShuangDanMethod() {
        ApiNewMethods.instance.requestNetShuangDanGo(object :
            BaseNewObserver<ShuangDanGoBeanNew>(mDisposables) {
            override fun doOnNext(t: ShuangDanGoBeanNew) {
                Log.e("mira", "双诞入口" + t.isEntranceDown)
                if (t.isEntranceDown) {
                    Handler().postDelayed({
                        mIvShuangDan!!.visibility = View.VISIBLE
                    }, 150);
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("mira", "双诞入口" + e.message)
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_load_success_new
    }

    /**
     * Order matters here: mIsVideo must be read before assignViews, which decides the play icon's
     * visibility from it, and assignViews must run before initEventMethod and before the layout
     * sizing below use the views.
     */
    override fun initView() {
        var intent = intent
        // The "url" extra must be present; !! throws if it is missing. Its value is used as the
        // preview image, the share image and the video thumbnail.
        mShareLogo = intent.getStringExtra("url")!!
        mImgSize = intent.getIntExtra("imgSize", 0)
        Log.e("mira", "分享图片大小:" + mImgSize)
        mIsVideo = intent.getBooleanExtra("isVideo", false)
        if (mIsVideo) {
            // For videos, both "videoUrl" and "videoTitle" must be present, or !! throws;
            // "videoRatio" defaults to 1.0.
            mVideoUrl = intent.getStringExtra("videoUrl")!!
            mShareContent = intent.getStringExtra("videoTitle")!!
            mVideoRatio = intent.getDoubleExtra("videoRatio", 1.0)
        }

        // Any empty video URL, and always for images since mVideoUrl starts as "", falls back to
        // the image URL, so the video share calls never receive an empty link.
        if (TextUtils.isEmpty(mVideoUrl)) {
            mVideoUrl = mShareLogo
        }
        assignViews()
        initEventMethod()
        requestNetGetUserinfo()
        if (intent.getStringExtra("keyWord") != null) {
            keyWord = intent.getStringExtra("keyWord").toString()
        } else {
            keyWord = ""
        }
        // Event "1371" carries the search keyword under "kw", which is "" when no "keyWord" extra
        // was passed.
        var map = mutableMapOf<String, String>()
        map["kw"] = keyWord
        BuryUtils.getInstance(this).setOtherBury("1371", map)
        if (mIsVideo) {
            findViewById<TextView>(R.id.tv_title).setText("视频已保存")
            BuryUtils.getInstance(this).setBury("3570")
        } else {
            findViewById<TextView>(R.id.tv_title).setText("图片已保存")
        }
        // Two SpUtil flags are raised on every open of this screen, whether it shows an image or a
        // video.
        SpUtil.putBoolean(application, "isLoadPic", true)
        SpUtil.putBoolean(application, "isDown", true)
        // Video previews get a larger box than images. For example, on a 1080 × 2340 px screen at
        // density 3, a video gets 1080 − 270 = 810 px by 2340 − 540 = 1800 px; an image gets 1080
        // − 390 = 690 px by 2340 − 900 = 1440 px, with the recommendation block shown.
        if (mIsVideo) {
            var layoutParams = mIvImg!!.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 90f)
            layoutParams.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 180f)
            mIvImg!!.layoutParams = layoutParams
            rl_recommend.visibility = View.GONE
        } else {
            var layoutParams = mIvImg!!.layoutParams
            layoutParams.width = ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 130f)
            layoutParams.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 300f)
            mIvImg!!.layoutParams = layoutParams
            rl_recommend.visibility = View.VISIBLE
        }

    }

    /**
     * Template id from the "templ_id" extra; the recommendation request is built from it.
     */
    private var templ_id = 0

    /**
     * Loads templates to recommend and fills the grid; if there are none, or the request fails,
     * the grid is hidden and the preview takes the larger video-sized box instead.
     */
    private fun doRecommendFun() {
        ApiNewMethods.instance.templListQuest(
            templ_id.toString(),
            object : BaseNewObserver<SearchDataBean>(mDisposables) {
                override fun doOnNext(t: SearchDataBean) {
                    var list = t.list
                    // An empty result resizes the image preview from the 130/300 dp margins set in
                    // initView to the 90/180 dp margins used for videos, so the picture fills the
                    // space the grid would have used.
                    if (list.isEmpty()) {
                        var layoutParams = mIvImg!!.layoutParams
                        layoutParams.width =
                            ScreenUtils.getScreenWidth(this@LoadSuccessNewActivity) - ScreenUtils.dip2px(
                                this@LoadSuccessNewActivity, 90f
                            )
                        layoutParams.height =
                            ScreenUtils.getScreenHeight(this@LoadSuccessNewActivity) - ScreenUtils.dip2px(
                                this@LoadSuccessNewActivity, 180f
                            )
                        mIvImg!!.layoutParams = layoutParams
                        rl_recommend.visibility = View.GONE
                    } else {
                        // setNewData replaces the adapter's content with the new list rather than
                        // appending to it.
                        rl_recommend.visibility = View.VISIBLE
                        madapter.setNewData(list)
                    }
                }

                // A failed request gets the same layout as an empty list: a larger preview and no
                // recommendation block.
                override fun doOnError(e: Throwable) {
                    var layoutParams = mIvImg!!.layoutParams
                    layoutParams.width =
                        ScreenUtils.getScreenWidth(this@LoadSuccessNewActivity) - ScreenUtils.dip2px(
                            this@LoadSuccessNewActivity, 90f
                        )
                    layoutParams.height =
                        ScreenUtils.getScreenHeight(this@LoadSuccessNewActivity) - ScreenUtils.dip2px(
                            this@LoadSuccessNewActivity, 180f
                        )
                    mIvImg!!.layoutParams = layoutParams
                    rl_recommend.visibility = View.GONE
                }
            })
    }

    /**
     * Every clickable view routes to onClick; the views fetched by id here must exist in
     * activity_load_success_new, or findViewById returns null and the call throws.
     */
    private fun initEventMethod() {
        mIvReturn!!.setOnClickListener(this)
        mRlWeixin!!.setOnClickListener(this)
        mRlPengyouquan!!.setOnClickListener(this)
        mRlQq!!.setOnClickListener(this)
        mIvImg!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_play).setOnClickListener(this)
        mRlKongjian!!.setOnClickListener(this)
        mTvReturnHome!!.setOnClickListener(this)
        mIvShuangDan!!.setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_tdiaoyan).setOnClickListener(this)
        findViewById<CardView>(R.id.cardView).setOnClickListener(this)
    }

    /**
     * Refreshes the stored user profile from the server so later screens read current account
     * data.
     */
    private fun requestNetGetUserinfo() {
        ApiNewMethods.instance.requestNetGetUserInfo(object :
            BaseNewObserver<GetUserInfoBeanNew>(mDisposables) {
            override fun doOnNext(t: GetUserInfoBeanNew) {
                try {
                    Log.e("mira", "获取用户信息token")
                    // Builds a new record instead of editing the stored one: auth_key and
                    // register_time are carried over from the saved info, and every other field
                    // comes from the response.
                    var userInfo = LoginInfoSaveBean()
                    userInfo.auth_key = SpUtil.getUserInfo(this@LoadSuccessNewActivity).auth_key
                    userInfo.access_token = t.accessToken
                    userInfo.amount_left = t.amountLeft
                    userInfo.avatar = t.avatar
                    userInfo.id = t.id
                    userInfo.is_login = t.isIsLogin
                    userInfo.register_time =
                        SpUtil.getUserInfo(this@LoadSuccessNewActivity).register_time
                    userInfo.username = t.username
                    userInfo.vip_type = t.vipType
                    userInfo.companyVip = t.isCompanyVip
                    userInfo.upgrade = t.isUpgrade
                    userInfo.expire = t.expire
                    userInfo.popVipName = t.popVipName
                    userInfo.industry = t.industry
                    userInfo.profession = t.profession
                    userInfo.closeOldEditor = t.isCloseOldEditor
                    userInfo.newVersionUser = t.isNewVersionUser
                    userInfo.redEnvelopNewUser = t.isRedEnvelopNewUser
                    userInfo.downloadPrompt = t.downloadPrompt
                    userInfo.remind = t.remind
                    userInfo.vipKind = t.vipKind
                    userInfo.uniqueId = t.uniqueId
                    userInfo.supportTemplLevel = t.supportTemplLevel
                    // An empty or null vipName is stored as "", so readers of the saved profile
                    // never get null for it.
                    if (!TextUtils.isEmpty(t.vipName)) {
                        userInfo.vipName = t.vipName
                    } else {
                        userInfo.vipName = ""
                    }
                    // If App's infoSave is null, the !! throws, the catch below logs it, and
                    // neither "IsLogin" nor "userInfo" is written, leaving the previous stored
                    // profile in place.
                    if (!TextUtils.isEmpty(App.getApp().infoSave!!.deviceKey)) {
                        userInfo.deviceKey = App.getApp().infoSave!!.deviceKey
                    } else {
                        userInfo.deviceKey = ""
                    }
                    // The login flag is written before the object; both writes happen only when
                    // every field above was copied without an exception.
                    SpUtil.putBoolean(this@LoadSuccessNewActivity.application, "IsLogin", t.isIsLogin)
                    SpUtil.putObject(this@LoadSuccessNewActivity.application, "userInfo", userInfo)
                } catch (e: Exception) {
                    Log.e("mira", "更新用户信息erro:" + e.message)
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("mira", "获取用户信息onError" + e.message)
            }

        })
    }

    private fun requestNetOpenAni(view: RelativeLayout, time: Int, dis: Int) {
        Handler().postDelayed({
            view.visibility = View.VISIBLE
            // 创建 位移 动画
            // 参数1：fromXDelta 动画的开始位置的 X 坐标
            // 参数2：toXDelta 动画的结束位置的 X 坐标
            // 参数3：fromYDelta 动画的开始位置的 Y 坐标
            // 参数4：toYDelta 动画的结束位置的 Y 坐标
            var translateAnimation = TranslateAnimation(
                0f, 0f,
                DensityUtils.dp2px(this, dis).toFloat(), 0f
            )
            // 设置动画 持续时长 350ms
            translateAnimation.duration = 350
            //动画结束的时候停留在结束位置
            translateAnimation.fillAfter = true
            translateAnimation.isFillEnabled = true
            //减速
            translateAnimation.interpolator = DecelerateInterpolator()
            translateAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {

                }

                override fun onAnimationRepeat(animation: Animation) {

                }

                override fun onAnimationStart(animation: Animation) {

                }

            })
            //view动画
            view.animation = translateAnimation
            translateAnimation.startNow()
        }, time.toLong())
    }

    /**
     * Binds the views, sets up the recommendation grid and its adapter, and installs the scroll
     * listener. It reads mIsVideo, so initView must set that first.
     */
    private fun assignViews() {
        my_nes = findViewById<MyNestedScrollview>(R.id.my_nes)
        mIvReturn = findViewById<ImageView>(R.id.iv_return_sd)
        mIvImg = findViewById<ImageView>(R.id.iv_img)
        mIvShuangDan = findViewById<ImageView>(R.id.iv_shuangdan)
        mTvReturnHome = findViewById<TextView>(R.id.tv_retrun_home)
        mRlWeixin = findViewById<RelativeLayout>(R.id.rl_weixin)
        mRlPengyouquan = findViewById<RelativeLayout>(R.id.rl_pengyouquan)
        mRlQq = findViewById<RelativeLayout>(R.id.rl_qq)
        mRlKongjian = findViewById(R.id.rl_kongjian)
        // The play overlay is shown only for videos; for images, taps on the preview still reach
        // goPlayVideoMethod, which does nothing then.
        if (mIsVideo) {
            findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
        }
        // Inflates a separate popup layout without attaching it; its cancel button dismisses
        // mInstanceRules only when that field holds a popup.
        mPopuRuleView = LayoutInflater.from(this).inflate(R.layout.popu_share_send_vip_layout, null)
        mPopuRuleView!!.findViewById<View>(R.id.iv_cancel)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (mInstanceRules != null) {
                            mInstanceRules!!.dismiss()
                        }
                    }
                })

        rl_recommend = findViewById<RelativeLayout>(R.id.rl_recommend)
        recyc = findViewById<MyRecyclerView>(R.id.recyc)
        // Two columns laid out vertically; item heights vary, which is why bindData sizes each
        // image from the template's own proportions.
        var layoutManager1 = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recyc.layoutManager = layoutManager1
        madapter = object : SimpleBaseAdapter<SearchData>(
            this,
            R.layout.item_recommend_pic_item_layout
        ) {
            override fun bindData(containerView: View, position: Int, itemData: SearchData) {
                // Each card gets half of the screen width minus 45 dp of total horizontal spacing,
                // and its height keeps the template's aspect ratio. For example, on a 1080 px
                // screen at density 3: (1080 − 135) / 2 = 472.5, so a 600 × 900 template gives
                // 472.5 × 900 / 600 = 708.75, which becomes 472 × 708 px after toInt.
                val mWidth =
                    (ScreenUtils.getScreenWidth(this@LoadSuccessNewActivity) - ScreenUtils.dip2px(
                        this@LoadSuccessNewActivity,
                        45f
                    )).toFloat() / 2
                // Divides by itemData.width; a template with width 0 would give an infinite or NaN
                // height.
                val mHeight = mWidth * itemData.height / itemData.width
                var layoutParams =
                    containerView.findViewById<ImageView>(R.id.img_activity1).layoutParams
                layoutParams.width = mWidth.toInt()
                layoutParams.height = mHeight.toInt()
                containerView.findViewById<ImageView>(R.id.img_activity1).layoutParams =
                    layoutParams
                // preview may hold several comma-separated URLs; only the first is shown as the
                // card image.
                if (itemData.preview.contains(",")) {
                    var strings = itemData.preview.split(",")
                    setImageRound(
                        containerView.findViewById<ImageView>(R.id.img_activity1),
                        context,
                        strings[0],
                        25
                    )
                } else {
                    setImageRound(
                        containerView.findViewById<ImageView>(R.id.img_activity1),
                        context,
                        itemData.preview,
                        25
                    )
                }
                containerView.findViewById<ImageView>(R.id.img_activity1)
                    .setOnClickListener(object : View.OnClickListener {
                        // Nothing happens on tap unless H5UrlConfig.isCanEdit accepts the
                        // template's pages for the current user.
                        override fun onClick(v: View) {
                            //如果当前登录用户不支持 此模板的编辑，点击不跳转
                            if (H5UrlConfig.isCanEdit(
                                    this@LoadSuccessNewActivity,
                                    itemData.pages
                                )
                            ) {
                                // The template type picks the target: 2 opens the GIF editor page,
                                // 4 opens PreviewVideoActivity with the template's preview, title,
                                // small video URL and size, and any other type sends event "6734"
                                // and opens the editor page with that type.
                                if (itemData.templateType == 2) {
                                    H5UrlConfig.gotH5Gif(false, false, false, itemData.id, "")
                                } else if (itemData.templateType == 4) {
                                    val intent =
                                        Intent(
                                            this@LoadSuccessNewActivity,
                                            PreviewVideoActivity::class.java
                                        )
                                    intent.putExtra("isMain", false)
                                    intent.putExtra("isDownload", false)
                                    intent.putExtra("isMarking", false)
                                    intent.putExtra("temId", itemData.id)
                                    intent.putExtra("picUrl", itemData.preview)
                                    intent.putExtra("title", itemData.title)
                                    intent.putExtra("videoUrl", itemData.small)
                                    intent.putExtra("width", itemData.width)
                                    intent.putExtra("height", itemData.height)
                                    intent.putExtra("keyword", "")
                                    this@LoadSuccessNewActivity.startActivity(intent)
                                } else {
                                    BuryUtils.getInstance(this@LoadSuccessNewActivity.application)
                                        .setBury("6734")
                                    H5UrlConfig.gotH5(
                                        false,
                                        false,
                                        false,
                                        itemData.id,
                                        "",
                                        itemData.templateType
                                    )
                                }
                            }
                        }

                    })
            }

        }
        recyc.adapter = madapter
        // This listener runs on every scroll step, handling both the back-to-top card and the two
        // scroll events.
        my_nes.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Above 1000 px the back-to-top card is visible; at or below, it is hidden and
                // ismove is re-armed so the next crossing reports again.
                if (scrollY > 1000) {
                    if (ismove) {
                        BuryUtils.getInstance(this@LoadSuccessNewActivity.application)
                            .setBury("6733")
                        ismove = false
                    }
                    findViewById<CardView>(R.id.cardView).visibility = View.VISIBLE
                } else {
                    ismove = true
                    findViewById<CardView>(R.id.cardView).visibility = View.GONE
                }
                // The child's measured height minus the scroll view's own height is the largest
                // possible scrollY. For example, 5000 px of content in a 2000 px view gives 3000,
                // so scrolling to exactly 3000 sends event "6735".
                val view =
                    v!!.getChildAt(0)
                val diff =
                    view.measuredHeight - v.measuredHeight
                if (scrollY == diff) { //滑动到底部
                    BuryUtils.getInstance(this@LoadSuccessNewActivity.application)
                        .setBury("6735")
                }
            }
        })

    }

    //储存data
    fun saveBitmap(bitmapbefore: Bitmap, type: Int) {
        try {
            // The file name is built from the current time in milliseconds, so each save gets a
            // new name, such as PIC_1700000000000.jpg.
            val picName = "PIC_" + System.currentTimeMillis() + ".jpg"
            // The bitmap first goes through BitmapUtil.ScalingCompression with 2000, then FileUtil
            // writes the result. The returned file's path is what the QQ share reads.
            val imageFile = FileUtil.saveBitmap(
                BitmapUtil.ScalingCompression(
                    bitmapbefore,
                    2000
                ), picName
            )
            mImgPath = imageFile.path
            Log.e("mira", "图片路径:" + mImgPath)
            // type 1 shares the file through shareLocalPicToQQ and sends "1584" with i0 = "2"; any
            // other type uses shareLocalPicToQQKongjian with i0 = "3". Both paths call regQQ
            // first.
            if (type == 1) {
                var mThirdShareUtils = ThridShareUtils.getInstance(this)
                mThirdShareUtils.regQQ()
                mThirdShareUtils.shareLocalPicToQQ(mImgPath)
                var map = HashMap<String, String>()
                map["s0"] = "true"
                map["i0"] = "2"
                BuryUtils.getInstance(this).setOtherBury("1584", map)
                if (isMarketing) {
                    var map = HashMap<String, String>()
                    map["i0"] = "2"
                    BuryUtils.getInstance(this.application).setOtherBury("2579", map)
                }
            } else {
                var mThirdShareUtils = ThridShareUtils.getInstance(this)
                mThirdShareUtils.regQQ()
                mThirdShareUtils.shareLocalPicToQQKongjian(mImgPath)
                var map = HashMap<String, String>()
                map["s0"] = "true"
                map["i0"] = "3"
                BuryUtils.getInstance(this).setOtherBury("1584", map)
                if (isMarketing) {
                    var map = HashMap<String, String>()
                    map["i0"] = "3"
                    BuryUtils.getInstance(this.application).setOtherBury("2579", map)
                }
            }
        } catch (e: Exception) {

        }
    }

    /**
     * Fixed title passed to all four video share calls.
     */
    private var mShareTitle = "图怪兽"

    /**
     * Size from the "imgSize" extra, 0 by default. Image shares on every channel are refused with
     * a toast when it is at least 20 * 1024 * 1024 = 20,971,520.
     */
    private var mImgSize = 0
    private var mIsVideo = false
    private var mVideoUrl = ""
    /**
     * Taken as width divided by height: goPlayVideoMethod computes the height as screen width /
     * ratio, so the default 1.0 gives a square player.
     */
    private var mVideoRatio = 1.0

    //分享链接
    private var mShareLogo = ""

    /**
     * Nullable because it is read straight from the intent without a default.
     */
    private var origin: String? = ""

    private var contentId = ""

    private var keyWord = ""

    /**
     * The four share buttons set isShare and pass a channel mark to JudgeShareFun: 1 rl_weixin, 2
     * rl_pengyouquan, 3 rl_qq, 4 rl_kongjian.
     */
    override fun onClick(v: View) {
        when (v.id) {
            //回到顶部
            R.id.cardView -> {
                BuryUtils.getInstance(this@LoadSuccessNewActivity.application).setBury("6736")
                findViewById<CardView>(R.id.cardView).visibility = View.GONE
                // Hides the card right away instead of waiting for the scroll listener, then jumps
                // the scroll view to the top.
                my_nes.fullScroll(View.FOCUS_UP)
            }
            //播放视频
            R.id.iv_img -> {
                goPlayVideoMethod()

            }
            //播放视频
            R.id.iv_play -> {
                goPlayVideoMethod()
            }
            //返回
            R.id.iv_return_sd -> {
                // finish() does not stop this method, so the event calls below still run.
                finish()

                BuryUtils.getInstance(this).setBury("1583")
                if (isMarketing) {
                    BuryUtils.getInstance(this.application).setBury("2578")
                }
            }
            //点击进入双诞节活动页面
            R.id.iv_shuangdan -> {
                // Opens an ARouter route with "formPoint" set to the same value as the event sent
                // next.
                ARouter.getInstance().build("/view/mine/ActivityActivity")
                    .withString("formPoint", "3599")
                    .navigation()
                BuryUtils.getInstance(this).setBury("3599")
            }
            //问卷调查
            R.id.iv_tdiaoyan -> {
                BuryUtils.getInstance(this@LoadSuccessNewActivity.application).setBury("5121")
                // Opens a fixed survey page in the common H5 screen after sending event "5121".
                ARouter.getInstance().build("/view/H5CommonActivity")
                    .withString(
                        "url",
                        "https://www.wjx.cn/vj/maZ6Bpc.aspx"
                    )
                    .navigation()
            }
            R.id.rl_kongjian -> {
                isShare = true
                JudgeShareFun(4)
            }
            //点击 前往朋友圈
            R.id.rl_pengyouquan -> {
                isShare = true
                JudgeShareFun(2)
            }
            //点击 前往qq
            R.id.rl_qq -> {
                isShare = true
                JudgeShareFun(3)
            }
            //点击 前往微信
            R.id.rl_weixin -> {
                isShare = true
                JudgeShareFun(1)
            }
            //点击 返回首页
            R.id.tv_retrun_home -> {
                // Posts the refresh event before starting MainActivity, so any subscriber
                // registered for REFRESH_MY_FRAGMENT gets it first.
                var bean = RefreshMyFragmentBean()
                bean.tag = EventTag.REFRESH_MY_FRAGMENT
                EventBus.getDefault().post(bean)
                startActivity(Intent(this, MainActivity::class.java))
                BuryUtils.getInstance(this).setBury("1582")
                // Event "1585" marks leaving for home without having tapped any share button on
                // this screen.
                if (!isShare) {
                    BuryUtils.getInstance(this).setBury("1585")
                }
                finish()
            }
        }
    }

    //分享到空间
    internal fun showKongJianFun() {
        // Videos are shared by link and skip the size check, the permission check and any local
        // file; only images need a bitmap saved to storage.
        if (mIsVideo) {
            val mThirdShareUtils = ThridShareUtils.getInstance(this)
            mThirdShareUtils.regQQ()
            mThirdShareUtils.shareVideoToQQKongjian(
                mShareTitle,
                mShareLogo,
                mShareContent,
                mVideoUrl,
                mVideoUrl
            )
            var map = HashMap<String, String>()
            map["s0"] = "true"
            map["i0"] = "3"
            BuryUtils.getInstance(this).setOtherBury("1584", map)
            if (isMarketing) {
                var map = HashMap<String, String>()
                map["i0"] = "3"
                BuryUtils.getInstance(this.application).setOtherBury("2579", map)
            }
        } else {
            // The size check comes before the permission request, so an image that is too large
            // never triggers a permission prompt.
            if (mImgSize >= 20 * 1024 * 1024) {
                Toast.makeText(this, "图片过大,请使用手机相册中图片进行分享", Toast.LENGTH_SHORT).show()
            } else {
                // Without write permission this requests it with code 11 and stops.
                // onRequestPermissionsResult then finishes the rl_kongjian share if the user
                // grants it.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {//没有写入权限
                    Log.e("mira", "没有写入权限")
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        11
                    )
                } else {
                    Log.e("mira", "qq分享")
                    // Loads the image at mShareLogo as a bitmap; the share continues only inside
                    // onResourceReady, so nothing happens if the load fails.
                    Glide.with(applicationContext)
                        .asBitmap()
                        .load(mShareLogo)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                // Stops without sharing or any message when external storage is
                                // not mounted.
                                if (!Environment.getExternalStorageState()
                                        .equals(Environment.MEDIA_MOUNTED)
                                ) {
                                    return
                                }
                                // Disables the button for 2000 ms so repeated taps cannot start
                                // overlapping saves and shares.
                                findViewById<RelativeLayout>(R.id.rl_kongjian).isEnabled = false
                                Handler().postDelayed({
                                    findViewById<RelativeLayout>(R.id.rl_kongjian).isEnabled = true
                                }, 2000);
                                // type 2 selects the rl_kongjian path in saveBitmap, which also
                                // sends this channel's events.
                                saveBitmap(resource, 2)
                            }
                        })
                }
            }
        }
    }

    /**
     * 分享到QQ好友
     */
    internal fun showQQFun() {
        // Same flow as showKongJianFun, but with QQ-friend share calls, permission request code
        // 10, and event value i0 = "2".
        if (mIsVideo) {
            var mThirdShareUtils = ThridShareUtils.getInstance(this)
            mThirdShareUtils.regQQ()
            mThirdShareUtils.shareVideoToQQ(
                mShareTitle,
                mShareLogo,
                mShareContent,
                mVideoUrl,
                mVideoUrl
            )
            var map = HashMap<String, String>()
            map["s0"] = "true"
            map["i0"] = "2"
            BuryUtils.getInstance(this).setOtherBury("1584", map)
            if (isMarketing) {
                var map = HashMap<String, String>()
                map["i0"] = "2"
                BuryUtils.getInstance(this.application).setOtherBury("2579", map)
            }
        } else {
            // Too-large images get the toast and no event; the events for image shares are sent
            // from saveBitmap, only once a file has been written.
            if (mImgSize >= 20 * 1024 * 1024) {
                Toast.makeText(this, "图片过大,请使用手机相册中图片进行分享", Toast.LENGTH_SHORT).show()
            } else {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {//没有写入权限
                    Log.e("mira", "没有写入权限")
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        10
                    )
                } else {
                    Log.e("mira", "qq分享")
                    Glide.with(applicationContext)
                        .asBitmap()
                        .load(mShareLogo)
                        .into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                if (!Environment.getExternalStorageState()
                                        .equals(Environment.MEDIA_MOUNTED)
                                ) {
                                    return
                                }
                                // Disables rl_qq for 2000 ms, only after the bitmap has loaded and
                                // storage is available.
                                findViewById<RelativeLayout>(R.id.rl_qq).isEnabled = false
                                Handler().postDelayed({
                                    findViewById<RelativeLayout>(R.id.rl_qq).isEnabled = true
                                }, 2000);
                                saveBitmap(resource, 1)
                            }
                        })
                }
            }
        }
    }


    /**
     * Shares to rl_pengyouquan by network URL, so no permission or local file is needed. The event
     * with i0 = "1" is sent after the if/else, so it goes out even when the image was refused as
     * too large.
     */
    internal fun showPengYouQuanFun() {
        if (mIsVideo) {
            var mThirdShareUtils = ThridShareUtils.getInstance(this)
            mThirdShareUtils.regWeiXin()
            mThirdShareUtils.shareNetVideoToFriendCricle(
                mVideoUrl,
                mShareTitle,
                mShareContent,
                mShareLogo
            )
        } else {
            // The button is disabled for 2000 ms before the share call, blocking repeat taps while
            // the share starts.
            if (mImgSize >= 20 * 1024 * 1024) {
                Toast.makeText(this, "图片过大,请使用手机相册中图片进行分享", Toast.LENGTH_SHORT).show()
            } else {
                this@LoadSuccessNewActivity.findViewById<RelativeLayout>(R.id.rl_pengyouquan)
                    .isEnabled = false
                Handler().postDelayed({
                    findViewById<RelativeLayout>(R.id.rl_pengyouquan).isEnabled = true
                }, 2000);
                var mThirdShareUtils = ThridShareUtils.getInstance(this)
                mThirdShareUtils.regWeiXin()
                // Passes the remote image URL itself; no bitmap is loaded or saved on this path.
                mThirdShareUtils.shareWangLuoPicToFriendCricle(mShareLogo)

            }
        }
        var map = HashMap<String, String>()
        map["s0"] = "true"
        map["i0"] = "1"
        BuryUtils.getInstance(this).setOtherBury("1584", map)
        if (isMarketing) {
            var map = HashMap<String, String>()
            map["i0"] = "1"
            BuryUtils.getInstance(this.application).setOtherBury("2579", map)
        }
    }

    /**
     * Same shape as showPengYouQuanFun: the video branch shares by link, the image branch shares
     * via shareWangLuoPicToWeiXinXiaochengXu using contentId, the image URL and origin, and the
     * event (i0 = "0") is sent whatever branch ran.
     */
    internal fun showWeixinContentFun() {
        if (mIsVideo) {
            var mThirdShareUtils = ThridShareUtils.getInstance(this)
            mThirdShareUtils.regWeiXin()
            mThirdShareUtils.shareNetVideoToWeiXin(
                mVideoUrl,
                mShareTitle,
                mShareContent,
                mShareLogo
            )
        } else
            if (mImgSize >= 20 * 1024 * 1024) {
                Toast.makeText(this, "图片过大,请使用手机相册中图片进行分享", Toast.LENGTH_SHORT).show()
            } else {
                this@LoadSuccessNewActivity.findViewById<RelativeLayout>(R.id.rl_weixin).isEnabled =
                    false
                Handler().postDelayed({
                    findViewById<RelativeLayout>(R.id.rl_weixin).isEnabled = true
                }, 2000);
                // contentId is "" and origin may be null when their extras were absent; both are
                // passed through unchanged.
                var mThirdShareUtils = ThridShareUtils.getInstance(this)
                mThirdShareUtils.regWeiXin()

                // 微信小程序
                mThirdShareUtils.shareWangLuoPicToWeiXinXiaochengXu(
                    contentId,
                    mShareLogo,
                    origin
                )
            }
        var map = HashMap<String, String>()
        map["s0"] = "true"
        map["i0"] = "0"
        BuryUtils.getInstance(this).setOtherBury("1584", map)
        if (isMarketing) {
            var map = HashMap<String, String>()
            map["i0"] = "0"
            BuryUtils.getInstance(this.application).setOtherBury("2579", map)
        }
    }

    /**
     * Resumes the image share that was waiting on write permission: code 10 goes on to saveBitmap
     * type 1 (rl_qq) and code 11 to type 2 (rl_kongjian). The size check already passed before the
     * request.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // An empty grantResults (the request was interrupted) is treated like a denial and
            // shows the toast.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Glide.with(applicationContext)
                    .asBitmap()
                    .load(mShareLogo)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (!Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED)
                            ) {
                                return
                            }
                            this@LoadSuccessNewActivity.saveBitmap(resource, 1)
                        }
                    })
            } else {
                Toast.makeText(this.applicationContext, "请通过权限才可分享", Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (requestCode == 11) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Glide.with(applicationContext)
                    .asBitmap()
                    .load(mShareLogo)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            if (!Environment.getExternalStorageState()
                                    .equals(Environment.MEDIA_MOUNTED)
                            ) {
                                return
                            }
                            this@LoadSuccessNewActivity.saveBitmap(resource, 2)
                        }
                    })
            } else {
                Toast.makeText(this.applicationContext, "请通过权限才可分享", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }

    /**
     * Share gate: a user who is not logged in is sent to LoginActivity and this tap shares
     * nothing, so the user must tap again afterwards. A logged-in user triggers a bind-phone
     * check, and only a bound phone reaches the channel method.
     */
    private fun JudgeShareFun(mark: Int) {
        if (!SpUtil.getLoginStat(this@LoadSuccessNewActivity)) {
            val intent =
                Intent(this@LoadSuccessNewActivity, LoginActivity::class.java)
            intent.putExtra("isFinish", true)
            startActivity(intent)
        } else {
            ApiNewMethods.instance
                    .getBindPhoneInfo(object : BaseNewObserver<PhoneBean>(mDisposables) {
                        override fun doOnNext(t: PhoneBean) {
                            // An unbound phone shows the binding dialog instead of sharing; the
                            // tap does not resume by itself after binding.
                            if (!t.isBind) {
                                showBindPhone()
                            } else {
                                // Any mark other than 1, 2 or 3 falls to the rl_kongjian share;
                                // onClick passes 4 for it.
                                when (mark) {
                                    1 -> {
                                        showWeixinContentFun()
                                    }
                                    2 -> {
                                        showPengYouQuanFun()
                                    }
                                    3 -> {
                                        showQQFun()
                                    }
                                    else -> {
                                        showKongJianFun()
                                    }
                                }
                            }
                        }

                        override fun doOnError(e: Throwable) {
                        }

                    })
        }
    }


    /**
     * Confirming the dialog opens ThridBindActivity with the app's saved login info and flags
     * marking this as a binding request, not one caused by a download limit.
     */
    internal fun showBindPhone() {
        //绑定手机号提示弹框
        ShowDialog.showBindPhoneDialog(this, "请绑定手机号",
            "根据国家相关法律法规，分享作品时必须 绑定手机号码进行实名制验证。是否前往 绑定？",
            "去绑定",
            "知道了",
            object : OnclickCallBack {
                override fun onItemClick(any: Any?) {
                    val bean = App.getApp().infoSave
                    val intent = Intent(
                        this@LoadSuccessNewActivity,
                        ThridBindActivity::class.java
                    )
                    intent.putExtra("bean", bean)
                    intent.putExtra("isFinish", true)
                    intent.putExtra("isMain", true)
                    intent.putExtra("downLimit", false)   //是否为下载限制的
                    intent.putExtra("isBind", true)
                    startActivity(intent)
                }

            })
    }

    /**
     * 点击播放视频
     */
    private fun goPlayVideoMethod() {
        // For images this does nothing, which is why taps on the image preview have no effect.
        if (mIsVideo) {
            var screenWidth = ScreenUtils.getScreenWidth(this)
            // Player height follows the video's ratio. For example, a 1080 px screen with ratio
            // 1.5 gives 1080 / 1.5 = 720, passed as an Int.
            var screenHeight = screenWidth / mVideoRatio
            var intent = Intent(
                this,
                VideoPreviewLoadSuccessActivity::class.java
            )
            intent.putExtra("width", screenWidth)
            intent.putExtra("height", screenHeight.toInt())
            intent.putExtra("url", mVideoUrl)
            startActivity(intent)
            BuryUtils.getInstance(this).setBury("3571")
        }
    }

    /**
     * Requests the survey entry again on every resume so the stored flags stay current. This path
     * can only hide the survey icon, never show it or open the questionnaire dialog.
     */
    override fun onResume() {
        super.onResume()
        ApiNewMethods.instance
                .requestNetSurveyEntry(object : BaseNewObserver<SurveyEntryBean>(mDisposables) {
                    override fun doOnNext(bean: SurveyEntryBean) {
                        SpUtil.putBoolean(
                            this@LoadSuccessNewActivity.application,
                            "isShowWenJuan",
                            bean.isPicEditorQShow
                        )
                        LogUtils.e("isPicEditorQShow:" + bean.isPicEditorQShow.toString())
                        // Only hides the icon when the server turns it off; showing it is left to
                        // the request made from initData.
                        if (!bean.isPsqShow) {
                            findViewById<ImageView>(R.id.iv_tdiaoyan).visibility = View.GONE
                        }
                        if (bean.isSourceQShow) {
                            SpUtil.putBoolean(
                                this@LoadSuccessNewActivity.application,
                                "scoreQShow",
                                true
                            )
                        } else {
                            SpUtil.putBoolean(
                                this@LoadSuccessNewActivity.application,
                                "scoreQShow",
                                false
                            )
                        }
                    }

                    override fun doOnError(e: Throwable) {
                    }

                })
    }

}
