/*
 * Abstract base activity that locks portrait mode, drops the title bar, optionally lays out
 * fullscreen, sets the subclass layout and status bar, registers with AppManager, then runs
 * initView and initData last. Push start and EventBus registration happen only when the stored
 * agreement flag equals "1". Subclasses add Rx subscriptions to mDisposables, which onDestroy
 * disposes after it closes the loading prompt and leaves AppManager. tel places a call, first
 * explaining and requesting the call permission when it is not yet granted.
 */
package com.daltarel.common.base

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.R
import com.daltarel.common.dialog.ProgressDialog
import com.daltarel.common.dialog.TipsDialog
import com.daltarel.common.iinterface.ActivityIInit
import com.daltarel.common.utils.AppManager
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.StatusBarUtils
import com.daltarel.common.utils.ToastUtil
import com.jaeger.library.StatusBarUtil
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import com.umeng.message.PushAgent

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import me.leefeng.promptlibrary.PromptDialog

import org.greenrobot.eventbus.EventBus

abstract class BaseActivity : AppCompatActivity(), ActivityIInit {
    /**
     * Taken from the runtime subclass, so each screen logs under its own class name.
     */
    val TAG = javaClass.simpleName
    private var mTipsDialog: TipsDialog? = null
    @JvmField
    var mDisposables: MutableList<Disposable> = mutableListOf()
    private var promptDialog: PromptDialog? = null
    private var dialog: AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        // Must run before setMainContentLayout, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        if (isFullScreen()) {
            val decorView: View = window.decorView
            // Lets content draw under the status bar while keeping insets stable; applied only
            // when a subclass overrides isFullScreen to true.
            val option = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.setSystemUiVisibility(option)
        }
        setMainContentLayout()
        setStatusBarColor()
        AppManager.appManager.addActivity(this)

        val preferencesUtils = getSharedPreferences("no_config", MODE_PRIVATE)
        // A missing or null value becomes "", so only an exact "1" enables the block below.
        val text = preferencesUtils.getString("xieyi", "") ?: ""

        // 仅在同意协议后启用推送统计和事件总线
        if (text == "1") {
            LogUtils.e("走了--->baseactivity")
            PushAgent.getInstance(this).onAppStart()
            if (isRegisterEvent()) {
                EventBus.getDefault().register(this)
            }
        }

        // Fills ARouter-injected fields from the launching intent; it runs before initView and
        // initData so both can read them.
        ARouter.getInstance().inject(this)
        promptDialog = PromptDialog(this)
        dialog = ProgressDialog.showLoading(this, "加载中")
        initView()
        initData()
    }

    /**
     * Default sets the layout from getLayoutId(); subclasses can override it to build content
     * another way.
     */
    protected open fun setMainContentLayout() = setContentView(getLayoutId())

    /**
     * 设置状态栏颜色
     * @param color 状态栏颜色
     */
    open fun setStatusBarColor(
        color: Int = resources.getColor(R.color.transparent),
        isLightModel: Boolean = true
    ) {
        // With the defaults, the bar is set to the transparent color resource and isLightModel
        // true is passed on for the text color.
        StatusBarUtil.setColor(this, color, 0)
        StatusBarUtils.setStatusBarTextColor(this, isLightModel)
    }

    /**
     * 显示或影藏View
     *
     * @param view
     * @param flag
     */
    private fun showOrHideView(view: View?, flag: Boolean) {
        if (flag) {
            // The !! throws NullPointerException for a null view; GONE also frees the view's
            // layout space, unlike INVISIBLE.
            view!!.visibility = View.VISIBLE
        } else {
            view!!.visibility = View.GONE
        }
    }

    open fun showToast(msg: String) {
        ToastUtil.showTextToast(this, msg)
    }

    fun showLoading(str: String) {
        // The safe call makes this a no-op until onCreate has created promptDialog.
        promptDialog?.showLoading(str, false)
    }

    fun closeLoading() {
        promptDialog?.dismiss()
    }

    fun closeLoadingTwo() {
        // Same as closeLoading but calls the library's dismissImmediately instead of dismiss.
        promptDialog?.dismissImmediately()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the prompt, leaves AppManager, disposes subscriptions, then unregisters EventBus
        // if isRegisterEvent is true.
        closeLoading()
        AppManager.appManagerSyn.removeActivity(this)
        cancelNet()
        if (isRegisterEvent()) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * 取消所有网络请求
     */
    private fun cancelNet() {
        for (disposable in mDisposables) {
            disposable.dispose()
        }
    }

    open fun isRegisterEvent(): Boolean = false
    open fun isFullScreen(): Boolean = false
    open fun tel(phone: String) {
        val rxPermission = RxPermissions(this)
        // When the permission is already held, the else branch dials at once and no dialog is
        // shown.
        val isGranted = rxPermission.isGranted(Manifest.permission.CALL_PHONE) //是否获取了对应权限
        if (!isGranted) {
            val context = this
            val dialog = android.app.AlertDialog.Builder(context).create()
            // Not cancelable, so the explanation stays until the permission result arrives and
            // accept dismisses it.
            dialog.setCancelable(false)
            val window1: Window = dialog.getWindow()!!
            window1.setBackgroundDrawableResource(android.R.color.transparent)
            val window = dialog.getWindow()
            if (window != null) {
                val params = WindowManager.LayoutParams()
                params.copyFrom(window.getAttributes())
                params.width = WindowManager.LayoutParams.WRAP_CONTENT
                params.height = WindowManager.LayoutParams.WRAP_CONTENT
                params.gravity = Gravity.TOP
                // Pinned to the top with a 150-pixel downward offset, leaving the system
                // permission prompt visible below it.
                params.y = 150
                window.setAttributes(params)
            }
            val view = View.inflate(context, R.layout.dialog_check_permission, null)
            val tv_desc: TextView = view.findViewById<TextView>(R.id.tv_desc)
            val tv_title = view.findViewById<TextView>(R.id.tv_title)
            tv_title.text = "电话权限使用说明:"
            tv_desc.text = "用于使用本机电话进行电话拨打。"
            dialog.setView(view)
            dialog.show()
            // requestEach emits one Permission per requested name; only CALL_PHONE is requested,
            // so accept runs once.
            rxPermission
                .requestEach(Manifest.permission.CALL_PHONE)
                .subscribe(object : Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        dialog.dismiss()
                        if (permission.granted) { // 这里表示已获取权限处理业务
                            val intent = Intent()

                            intent.action = Intent.ACTION_CALL
                            phone.replace(" ", "");
                            // Hyphens are stripped before building the URI, e.g. "010-8888"
                            // becomes "tel:0108888".
                            val data =
                                Uri.parse("tel:" + if (phone.contains("-")) phone.replace(
                                    "-",
                                    ""
                                ) else phone)
                            intent.data = data
                            // ACTION_CALL dials directly; any exception from starting it is caught
                            // and ignored.
                            try {
                                startActivity(intent);
                            } catch (e: Exception) {

                            }


                        } else if (permission.shouldShowRequestPermissionRationale) { // 已拒绝，未勾选不再询问
                            // A denial closes the activity, whether or not the user chose not to
                            // be asked again.
                            finish()


                        } else { // 已拒绝并勾选不再询问
                            finish()


                        }
                    }
                }, object : Consumer<Throwable> {
                    // Errors from the permission request are ignored.
                    override fun accept(throwable: Throwable) {}
                })


        } else {

            val intent = Intent()

            intent.action = Intent.ACTION_CALL
            phone.replace(" ", "");

            // Same number handling as the permission callback.
            val data = Uri.parse("tel:" + if (phone.contains("-")) phone.replace("-", "") else phone)
            intent.data = data
            try {
                startActivity(intent);
            } catch (e: Exception) {

            }


        }
    }
}
