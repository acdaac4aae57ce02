/*
 * Resizes one banner image in a privilege list cell each time the cell is bound; the bound object
 * itself is not read.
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

class PrivilegeBottomInfoHolder(activity: Activity, itemView: View, private val callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity = activity
    var iv_img6: ImageView

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {
        val layoutParams = iv_img6.layoutParams
        val params = layoutParams as LinearLayout.LayoutParams;
        // Image fills the screen width minus 13dp, keeping a 1450:710 aspect ratio
        params.width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 13f)
        // Example: on a 1080px-wide screen where 13dp is 39px, the width is 1041 and the height is
        // 1041*710/1450, about 510.
        params.height = (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity, 13f)) * 710 / 1450
        iv_img6.layoutParams = params
    }

    override fun onClick(v: View?) {
        when (v?.id) {
        }
    }

    init {
        iv_img6 = itemView.findViewById(R.id.iv_img6)
    }
}
