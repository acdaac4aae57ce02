/*
 * Binds a banner row whose OK button either hands a pay-type choice to the supplied callback or,
 * for a user who is not logged in, opens the login screen. The click listener is attached in
 * setData, so the button does nothing until the holder has been bound once. onClick sends tv_ok
 * clicks into clickBtMethod.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.daltarel.BuryUtils
import com.daltarel.LoginActivity
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.PrivilegePayCallBackData
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SpUtil
import com.daltarel.frags.adapter.PrivilegeVipAdapter

class PrivilegeThirdBannerHolder2(
    activity: Activity,
    var adapter: PrivilegeVipAdapter,
    var isStart: Boolean,
    itemView: View,
    var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView),
    View.OnClickListener {

    var mactivity: Activity = activity
    var tvOk: TextView = itemView.findViewById(R.id.tv_ok)

    override fun setData(obj: Any?) {
        super.setData(obj)

        tvOk.setOnClickListener(this)
    }


    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_ok -> {
                clickBtMethod()
            }
        }
    }

    /**
     * Records a tracking event and then branches on the stored login state. A logged-in user gets
     * a flag written to the "no_config" preferences, and callBack receives a
     * PrivilegePayCallBackData built from 3 and an empty string. Otherwise LoginActivity starts
     * with isFinish set to false.
     */
    fun clickBtMethod() {
        BuryUtils.getInstance(getActivity()).setBury("3725")
        if (SpUtil.getLoginStat(getActivity())) {
            val sharedPreferences = mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE)
            // commit() writes synchronously, so the flag is stored before callBack runs.
            sharedPreferences.edit().putString("TEQUAN_LUJING", "1").commit()

            val infoList: PrivilegePayCallBackData = PrivilegePayCallBackData(3, "")
            callBack.onItemClick(infoList)
            BuryUtils.getInstance(mactivity).setBury("3725")
        } else {
            val inten = Intent(getActivity(), LoginActivity::class.java)
            inten.putExtra("isFinish", false)
            getActivity().startActivity(inten)
        }
    }
}
