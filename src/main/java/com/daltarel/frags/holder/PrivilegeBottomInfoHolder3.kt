/*
 * Shows two agreement links whose names and urls come from SharePreferenceHelp, and opens the
 * tapped one in H5Activity. The constructor finds both TextViews and registers this holder for
 * their clicks. setData calls showUI, which reads regularVipProtoName1/2 and
 * regularVipProtoLink1/2, keeps the links in the two lateinit fields and writes the names between
 * 《 and 》. onClick reads those fields, so setData has to run before any click is handled.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.h5.H5Activity


class PrivilegeBottomInfoHolder3(
    activity: Activity, itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    var mactivity: Activity

    private var callBack: OnclickCallBack


    //协议1
    var tv_xieyi: TextView

    //协议2
    var tv_xieyi2: TextView

    init {
        mactivity = activity
        this.callBack = callBack
        tv_xieyi = itemView.findViewById<TextView>(R.id.tv_xieyi)
        tv_xieyi2 = itemView.findViewById<TextView>(R.id.tv_xieyi2)

        tv_xieyi.setOnClickListener(this)
        tv_xieyi2.setOnClickListener(this)

    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    /**
     * Both branches give H5Activity the same title; only the url differs, taken from the field
     * that showUI last set.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_xieyi -> {
                LogE(msg = "用户协议")
                var intent = Intent(getActivity(), H5Activity::class.java)
                intent.putExtra("url", stringValueLink1)
                intent.putExtra("title", "用户协议")
                getActivity().startActivity(intent)
            }
            R.id.tv_xieyi2 -> {
                var intent = Intent(getActivity(), H5Activity::class.java)
                intent.putExtra("url", stringValueLink2)
                intent.putExtra("title", "用户协议")
                getActivity().startActivity(intent)
            }
        }
    }

    /**
     * Assigned only in showUI; reading either one before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stringValueLink1: String
    lateinit var stringValueLink2: String

    private fun showUI() {


        val sharePreferenceHelp = SharePreferenceHelp(getActivity())

        var atr1 = sharePreferenceHelp.getStringValue("regularVipProtoName1")
        var atr2 = sharePreferenceHelp.getStringValue("regularVipProtoName2")

        stringValueLink1 = "${sharePreferenceHelp.getStringValue("regularVipProtoLink1")}"
        stringValueLink2 = "${sharePreferenceHelp.getStringValue("regularVipProtoLink2")}"

        // A stored name such as 会员协议 is shown as 《会员协议》.
        tv_xieyi.text = "《${atr1}》"
        tv_xieyi2.text = "《${atr2}》"


    }


}
