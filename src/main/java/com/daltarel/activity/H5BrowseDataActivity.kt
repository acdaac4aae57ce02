/*
 * Shows browsing statistics for one item. The caller passes an id under the UTID extra key,
 * initData fetches the figures with ApiNewMethods.getBrowse and fills eight TextViews, and the
 * back image finishes the screen. initView records a bury event and sets the bar title.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.BrowseBaseData
import com.daltarel.netApi.ApiNewMethods

/**
 * description	：浏览数据
 */

class H5BrowseDataActivity : BaseActivity() , View.OnClickListener{
    companion object {
        @JvmField
        var UTID : String = "utid"
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_h5_browse_data
    }

    override fun initData() {
        val utid = intent.getStringExtra(UTID)
        // With no utid extra, no request is made and the counters keep whatever the layout shows.
        if(utid != null){
            // 获取用户浏览数据信息
            ApiNewMethods.instance.getBrowse(utid, object : BaseNewObserver<BrowseBaseData>(mDisposables) {
                override fun doOnNext(it: BrowseBaseData) {
                    Log.e("JP", "---------getBrowse------------->doOnNext: $it")
                    try {
                        // Only pv and pvTotal get the 次 suffix, while the other six values are
                        // shown as plain numbers. An exception while filling the views is caught
                        // and only logged.
                        findViewById<TextView>(R.id.tv_content_browse).text = "${it.pv}次"
                        findViewById<TextView>(R.id.tv_content_browse_all).text = "${it.pvTotal}次"
                        findViewById<TextView>(R.id.tv_content_browse_today).text = "${it.uv}"
                        findViewById<TextView>(R.id.tv_content_form_today).text = "${it.form}"
                        findViewById<TextView>(R.id.tv_content_forward_today).text = "${it.send}"
                        findViewById<TextView>(R.id.tv_content_browse_all_type).text = "${it.uvTotal}"
                        findViewById<TextView>(R.id.tv_content_form_all).text = "${it.formTotal}"
                        findViewById<TextView>(R.id.tv_content_forward_all).text = "${it.sendTotal}"
                    }catch (e: java.lang.Exception) {
                        Log.e("JP", "---------------------->doOnNext: getBrowse-数据解析异常")
                    }

                }

                // Request errors are only logged, so the screen keeps its layout defaults.
                override fun doOnError(e: Throwable) {
                    Log.e("JP", "----------getBrowse------------>doOnError: ${e.message}")
                }
            })
        }
    }

    override fun initView() {
        BuryUtils.getInstance(this).setBury("3653")

        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.bar_title).text = "浏览数据"
    }

    override fun onClick(v: View?) {
        if(v == findViewById<ImageView>(R.id.img_back)){
            finish()
        }
    }
}
