/*
 * Binds one open button that runs the same login-gated flow as PrivilegeBottomInfoHolder2 with
 * other values. A tap passes 3727 to BuryUtils and calls clickBtMethod(5). If SpUtil reports a
 * logged-in user, TEQUAN_LUJING is saved as "3" in no_config and PrivilegePayCallBackData(5, "")
 * goes to the callback; otherwise LoginActivity is started. setData reaches only the empty showUI,
 * so nothing in the view changes on bind.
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


class PrivilegeFivethInfoHolder2(activity: Activity, itemView: View, callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView), View.OnClickListener {

    var mactivity: Activity

    private var callBack: OnclickCallBack


    var tv_ok2: TextView


    init {
        mactivity = activity
        this.callBack = callBack
        tv_ok2 = itemView.findViewById<TextView>(R.id.tv_ok2)

        tv_ok2.setOnClickListener(this)

    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {


    }

    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_ok2 -> {


                BuryUtils.getInstance(getActivity()).setBury("3727")

                clickBtMethod(5)

            }

        }


    }

    private fun clickBtMethod(APP_INT: Int) {

        if (SpUtil.getLoginStat(getActivity())) {
            // commit() writes synchronously, so the stored value is in place before onItemClick is
            // called.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                .putString("TEQUAN_LUJING", 3.toString()).commit()
            var data = PrivilegePayCallBackData(APP_INT, "")

            callBack.onItemClick(data)

            BuryUtils.getInstance(mactivity).setBury("3727")
        } else {
            // isFinish goes to LoginActivity as false; the purchase is not retried after login, so
            // the user taps the button again.
            var intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            getActivity().startActivity(intent)
        }
    }


}
