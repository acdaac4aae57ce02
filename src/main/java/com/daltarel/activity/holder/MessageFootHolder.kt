/*
 * Footer row holder that looks up its TextView once. setData only runs the base implementation,
 * and onClick does nothing, so the row shows whatever text the layout itself provides.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.MessageBean

class MessageFootHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var tv: TextView
    lateinit var messageBean: MessageBean

    init {
        tv = itemView.findViewById(R.id.tv);
    }
    override fun setData(obj: Any?) {
        super.setData(obj)


    }

    override fun onClick(p0: View?) {
    }
}
