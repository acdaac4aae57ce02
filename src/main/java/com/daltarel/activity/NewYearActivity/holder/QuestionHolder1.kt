/*
 * Binds a QuestionBean to a question row whose background and text colour show whether it is
 * selected. Tapping the row flips the bean's selecte flag and passes the bean to the
 * OnclickCallBack.
 */
package com.daltarel.activity.NewYearActivity.holder

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.OnclickCallBack

class QuestionHolder1(activity: Activity, itemView: View ,var callBack: OnclickCallBack) : BaseViewHolder(activity, itemView) {
    lateinit var tv_name: TextView
    lateinit var cl_ques: ConstraintLayout

    init {
        tv_name = itemView.findViewById(R.id.tv_name)
        cl_ques = itemView.findViewById(R.id.cl_ques)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // This is a non-null cast, so null or any other type throws here.
        val bean = obj as QuestionBean
        tv_name.text = bean.content
        if(bean.selecte){
            cl_ques.setBackgroundResource(R.drawable.bg_questionnaire_item1_select)
            tv_name.setTextColor(activity.resources.getColor(R.color.color_0017BB))
        }else{
            cl_ques.setBackgroundResource(R.drawable.bg_questionnaire_item1)
            tv_name.setTextColor(activity.resources.getColor(R.color.color_202020))
        }

        // Each bind replaces the previous listener, so a recycled row always toggles the bean it
        // currently shows. The new look appears only after the row is bound again.
        cl_ques.setOnClickListener {
            bean.selecte = !bean.selecte
            callBack.onItemClick(bean)
        }
    }
}
