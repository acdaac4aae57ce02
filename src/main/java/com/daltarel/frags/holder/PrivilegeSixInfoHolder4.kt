/*
 * Implements a list row whose only interactive view is the tv_ok3 button. A tap records event
 * "3729", then clickBtMethod(7) runs. A logged-in user's tap commits "5" under TEQUAN_LUJING and
 * passes a PrivilegePayCallBackData with value 7 to the callback; any other user opens
 * LoginActivity. setData only forwards to the base class and calls the empty showUI.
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

class PrivilegeSixInfoHolder4(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack
    var mactivity: Activity
    var tv_ok3: TextView

    init {
        this.callBack = callBack
        mactivity = activity
        tv_ok3 = itemView!!.findViewById(R.id.tv_ok3)
        // Registering the holder as listener routes taps on tv_ok3 to onClick.
        tv_ok3.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_ok3 -> {
                BuryUtils.getInstance(activity!!).setBury("3729")
                clickBtMethod(7)
            }
        }
    }

    private fun clickBtMethod(cer: Int) {
        // The login state decides the path. Logged-in taps write the preference synchronously with
        // commit, notify the callback and record "3729" a second time. Otherwise only
        // LoginActivity starts, with isFinish false.
        if (SpUtil.getLoginStat(activity)) {
            mactivity?.getSharedPreferences("no_config", Context.MODE_PRIVATE)!!.edit()
                .putString("TEQUAN_LUJING", "5").commit()
            val mCallBackData = PrivilegePayCallBackData(cer, "")
            callBack?.onItemClick(mCallBackData)
            BuryUtils.getInstance(mactivity!!).setBury("3729")
        } else {
            val intent = Intent(activity, LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            activity?.startActivity(intent)
        }
    }

}
