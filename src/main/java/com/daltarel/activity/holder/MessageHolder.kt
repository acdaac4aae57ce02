/*
 * Holder for one message row. It shows the title and content of the bound MessageItem and styles
 * the action label by its status. A tap on that label reports the item's id through the
 * OnclickCallBack. Only tvGet has a click listener, so taps anywhere else on the row do nothing.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.MessageItem
import com.daltarel.common.utils.OnclickCallBack

class MessageHolder(activity: Activity, itemView: View, private val callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {
    var tvtitle: TextView
    var tv: TextView
    var tvGet: TextView
    lateinit var messageBean: MessageItem

    init {
        tvtitle = itemView.findViewById(R.id.tv_title)
        tv = itemView.findViewById(R.id.tv)
        tvGet = itemView.findViewById(R.id.tv_get)
        tvGet.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        messageBean = obj as MessageItem
        tvtitle.text = messageBean.title
        tv.text = messageBean.content
        // Status 0 shows a red claim label; any other value shows the already-claimed text with
        // the cbcbcb-named background.
        if (messageBean.status == 0) {
            tvGet.text = "点击领取"
            tvGet.setBackgroundResource(R.drawable.shape_cir_red)
        } else {
            tvGet.text = "已领取"
            tvGet.setBackgroundResource(R.drawable.shape_cir_cbcbcb)
        }
    }

    /**
     * Uses the id of the item most recently bound to this holder; a tap before the first setData
     * would throw, because messageBean is lateinit.
     */
    override fun onClick(p0: View?) {
        callBack.onItemClick(messageBean.id)

    }


}
