/*
 * Agreement-detail screen that shows the app's version name. Tapping a row opens one of four fixed
 * web pages through the ARouter H5Activity route, each with its own title, and the back icon
 * finishes the screen. All wiring happens in initData, and initView is left empty.
 */
package com.daltarel.activity

import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.R
import com.daltarel.common.base.BaseActivity

/**
 * description	：协议详情
 */

class DealActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_deal
    }


    override fun initView() {
    }

    override fun initData() {
        val tvVersion: TextView = findViewById(R.id.tv_version)

        // getAppVersionName can return null when the package lookup fails, and in that case the
        // string template prints the text null after the V prefix.
        tvVersion.setText("版本号：V${getAppVersionName()}")
        setStatusBarColor(resources.getColor(R.color.white))

        findViewById<ImageView>(R.id.iv_return).setOnClickListener {
            finish()
        }

        findViewById<RelativeLayout>(R.id.rl_one).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity")
                .withString("url", "https://site.example/page/23")
                .withString("title", "用户协议")
                .navigation()
        }

        findViewById<RelativeLayout>(R.id.rl_two).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity")
                .withString("url", "https://site.example/page/24")
                .withString("title", "隐私政策")
                .navigation()
        }

        findViewById<RelativeLayout>(R.id.rl_three).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity")
                .withString("url", "https://site.example/page/32")
                .withString("title", "儿童个人信息保护规则及监护人须知")
                .navigation()
        }

        findViewById<RelativeLayout>(R.id.rl_photo).setOnClickListener {
            ARouter.getInstance().build("/view/H5Activity")
                .withString("url", "https://site.example/page/user-agreement-page")
                .withString("title", "证照信息")
                .navigation()
        }
    }

    /**
     * Reads versionName from the PackageManager entry for this app's own package. Any exception is
     * logged under the VersionInfo tag and the method returns null instead of throwing.
     */
    fun getAppVersionName(): String? {
        var versionName: String? = null
        try {
            versionName = this.packageManager
                .getPackageInfo(this.packageName, 0).versionName
        } catch (e: java.lang.Exception) {
            Log.e("VersionInfo", "Exception", e)
        }
        return versionName
    }
}
