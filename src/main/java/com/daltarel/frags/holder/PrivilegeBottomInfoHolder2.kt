/*
 * Binds a bottom block with an open button and a user-agreement link, and routes their clicks. The
 * constructor finds both TextViews and registers this holder as their click listener; setData then
 * calls showUI, which changes nothing in the view. An open-button click passes 3730 to BuryUtils
 * and goes through clickBtMethod, which checks the saved login state: a logged-in user gets
 * TEQUAN_LUJING stored as "6" and a PrivilegePayCallBackData carrying 8 handed to the callback,
 * anyone else is sent to LoginActivity. The agreement link opens H5Activity with a fixed url and
 * title.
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
import com.daltarel.h5.H5Activity


class PrivilegeBottomInfoHolder2(activity: Activity, itemView: View, callBack : OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener{
    var mactivity: Activity

    private var callBack : OnclickCallBack


    //开通按钮
    var tv_ok4: TextView
    //用户协议
    var tv_xieyi3: TextView


    init {
        mactivity = activity
        this.callBack = callBack
        tv_ok4 = itemView.findViewById<TextView>(R.id.tv_ok4)
        tv_xieyi3 = itemView.findViewById<TextView>(R.id.tv_xieyi3)
        tv_ok4.setOnClickListener(this)
        tv_xieyi3.setOnClickListener(this)

    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    /**
     * Dispatches on the view id; a null view or any id other than the two registered ones does
     * nothing.
     */
    override fun onClick(p0: View?) {

        when (p0?.id) {
            R.id.tv_ok4 -> {
                BuryUtils.getInstance(getActivity()).setBury("3730")
                clickBtMethod(8)
            }

            R.id.tv_xieyi3 -> {
                var intent = Intent(getActivity(), H5Activity::class.java)
                intent.putExtra("url", "https://privilege.example/page/5")
                intent.putExtra("title", "用户协议")
                getActivity().startActivity(intent)
            }
        }


    }


    /**
     * APP_INT is passed on unchanged as the first value of PrivilegePayCallBackData, with an empty
     * string as the second.
     */
    private fun clickBtMethod(APP_INT: Int) {

        if (SpUtil.getLoginStat(getActivity())) {
            // commit() writes synchronously, so TEQUAN_LUJING is already stored when onItemClick
            // runs.
            mactivity.getSharedPreferences("no_config", Context.MODE_PRIVATE).edit()
                .putString("TEQUAN_LUJING", 6.toString()).commit()
            var data = PrivilegePayCallBackData(APP_INT, "")

            callBack.onItemClick(data)

            BuryUtils.getInstance(mactivity).setBury("3730")
        } else {
            // isFinish goes to LoginActivity as false, and no result comes back here, so the user
            // has to tap the button again after logging in.
            var intent = Intent(getActivity(), LoginActivity::class.java)
            intent.putExtra("isFinish", false)
            getActivity().startActivity(intent)
        }
    }

    private fun showUI() {




    }


}
