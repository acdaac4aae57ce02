/*
 * Shows a HomeShoutBean's title as a clickable tab label and forwards taps on that label to the
 * supplied callback. setData must run before the bean is read.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.HomeShoutBean
import com.daltarel.common.utils.OnclickCallBack

class TouristHomeTabTopHolder(activity: Activity, itemView: View,callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {

    var tab_content: TextView = itemView.findViewById(R.id.tab_content)
    var callBack: OnclickCallBack = callBack
    lateinit var homeShoutBean :HomeShoutBean

    init {
        tab_content.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)

        // The cast throws if the holder is bound to anything but a HomeShoutBean, including null.
        homeShoutBean = obj as HomeShoutBean
        tab_content.text = homeShoutBean.title
    }

    override fun onClick(v: View?) {
        // The callback always gets "0", whatever bean is bound.
        callBack.onItemClick("0")
    }

}
