/*
 * Implements a list row that sizes two stacked images, iv_img4 and iv_img5, whenever setData runs.
 * Both images get the screen width less a 13dp margin. Their heights follow their own ratios,
 * 478:1458 and 984:1448. No click listener is registered here, and onClick matches no view id.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils

class PrivilegeSixInfoHolder3(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack
    var mactivity: Activity
    var iv_img4: ImageView
    var iv_img5: ImageView

    init {
        this.callBack = callBack
        mactivity = activity
        iv_img4 = itemView!!.findViewById(R.id.iv_img4)
        // Unlike the sibling holders, neither image gets this holder as its click listener.
        iv_img5 = itemView!!.findViewById(R.id.iv_img5)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {
        // Scale both images to the screen width, keeping their aspect ratios
        var bannerLP: LinearLayout.LayoutParams = iv_img4.layoutParams as LinearLayout.LayoutParams
        // The cast requires iv_img4's parent to be a LinearLayout. The width is the screen width
        // minus 13dp converted to pixels; on a 1080 px screen where dp2px(13f) yields 39, it is
        // 1041.
        bannerLP.width = ScreenUtils.getScreenWidth(activity!!) - DensityUtils.dp2px(activity!!, 13f)
        // With that width, the height is 1041 * 478 / 1458 = 341 px, truncated by integer
        // division.
        bannerLP.height =
            (ScreenUtils.getScreenWidth(activity!!) - DensityUtils.dp2px(activity!!, 13f)) * 478 / 1458
        iv_img4.layoutParams = bannerLP

        var bannerLP2: LinearLayout.LayoutParams = iv_img5.layoutParams as LinearLayout.LayoutParams
        bannerLP2.width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity!!, 13f)
        // The same width gives 1041 * 984 / 1448 = 707 px for iv_img5.
        bannerLP2.height =
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity!!, 13f)) * 984 / 1448
        iv_img5.layoutParams = bannerLP2
    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
