/*
 * Implements a list row built around the image iv_img3, which doubles as a button. setData sizes
 * the image to the screen width through showUI. A tap records event "3728", then clickBtMethod(6)
 * runs. A logged-in user's tap commits "4" under TEQUAN_LUJING and passes a
 * PrivilegePayCallBackData with value 6 to the callback; any other user is sent to LoginActivity.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.utils.DensityUtils
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpUtil

class PrivilegeSixInfoHolder(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack
    var mactivity: Activity
    var iv_img3: ImageView

    init {
        this.callBack = callBack
        mactivity = activity
        iv_img3 = itemView!!.findViewById(R.id.iv_img3)
        iv_img3.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {
        // Scale the image to the screen width, keeping a 1500:1010 ratio
        var bannerLP: LinearLayout.LayoutParams = iv_img3.layoutParams as LinearLayout.LayoutParams
        // The cast above throws a ClassCastException unless iv_img3 sits in a LinearLayout. The
        // margin subtracted is 0dp, so the width is the full screen width.
        bannerLP.width = ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity!!, 0f)
        // Integer arithmetic multiplies before dividing: a 1080 px screen gives 1080 * 1010 / 1500
        // = 727 px, with 727.2 truncated.
        bannerLP.height =
            (ScreenUtils.getScreenWidth(activity) - DensityUtils.dp2px(activity!!, 0f)) * 1010 / 1500
        // Assigning layoutParams back applies the changed width and height to the view.
        iv_img3.layoutParams = bannerLP
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_img3 -> {
                BuryUtils.getInstance(activity!!).setBury("3728")
                clickBtMethod(6)
            }


        }
    }

    private fun clickBtMethod(cer: Int) {
        // The login check picks the path. Only logged-in users get the preference write, the
        // callback and a second "3728" record.
        if (SpUtil.getLoginStat(activity)) {
            mactivity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)!!.edit()
                .putString("TEQUAN_LUJING", "4").commit()
            val mCallBackData = PrivilegePayCallBackData(cer, "")
            callBack?.onItemClick(mCallBackData)
            BuryUtils.getInstance(mactivity!!).setBury("3728")
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            activity?.startActivity(intent)
        }
    }

}
