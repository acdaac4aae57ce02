/*
 * Implements a list row with no bound views. It keeps the activity and callback, setData forwards
 * to the base class and calls the empty showUI, and onClick matches no view id.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.view.View

import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.OnclickCallBack

class PrivilegeSixInfoHolder2(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener{

    private var callBack: OnclickCallBack
    var mactivity: Activity

    init {
        this.callBack = callBack
        mactivity = activity
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    private fun showUI() {

    }

    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

}
