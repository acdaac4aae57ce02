/*
 * Shows a static screen in which the title-bar back icon and the tv text both end the screen the
 * same way. Each sets RESULT_OK with an empty Intent and finishes, so a caller that started it for
 * a result receives OK whichever one is tapped.
 */
package com.daltarel.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.h5.javascript.TitleBar

class BanActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_ban

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        findViewById<TitleBar>(R.id.title_bar).setTitle("图怪兽")
        findViewById<TitleBar>(R.id.title_bar).setLeftIconClicklistener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun initData() {

        findViewById<TextView>(R.id.tv).setOnClickListener {
            val intent = Intent()
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
