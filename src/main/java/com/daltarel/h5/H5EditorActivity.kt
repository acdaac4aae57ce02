/*
 * Previews an H5 template in a web view, lets the user change its page settings, and publishes it.
 * On start, initData reads the template id and title from the intent and calls getShareLink. The
 * HTML in the JSON response is then loaded into the web view. The settings button opens another
 * screen with request 130, and its result rewrites pageType, isAuto, isLoop and isPageNum, then
 * reloads the preview with isUpdate set. Publishing first checks the remaining publish count, then
 * saves through publish, then opens the share screen with request 129. An OK result from the share
 * screen closes this activity.
 */
package com.daltarel.h5

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.my.NewRechargeCenterActivity
import com.daltarel.activity.my.ShareH5DialogActivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.dialog.H5DownDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.ShareLinkBean
import com.daltarel.common.newNetWork.bean.publishNumBean
import com.daltarel.common.newNetWork.bean.saveH5TmplBean
import com.daltarel.common.utils.LogE
import com.daltarel.h5.webview.BaseWebView
import com.daltarel.netApi.ApiMethods
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_h5_editor.*

class H5EditorActivity : BaseActivity(), View.OnClickListener {


    // Taken from the container view in initView, so it stays null until that runs, and each use
    // goes through a safe call.
    private var mWebView: BaseWebView? = null
    // pageType and the three flags below are the template settings. doSetting and publish read
    // them, and only a request 130 result in onActivityResult overwrites them.
    var pageType = ""
    var isLoop = true
    var isPageNum = true

    //外部跳进来的东西
    var type: String? = ""
    var title: String? = ""
    var utid: String? = ""
    var picPreview: String? = ""

    //外部跳进来的东西


    override fun getLayoutId(): Int {
        return R.layout.activity_h5_editor
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun initData() {
        BuryUtils.getInstance(this).setBury("3644")
        // The extras go through toString(), so an absent extra arrives as a non-null string, and
        // the utid!! below does not throw.
        type = intent.getStringExtra(TYPE).toString()
        title = intent.getStringExtra(H5_TITLE).toString()
        utid = intent.getStringExtra(UTID).toString()
        picPreview = intent.getStringExtra(PIC_PREVIEW).toString()
        bar_title.text = title

        showLoading("预览加载中,请耐心等待")
        // The first preview request sends only utid, with an empty flag map, unlike the reload
        // after settings.
        val params: HashMap<String, String> = LinkedHashMap()
        params["utid"] = utid!!
        val isPublishParam: HashMap<String, Boolean> = LinkedHashMap()
        getShareLink(params, isPublishParam)
    }

    override fun initView() {
        setStatusBarColor(0, true)
        mWebView = mWebViewContainer.webView
        mWebViewContainer.titlebar.visibility = View.GONE

        img_back.setOnClickListener(this)
        iv_setting.setOnClickListener(this)
        tv_publish_do.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        when {
            v === img_back -> {
                // The web view is destroyed before finish, so nothing keeps running in it while
                // the activity closes.
                mWebView?.destroy()
                finish()
            }
            v === iv_setting -> {
                // A type of "7" only shows a toast and never opens the settings screen.
                if (type == "7") {
                    showToast("长页H5模板无法设置")
                } else {
                    doSetting()
                }
            }
            v === tv_publish_do -> {
                getPublishNum()
            }
        }

    }

    private fun doSetting() {
        // Passes the current settings so the settings screen starts from them. Request code 130 is
        // the one onActivityResult matches to apply the returned values.
        ARouter.getInstance().build("/view/mine/H5EditActivity")
            .withString("pageType", pageType)
            .withBoolean("isAuto", isAuto)
            .withBoolean("isLoop", isLoop)
            .withBoolean("isPageNum", isPageNum)
            .navigation(this@H5EditorActivity, 130)
    }

    //获取发布次数
    fun getPublishNum() {
        ApiNewMethods.instance
            .getPublishNum(object : BaseNewObserver<publishNumBean>(mDisposables) {
                override fun doOnNext(t: publishNumBean) {

                    // A count above zero goes to the consume dialog, for example publishCnt 3
                    // calls showConsume(3). A count of zero or below goes to the upgrade dialog
                    // instead.
                    if (t.publishCnt > 0) {
                        BuryUtils.getInstance(this@H5EditorActivity).setBury("3647")
                        showConsume(t.publishCnt)
                    } else {
                        BuryUtils.getInstance(this@H5EditorActivity).setBury("3650")
                        showRecharge(t.publishCnt)
                    }

                }

                // A failed count request shows nothing, so tapping publish then has no visible
                // effect.
                override fun doOnError(e: Throwable) {

                }
            })
    }

    private fun showRecharge(num: Int) {
        H5DownDialog.showNoCanDialog(
            this,
            "您的发布次数不足\n升级VIP后即可完成发布",
            num,
            1,
            "立即升级",
            "取消",
            { any: Any? ->
                BuryUtils.getInstance(this@H5EditorActivity).setBury("3652")
                // Only the confirm callback opens the recharge screen, and this activity stays
                // open behind it.
                val intent = Intent(this@H5EditorActivity, NewRechargeCenterActivity::class.java)
                startActivity(intent)
                return@showNoCanDialog
            })
    }

    private fun showConsume(num: Int) {
        H5DownDialog.showCanDialog(
            this,
            "H5发布也会消耗每日次数",
            num,
            1,
            "确定",
            "取消",
            { any: Any? ->
                showLoading("发布中...")

                BuryUtils.getInstance(this@H5EditorActivity).setBury("3649")

                // isPublish and isUpdate are both true here. The reload after settings sends
                // isUpdate but no isPublish.
                publish(true, true)
                return@showCanDialog
            })
    }

    fun publish(isPublish: Boolean, isUpdate: Boolean) {
        // Strings and booleans travel in two separate maps. The boolean map carries the publish
        // and update switches together with the current settings.
        val params: HashMap<String, String> = HashMap()
        params["utid"] = utid.toString()
        params["pageType"] = pageType
        val isPublishParam: HashMap<String, Boolean> = HashMap()
        isPublishParam["isUpdate"] = isUpdate
        isPublishParam["isPublish"] = isPublish

        isPublishParam["isAuto"] = isAuto
        isPublishParam["isLoop"] = isLoop
        isPublishParam["isPageNum"] = isPageNum
        ApiNewMethods.instance.saveH5Tmpl(
            params,
            isPublishParam,
            object : BaseNewObserver<saveH5TmplBean>(mDisposables) {
                override fun doOnNext(t: saveH5TmplBean) {
                    closeLoading()
                    // Loading is closed before the share screen opens, so the spinner does not
                    // stay over it.
                    doPublish(t)

                }

                override fun doOnError(e: Throwable) {
                    showToast("发布失败，请重新再试")
                    closeLoading()
                }
            })
    }

    private fun doPublish(bean: saveH5TmplBean) {
        BuryUtils.getInstance(this@H5EditorActivity).setBury("3645")
        val messageMap = linkedMapOf<String, String>()
        // Key s0 carries the same id that was just logged by setBury.
        messageMap["s0"] = "3645"
        BuryUtils.getInstance(this@H5EditorActivity).setOtherBury("3646", messageMap)
        val intent = Intent(this@H5EditorActivity, ShareH5DialogActivity::class.java)
        if (bean != null) {
            intent.putExtra("title", bean.title)
            intent.putExtra("imgUrl", bean.cover)
            intent.putExtra("content", bean.desc)
            intent.putExtra("temId", bean.utid)
            // A null or empty share link is sent as an empty string, so the share screen always
            // receives the shareUrl extra.
            if (!TextUtils.isEmpty(bean.shareLink)) {
                intent.putExtra("shareUrl", bean.shareLink)
            } else {
                intent.putExtra("shareUrl", "")
            }

            // Request code 129 makes an OK result finish this activity in onActivityResult.
            startActivityForResult(intent, 129)

        }
    }

    //获取分享参数
    fun getShareLink(H5mapInt: HashMap<String, String>, H5map: HashMap<String, Boolean>) {

        // Used both for the first preview and for the reload after settings. The response arrives
        // as a raw string and is parsed here rather than by the observer.
        ApiMethods.instance.getShareLink(H5mapInt, H5map, object : BaseObserver<String>(mDisposables) {
            override fun doOnNext(t: String) {
                LogE(msg = t)
                closeLoading()
                try {
                    // A parse error or a missing data field is caught and ignored, so loading is
                    // already closed and the page simply stays as it was.
                    val bean = Gson().fromJson(t, ShareLinkBean::class.java)
                    mWebView?.settings?.defaultTextEncodingName = "utf-8"
                    // The HTML is given this base URL so its relative links resolve against that
                    // host. The null history URL leaves no separate entry for going back.
                    mWebView?.loadDataWithBaseURL(
                        "https://editor.example/",
                        bean.data.html,
                        "text/html",
                        "utf-8",
                        null
                    )

                } catch (e: Exception) {
                }


            }

            override fun doOnError(e: Throwable) {
                closeLoading()
                showToast("合成失败，请重新再试")
            }

        }
        )

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogE(msg = "jp-----------------requestCode-------------->>>>" + requestCode)
        if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            showLoading("预览加载中,请耐心等待")

            // If the settings screen returns no pageType, toString() turns the null into a string
            // that is then sent to the server.
            pageType = data?.getStringExtra("pageType").toString()

            isAuto = data?.getBooleanExtra("isAuto", false)!!
            isLoop = data?.getBooleanExtra("isLoop", false)!!

            isPageNum = data?.getBooleanExtra("isPageNum", false)!!

            // After new settings the preview is rebuilt with isUpdate true and the new flags. The
            // flags are kept in fields so a later publish sends the same values.
            val params: HashMap<String, String> = LinkedHashMap()
            params["utid"] = utid!!
            params["pageType"] = pageType
            val isPublishParam: HashMap<String, Boolean> = LinkedHashMap()
            isPublishParam["isUpdate"] = true
            isPublishParam["isAuto"] = isAuto
            isPublishParam["isLoop"] = isLoop
            isPublishParam["isPageNum"] = isPageNum
            getShareLink(params, isPublishParam)

        } else if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            showToast("发布成功了哦~")
            // After a successful share the web view is destroyed and the editor closes, so the
            // user returns to the previous screen.
            mWebView?.destroy()
            finish()
        }


    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The web view is destroyed on the back key, before the default handling, which
            // normally finishes the activity.
            mWebView?.destroy()
        }
        return super.onKeyDown(keyCode, event)
    }


    // Intent extra keys that callers must use. They are var, so any code can reassign them.
    companion object {
        var H5_URL = "H5_URL"


        var H5_TITLE = "H5_TITLE"

        /**
         * The value uses mixed case, and the sender must use the constant rather than retype the
         * key.
         */
        var PIC_PREVIEW = "PiC_PREVIEW"


        var TYPE = "TYPE"
        var UTID = "UTID"


    }


    // Default false until a settings result sets it. It is sent with the other flags in doSetting,
    // publish and the preview reload.
    var isAuto: Boolean = false


}
