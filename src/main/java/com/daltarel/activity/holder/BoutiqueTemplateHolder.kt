/*
 * Row holder that shows a banner image when the bound LocalCollectData is marked as shown and has
 * a banner. When shown, it sizes the image to the screen width minus a 30dp margin at a 1380:408
 * aspect ratio and loads the image with GlideUtils. A tap opens the H5 activity route with a fixed
 * url and records a fixed code through BuryUtils.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.utils.GlideUtils
import com.daltarel.common.utils.ScreenUtils

/**
 * 首页运营位
 */
class BoutiqueTemplateHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {

    var mactivity: Activity
    var iv_img: ImageView

    init {
        mactivity = activity
        iv_img = itemView.findViewById(R.id.iv_img)
        iv_img.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The cast sits outside the try block, so binding anything other than a LocalCollectData
        // throws here.
        val localCollectData = obj as LocalCollectData
        showUI(localCollectData.isShow(), localCollectData.banner)
    }

    private fun showUI(showStatus: Boolean, banner: String?) {
        try {
            // The image is hidden when isShow is false or when banner is null or empty.
            if (showStatus && !TextUtils.isEmpty(banner)) {
                iv_img.visibility = View.VISIBLE
                val resources = mactivity.getResources()
                val dm = resources.getDisplayMetrics()
                val width = dm.widthPixels
                // The resize is skipped on a width of 100px or less, which leaves the layout's own
                // size in place.
                if (width > 100) {
                    val imglp = iv_img.layoutParams
                    imglp.width = width - ScreenUtils.dip2px(mactivity, 30f)
                    // For example, on a 1080px-wide screen where 30dp equals 90px, the width is
                    // 990 and the height is 990*408/1380, which truncates to 292.
                    imglp.height = imglp.width * 408 / 1380
                    iv_img.layoutParams = imglp
                }
                GlideUtils.showImage(mactivity, banner, iv_img)
            } else {
                iv_img.visibility = View.GONE
            }
        } catch (e: Exception) {
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_img -> {
                // Uses ARouter's path-based navigation; the url extra is read by whatever activity
                // is registered for that path.
                ARouter.getInstance()
                    .build("/view/H5Activity")
                    .withString("url", "https://static.example/mobile/temp-show/index.html")
                    .navigation();
                BuryUtils.getInstance(mactivity).setBury("4247")
            }

        }
    }


}
