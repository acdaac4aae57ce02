/*
 * Runs the settings screen. It shows the cache size, offers confirmation popups for clearing the
 * cache and for logging out, and routes rows to other screens. assignViews inflates both popup
 * views once and wires their buttons. initEverntMethod wires the main rows, and a single onClick
 * dispatches every tap by view id. The field s holds the cache size measured in initData, and the
 * clear-cache toast reports it. Logging out clears the "config" preferences, fetches visitor
 * credentials and stores them, posts a refresh event, and then opens LoginActivity with request
 * code 102. A result code of 2 for that request closes this screen.
 */
package com.daltarel.activity.setting

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_REFRESH_EXIT_LOGIN
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.my.UserAllBindAcitivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.bean.LoginInfoSaveBean
import com.daltarel.common.bean.YoukeLoginBeanNew
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.DataCleanManager
import com.daltarel.common.utils.FileUtil
import com.daltarel.common.utils.PathUtils
import com.daltarel.common.utils.PopuWindowUtils
import com.daltarel.common.utils.RandomUtils
import com.daltarel.common.utils.SpUtil
import com.daltarel.content.HttpHeadUtils
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.selectPhoto.utils.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own View.OnClickListener, so taps on the main layout and on both inflated popup
 * views all arrive in onClick and are told apart only by view id.
 */
class SettingNewActivity : BaseActivity(), View.OnClickListener {

    private var mPopuClerView: View? = null
    /**
     * Stays null until the first tap on rl_clear creates it, which is why every dismiss path
     * checks it for null first.
     */
    private var mInstanceCler: PopuWindowUtils? = null
    private var mTvCancelClerPopu: View? = null
    private var mTvOkClerPopu: View? = null

    /**
     * Stays null until the first tap on tv_exit, and is guarded the same way as mInstanceCler.
     */
    private var mInstanceExit: PopuWindowUtils? = null
    private var mPopuExitView: View? = null
    private var mTvCancelExitPopu: View? = null
    private var mTvOkExitPopu: View? = null
    /**
     * Holds the formatted cache size from initData. It is never recomputed after a clear, so the
     * toast always reports the size measured when the screen opened.
     */
    private var s: String? = null

    override fun initData() {
        setStatusBarColor(resources.getColor(R.color.white))
        s = calculateCacheSize()
        val quanxian = findViewById<TextView>(R.id.tv_huncun_num)
        quanxian.setText(s + "")

        findViewById<RelativeLayout>(R.id.rl_notif).setOnClickListener(this)
        //代金券
        findViewById<RelativeLayout>(R.id.rl_ticket).setOnClickListener {
            // Reads the app-wide login flag, while assignViews decides row visibility from
            // SpUtil.getLoginStat.
            if (App.app.loginStat) {
                BuryUtils.getInstance(this).setBury("3883")
                ARouter.getInstance().build("/view/mine/GetTicketActivity").navigation()
            } else {
                val intent = android.content.Intent(this, LoginActivity::class.java)
                intent.putExtra("isFinish", false)
                startActivity(intent)
            }
        }
    }

    /**
     * Adds PathUtils.getCacheSize() to the length of Glide's photo cache directory. Only a
     * positive total is formatted; for example, 0 + 0 keeps the plain R.string.kb text, and 512 +
     * 0 goes through FileUtil.formatFileSize.
     */
    private fun calculateCacheSize(): String {
        // This starting value is always replaced by the sum below.
        var cacheSize=0L
        var cSize = getString(R.string.kb);
        val parentDir = com.bumptech.glide.Glide.getPhotoCacheDir(this)
        val cacheSize1 = PathUtils.getCacheSize()
        val folderLength = PathUtils.getFolderLength(parentDir)
        cacheSize =cacheSize1+folderLength
        if (cacheSize > 0) {
            cSize = FileUtil.formatFileSize(cacheSize);
        }
        return cSize
    }

    override fun initView() {
        assignViews()
        initEverntMethod()
        // Sends tracking code 1369 when the screen opens; rl_clear sends the same code again.
        BuryUtils.getInstance(this).setBury("1369")
    }

    private fun initEverntMethod() {
        findViewById<RelativeLayout>(R.id.rl_deal).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_clear).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_return).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_changge_zhanghao).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_exit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.rl_user_setting).setOnClickListener(this)
    }

    private fun assignViews() {
        // Each popup layout is inflated once with no parent, and that same View is handed to the
        // popup every time it is shown.
        mPopuExitView = LayoutInflater.from(application).inflate(R.layout.popu_exit_login_layout, null)
        mTvCancelExitPopu = mPopuExitView!!.findViewById(R.id.tv_cancel_exit)
        mTvOkExitPopu = mPopuExitView!!.findViewById(R.id.tv_ok_exit)
        // Both popup layouts contain an rl_cancel id, so each one is looked up inside its own
        // inflated view and gets its own dismiss handler.
        var exitCancel = mPopuExitView!!.findViewById<View>(R.id.rl_cancel)

        mTvCancelExitPopu!!.setOnClickListener(this)
        mTvOkExitPopu!!.setOnClickListener(this)
        exitCancel.setOnClickListener {
            if (mInstanceExit != null) {
                mInstanceExit!!.dismiss()
            }
        }

        mPopuClerView = LayoutInflater.from(application).inflate(R.layout.popu_clear_huancun_layout, null)
        mTvCancelClerPopu = mPopuClerView!!.findViewById(R.id.tv_cancel_cler)
        mTvOkClerPopu = mPopuClerView!!.findViewById(R.id.tv_ok_cler)
        var exitCancel2 = mPopuClerView!!.findViewById<View>(R.id.rl_cancel)

        mTvCancelClerPopu!!.setOnClickListener(this)
        mTvOkClerPopu!!.setOnClickListener(this)
        exitCancel2.setOnClickListener {
            if (mInstanceCler != null) {
                mInstanceCler!!.dismiss()
            }
        }
        //判断登录状态
        val loginStat = SpUtil.getLoginStat(this)
        val tag = "tian"
        Log.e(tag, "登录状态:" + loginStat)
        if (loginStat) {
            findViewById<TextView>(R.id.tv_changge_zhanghao).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_exit).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_user_setting).visibility = View.VISIBLE

        } else {
            findViewById<TextView>(R.id.tv_changge_zhanghao).visibility = View.GONE
            findViewById<TextView>(R.id.tv_exit).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_user_setting).visibility = View.GONE
        }
    }

    /**
     * Asks for visitor credentials after logout. The string to sign joins the method, the path and
     * the query; for nonce N and time T it is
     * GET/v4/visitor/userInfo?accessToken=&nonce=N&timestamp=T, which is then HMAC-SHA1 signed.
     */
    private fun requetNetYouKeLogin() {
        val map = HashMap<String, String>()
        val suiji = RandomUtils.getSuiji()
        // Time is in seconds, and the same value goes into both the signed string and the
        // timestamp entry, so the two always match.
        val currentTimeMillis = System.currentTimeMillis() / 1000
        val requestUrl = "GET" + "/v4/visitor/userInfo" +
                "?accessToken=" + "" +
                "&nonce=" + suiji +
                "&timestamp=" + currentTimeMillis
        val sign = StringUtils.hmacSha1(requestUrl)

        // authKey is sent empty, in the same way as the empty accessToken in the signed string.
        map.put("authKey", "")
        map.put("nonce", suiji)
        map.put("timestamp", currentTimeMillis.toString() + "")
        map.put("sign", sign)
        map.put("platform", "pic")
        val qudao = HttpHeadUtils.getQuDaoId(this)
        map.put("userSource", qudao)
        val appVersionName = App.app.appVersionName
        map.put("appVersion", appVersionName)

        // The observer is registered with mDisposables, so the request is tied to this activity's
        // disposable set.
        ApiNewMethods.instance.requsetNetYoukeLogin(map,object : BaseNewObserver<YoukeLoginBeanNew>(mDisposables) {
            override fun doOnNext(bean: YoukeLoginBeanNew) {
                // Copies the visitor's key, token, avatar, id and name into a LoginInfoSaveBean
                // with is_login false, then saves it as userInfo with IsLogin false.
                try {
                    val auth_key = bean.getAuthKey()
                    val accessToken = bean.getAccessToken()
                    val avatar = bean.getAvatar()
                    val id = bean.getId()
                    val nickname = bean.getUsername()

                    val infoSaveBean = LoginInfoSaveBean()
                    infoSaveBean.setAuth_key(auth_key)
                    infoSaveBean.setAccess_token(accessToken)
                    infoSaveBean.setAvatar(avatar)
                    infoSaveBean.setId(id)
                    infoSaveBean.setIs_login(false)
                    infoSaveBean.setUsername(nickname)

                    SpUtil.putBoolean(application, "IsLogin", false)
                    SpUtil.putObject(application, "userInfo", infoSaveBean)//保存登录信息

                    // Posts EVENT_REFRESH_EXIT_LOGIN on the default EventBus so that subscribers
                    // can refresh for the logged-out state.
                    val eventBean = MyMessageEvent()
                    eventBean.tag = EVENT_REFRESH_EXIT_LOGIN
                    EventBus.getDefault().post(eventBean)

                    val intent = Intent(this@SettingNewActivity, LoginActivity::class.java)
                    intent.putExtra("isFinish", true)
                    // Request code 102 is the one onActivityResult checks to decide whether to
                    // close this screen.
                    startActivityForResult(intent, 102)

                    BuryUtils.getInstance(this@SettingNewActivity).setBury("1545");
                } catch (e: Exception) {
                    Log.e("tian", "游客登录erro:" + e.message)
                }
            }
            // A network error is also only logged. The preferences cleared in tv_ok_exit are not
            // restored.
            override fun doOnError(e: Throwable) {
                Log.e("tian", "游客登录onError" + e.message)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen closes only for request 102 with result code 2; any other result leaves
        // settings open.
        if (requestCode == 102 && resultCode == 2) {
            finish()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_return -> finish()

            R.id.tv_cancel_exit -> {
                if (mInstanceExit != null) {
                    mInstanceExit!!.dismiss()
                }
            }
            // Dismisses the popup, clears the "config" preferences, and then requests visitor
            // login, in that order.
            R.id.tv_ok_exit -> {
                if (mInstanceExit != null) {
                    mInstanceExit!!.dismiss()
                }
                val sp = getSharedPreferences("config", Context.MODE_PRIVATE)
                // commit writes synchronously, so the preferences are cleared before the visitor
                // request is built.
                sp.edit().clear().commit()
                //游客登录
                requetNetYouKeLogin()
            }

            R.id.tv_cancel_cler -> {
                if (mInstanceCler != null) {
                    mInstanceCler!!.dismiss()
                }

            }
            R.id.tv_ok_cler -> {
                if (mInstanceCler != null) {
                    mInstanceCler!!.dismiss()
                }
                val context = applicationContext
                // The toast reports s, the size measured in initData, rather than the amount that
                // was actually deleted.
                Toast.makeText(context, "一共清理了" + s, Toast.LENGTH_SHORT).show()
                DataCleanManager.cleanInternalCache(this)
                val quanxian = findViewById<TextView>(R.id.tv_huncun_num)
                // After cleaning, the label is set to the literal "0MB" and not measured again.
                quanxian.setText("0MB")
            }
            R.id.rl_clear -> {
                BuryUtils.getInstance(this).setBury("1369")
                // The first tap creates the popup helper and shows the popup. Later taps reuse it
                // through showAtLocation, and only while the popup is hidden, so repeated taps do
                // not show it twice.
                if (mInstanceCler == null || mInstanceCler!!.popuWindow == null) {
                    mInstanceCler = PopuWindowUtils.getInstance(this)
                    mInstanceCler!!.showPopuWindow(this, mPopuClerView, findViewById<View>(R.id.ll_settting), Gravity.CENTER_VERTICAL, -1, -2)
                } else if (!mInstanceCler!!.popuWindow.isShowing) {
                    mInstanceCler!!.showAtLocation(this, mPopuClerView, findViewById<View>(R.id.ll_settting), Gravity.CENTER_VERTICAL, -1, -2)
                }
            }
            R.id.tv_exit -> {
                // Follows the same create-then-reuse pattern as rl_clear, but for the logout
                // popup, and sends no tracking code.
                if (mInstanceExit == null || mInstanceExit!!.popuWindow == null) {
                    mInstanceExit = PopuWindowUtils.getInstance(this)
                    mInstanceExit!!.showPopuWindow(this, mPopuExitView, findViewById<View>(R.id.ll_settting), Gravity.CENTER_VERTICAL, -1, -2)
                } else if (!mInstanceExit!!.popuWindow.isShowing) {
                    mInstanceExit!!.showAtLocation(this, mPopuExitView, findViewById<View>(R.id.ll_settting), Gravity.CENTER_VERTICAL, -1, -2)
                }

            }
            // Switching account clears the "config" preferences and opens LoginActivity with an
            // empty phoneNum and request 102. No visitor credentials are fetched and no event is
            // posted.
            R.id.tv_changge_zhanghao -> {
                val context = this@SettingNewActivity
                val sp = getSharedPreferences("config", Context.MODE_PRIVATE)
                sp.edit().clear().commit()

                val intent = android.content.Intent(context, LoginActivity::class.java)
                intent.putExtra("phoneNum", "")
                intent.putExtra("isFinish", true)
                startActivityForResult(intent, 102)

                BuryUtils.getInstance(context).setBury("1543");
            }

            // The notification and agreement rows route by ARouter path, while the user-setting
            // row starts UserAllBindAcitivity directly.
            R.id.rl_notif -> ARouter.getInstance().build("/view/mine/NotificationManagerActivity").navigation()
            R.id.rl_deal -> ARouter.getInstance().build("/view/mine/dealActivity").navigation()
            R.id.rl_user_setting -> startActivity(Intent(this, UserAllBindAcitivity::class.java))

        }
    }

    /**
     * Supplies the layout for BaseActivity; the ids looked up above, including ll_settting, which
     * anchors the popups, must exist in it.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_setting_new
    }
}
