/*
 * Shows one calendar recommendation card with a title, date, days text and a rounded image from a
 * SceneRecommendCalendar. Views are looked up once in init, and setData stores the item in data
 * and fills them. A tap on the card's cl_sence container reports to callBack.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.setImageRound

class TouristHomeContentTopPicHolder(activity: Activity, itemView: View, var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Assigned only in setData, so reading it before the first bind throws.
     */
    lateinit var data: SceneRecommendCalendar
    var img_pic: ImageView
    var mactivity: Activity
    var tv_top_title: TextView
    var tv_top_title_small: TextView
    var tv_top_tip: TextView
    var cl_sence: ConstraintLayout

    override fun setData(obj: Any?) {
        super.setData(obj)
        data = obj as SceneRecommendCalendar
        showUI(data)
    }

    private fun showUI(data: SceneRecommendCalendar) {
        tv_top_title.text = data.title
        tv_top_title_small.text = data.date
        tv_top_tip.text = data.days
        setImageRound(
            img_pic, mactivity,
            data.img,
            8
        )
    }

    /**
     * Only cl_sence registers this listener, and it always reports the string "0" whatever item is
     * shown.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_sence -> {
                callBack.onItemClick("0")
            }
        }
    }

    init {
        mactivity = activity
        img_pic = itemView.findViewById(R.id.img_pic)
        tv_top_title = itemView.findViewById(R.id.tv_top_title)
        tv_top_title_small = itemView.findViewById(R.id.tv_top_title_small)
        tv_top_tip = itemView.findViewById(R.id.tv_top_tip)
        cl_sence = itemView.findViewById(R.id.cl_sence)
        // Registered once here, so the listener survives recycling without being set again on each
        // bind.
        cl_sence.setOnClickListener(this)
    }
}
