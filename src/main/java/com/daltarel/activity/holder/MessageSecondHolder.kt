/*
 * Binds a MessageItem coupon to an item view and styles its text colours, backgrounds and stamp
 * image according to coupon_status. A tap on cl_mess expands or collapses the content text.
 * setData must run before any click, because it stores messageBean, registers this holder as
 * cl_mess's click listener and sets cl_bg's tag to false. onClick then reads that Boolean tag as
 * the expanded state, flips it, and picks the arrow icon by whether the status is 0. Every setData
 * call leaves the item collapsed.
 */
package com.daltarel.activity.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.MessageItem
import com.daltarel.common.utils.OnclickCallBack

class MessageSecondHolder(activity: Activity, itemView: View, callBack: OnclickCallBack) : BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Assigned in setData; reading it before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var messageBean: MessageItem

    var cl_mess: ConstraintLayout
    var img_old_pass: ImageView
    var tv_title: TextView
    var tv_content_message: TextView
    var cl_bg: ConstraintLayout
    private val callBack: OnclickCallBack
    var tv1: TextView
    var img_up: ImageView

    init {
        cl_mess = itemView.findViewById(R.id.cl_mess)
        cl_bg = itemView.findViewById(R.id.cl_bg)
        img_old_pass = itemView.findViewById(R.id.img_old_pass)
        tv_title = itemView.findViewById(R.id.tv_title)
        tv_content_message = itemView.findViewById(R.id.tv_content_message)
        tv1 = itemView.findViewById(R.id.tv1)
        img_up = itemView.findViewById(R.id.img_up)
        this.callBack = callBack
    }

    /**
     * Declared after init so cl_bg is already assigned; it keeps the layout's original background,
     * letting status 0 restore it after a status 1 or 2 bind replaced it with a mipmap.
     */
    private val cl_bg_default = cl_bg.background

    @SuppressLint("SetTextI18n")
    override fun setData(obj: Any?) {
        super.setData(obj)
        // Unchecked cast: a null or non-MessageItem obj throws here.
        messageBean = obj as MessageItem
        cl_mess.setOnClickListener(this@MessageSecondHolder)
        showUIFun()
        // Starts collapsed; this, the down arrow set in showUIFun and the false tag below must
        // agree for onClick's toggle to start from the right state.
        tv_content_message.visibility = View.GONE
        cl_bg.tag = false
    }

    @SuppressLint("SetTextI18n")
    private fun showUIFun() {
        tv_title.text = messageBean.term_of_validity
        tv_content_message.text = messageBean.content
        //优惠券状态：0未使用，1已使用，2已过期
        when (messageBean.coupon_status) {
            0 -> {
                tv_title.setTextColor(activity.resources.getColor(R.color.color_FFEAED))
                tv_content_message.setTextColor(activity.resources.getColor(R.color.color_FFEAED))
                tv1.setTextColor(activity.resources.getColor(R.color.color_FFEAED))
                // Unused coupons show no stamp, so an earlier stamp from status 1 or 2 is hidden.
                img_old_pass.visibility = View.GONE
                cl_bg.background = cl_bg_default
                img_up.setImageResource(R.mipmap.ic_message_down)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag1)
            }

            1 -> {
                tv_title.setTextColor(activity.resources.getColor(R.color.white))
                tv_content_message.setTextColor(activity.resources.getColor(R.color.white))
                tv1.setTextColor(activity.resources.getColor(R.color.white))
                img_old_pass.visibility = View.VISIBLE
                cl_bg.setBackgroundResource(R.mipmap.ic_mesage_not_can1)
                img_old_pass.setImageResource(R.mipmap.ic_used)
                img_up.setImageResource(R.mipmap.ic_message_down_not)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag2)
            }

            2 -> {
                tv_title.setTextColor(activity.resources.getColor(R.color.white))
                tv_content_message.setTextColor(activity.resources.getColor(R.color.white))
                tv1.setTextColor(activity.resources.getColor(R.color.white))
                cl_bg.setBackgroundResource(R.mipmap.ic_mesage_not_can1)
                // Status 2 differs from status 1 only in the stamp image shown.
                img_old_pass.visibility = View.VISIBLE
                img_old_pass.setImageResource(R.mipmap.ic_old_pass)
                img_up.setImageResource(R.mipmap.ic_message_down_not)
                cl_mess.setBackgroundResource(R.drawable.bg_message_tag2)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v) {
            cl_mess -> {
                // The tag is true while expanded; after setData it is false, so the first tap
                // takes the else branch, shows the content and stores true.
                if (cl_bg.tag as Boolean) {
                    // Status 0 uses the plain arrows and any other status the _not arrows,
                    // matching the icons showUIFun picks.
                    if (messageBean.coupon_status == 0) {
                        img_up.setImageResource(R.mipmap.ic_message_down)
                    } else {
                        img_up.setImageResource(R.mipmap.ic_message_down_not)
                    }
                    tv_content_message.visibility = View.GONE
                    cl_bg.tag = false
                } else {
                    if (messageBean.coupon_status == 0) {
                        img_up.setImageResource(R.mipmap.ic_message_up)
                    } else {
                        img_up.setImageResource(R.mipmap.ic_message_up_not)
                    }
                    tv_content_message.visibility = View.VISIBLE
                    cl_bg.tag = true
                }
            }
        }
    }
}
