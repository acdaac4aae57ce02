/*
 * Shows choose_view in a full-width window pinned to the bottom of the screen. The page number and
 * three flags injected from the launching intent configure choose_view, and tapping publish
 * returns its current choices as the result. initView reads the injected fields and pushes them
 * into choose_view, so injection must already have happened by then. The result uses the same
 * extra keys the injector reads, so a caller can pass it straight back in. onActivityResult fills
 * et_view with a title and content returned for GO_TO_PUBLISH.
 */
package com.daltarel.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.utils.ARouterUrls
import kotlinx.android.synthetic.main.activity_h5_edit.*

/**
 * h5编辑Activity
 */
@Route(path = ARouterUrls.H5_EDIT_ACTIVITY)
class H5EditActivity : BaseActivity() {

    // Page number kept as a string, because the injector reads it with getStringExtra. A value
    // that is not an integer makes toInt throw in initView.
    @JvmField
    var pageType: String? = ""

    @JvmField
    var isPageNum = false

    @JvmField
    var isAuto = false

    @JvmField
    var isLoop = false

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white), true)
        this.iv_back.setOnClickListener {
            finish()
        }
        setDialogBottom()
        // TextUtils.isEmpty is true for both null and "", so either falls back to page 1. For
        // example, "3" leads to setPage(3).
        if (TextUtils.isEmpty(pageType)) {
            choose_view.setPage(1)
        } else {
            choose_view.setPage(pageType!!.toInt())
        }
        choose_view.setShowPage(isPageNum)
        choose_view.setAutoPaly(isAuto)
        choose_view.seCirPaly(isLoop)
    }

    /**
     * 设置底部对话框模式样式
     */
    protected fun setDialogBottom() {
        // Full width, wrap-content height and bottom gravity together make the activity's own
        // window sit along the bottom edge like a sheet.
        val dialogWindow = this.window
        val p = dialogWindow.attributes  // 获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT   // 宽度设置为全屏
        p.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialogWindow.setGravity(Gravity.BOTTOM)
        dialogWindow.attributes = p
        //点击窗口外关闭dialog
        setFinishOnTouchOutside(true)
    }

    override fun initData() {
        tv_share.setOnClickListener {}
        tv_pre.setOnClickListener {
            finish()
        }
        tv_publish.setOnClickListener {
            val intent = Intent()
            // The position is turned into a string so it matches the type of pageType. Each key
            // here equals the one the injector reads.
            intent.putExtra("pageType", choose_view.getOnePos().toString())
            intent.putExtra("isAuto", choose_view.isAutoPaly())
            intent.putExtra("isLoop", choose_view.isCirPaly())
            intent.putExtra("isPageNum", choose_view.isShowPage())
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and other request codes are ignored, and a null data intent leaves
        // et_view unchanged.
        if (requestCode == GO_TO_PUBLISH && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                et_view.setTitle(data.getStringExtra("title"))
                et_view.setContent(data.getStringExtra("content"))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_h5_edit
    }

    companion object {
        const val GO_TO_PUBLISH = 101
    }
}
