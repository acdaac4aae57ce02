/*
 * Binds one QuestionBean to a question row that shows a selected or unselected icon. Tapping the
 * row flips the bean's selecte flag in place and reports the bean through the OnclickCallBack.
 */
package com.daltarel.activity.NewYearActivity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.OnclickCallBack

class QuestionHolder(activity: Activity, itemView: View ,var callBack: OnclickCallBack) : BaseViewHolder(activity, itemView) {
    lateinit var tv_name: TextView
    lateinit var img_select: ImageView
    lateinit var cl_ques: ConstraintLayout

    init {
        tv_name = itemView.findViewById(R.id.tv_name)
        img_select = itemView.findViewById(R.id.img_select)
        cl_ques = itemView.findViewById(R.id.cl_ques)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // The non-null cast throws if obj is null or is not a QuestionBean, so only QuestionBean
        // items may be bound here.
        val bean = obj as QuestionBean
        tv_name.text = bean.content
        if(bean.selecte){
            img_select.setImageResource(R.mipmap.ic_question)
        }else{
            img_select.setImageResource(R.mipmap.ic_question_nor)
        }
        // The holder does not redraw after the toggle, so the icon changes only when the row is
        // bound again.
        cl_ques.setOnClickListener {
            bean.selecte = !bean.selecte
            callBack.onItemClick(bean)
        }
    }
}
