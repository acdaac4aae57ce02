/*
 * Sizes img_activity1 to half the screen width minus a 45 dp margin on each bind, leaving its
 * height and the bound object unused.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.ScreenUtils

class RecommendPicHolder(activity: Activity,itemView: View) : BaseViewHolder(activity, itemView),View.OnClickListener{

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {
        // If getScreenWidth returns 1080 and dip2px returns 135, this gives (1080 - 135) / 2 =
        // 472.5, and toInt below stores 472.
        val widthScreen = ((ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 45f)) / 2F)
        // Throws if containerView is null.
        val img_activity1 = containerView!!.findViewById<ImageView>(R.id.img_activity1)
        var params = img_activity1.layoutParams

        params.width = widthScreen.toInt()

        img_activity1.layoutParams = params
    }

    override fun onClick(v: View?) {
    }

}
