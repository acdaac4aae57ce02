/*
 * Sizes one image on every bind to the screen width less 30dp and to a 1382:664 width-to-height
 * ratio. setData only calls showUI, and no click listener is registered here, so the empty onClick
 * has no view wired to it by this class.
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


class PrivilegeFivethInfoHolder(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack
    var mactivity: Activity




    var iv_img2: ImageView

    init {
        mactivity = activity
        this.callBack = callBack
        iv_img2 = itemView.findViewById<ImageView>(R.id.iv_img2)


    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    /**
     * 展示UI
     */
    private fun showUI() {


        // The cast needs iv_img2's parent to be a LinearLayout; any other LayoutParams type throws
        // ClassCastException.
        val layoutParams = iv_img2.layoutParams as LinearLayout.LayoutParams
        // Example: a 1080px screen at density 3 gives 1080 - 90 = 990px wide and 990*664/1382 =
        // 475px high, the integer division dropping the fraction; multiplying before dividing
        // keeps that loss under one pixel.
        layoutParams.width =
            ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 30f)
        //按图片 1382:664 的宽高比计算高度
        layoutParams.height =
            (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 30f))*664/1382
        iv_img2.layoutParams = layoutParams


    }

    override fun onClick(p0: View?) {
        when (p0?.id) {

        }
    }

}
