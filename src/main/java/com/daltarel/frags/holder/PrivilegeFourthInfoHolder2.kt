/*
 * Implements a list row whose only interactive view is the tv_ok1 button. A tap records event
 * "3726" through BuryUtils, then clickBtMethod(4) runs. A logged-in user's tap passes a
 * PrivilegePayCallBackData with value 4 to the callback; any other user is sent to LoginActivity.
 * setData only forwards to the base class and calls the empty showUI.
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

class PrivilegeFourthInfoHolder2(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack
    var mactivity: Activity
    var tv_ok1: TextView

    init {
        this.callBack = callBack
        mactivity = activity
        tv_ok1 = itemView!!.findViewById(R.id.tv_ok1)
        // The holder itself is the click listener, so taps arrive in onClick below and are routed
        // by view id.
        tv_ok1.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok1 -> {
                BuryUtils.getInstance(activity!!).setBury("3726")
                clickBtMethod(4)
            }
        }
    }

    private fun clickBtMethod(cer: Int) {
        // When logged in, "2" is committed under TEQUAN_LUJING in the "no_config" preferences
        // before the callback fires, and "3726" is recorded a second time after it. Otherwise only
        // LoginActivity is started, with isFinish set to false.
        if (SpUtil.getLoginStat(activity)) {
            mactivity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)!!.edit().putString("TEQUAN_LUJING", "2").commit()
            val mCallBackData = PrivilegePayCallBackData(cer, "")
            callBack?.onItemClick(mCallBackData)
            BuryUtils.getInstance(mactivity!!).setBury("3726")
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            activity?.startActivity(intent)
        }
    }

}
