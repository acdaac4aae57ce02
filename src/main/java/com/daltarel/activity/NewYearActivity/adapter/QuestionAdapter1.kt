/*
 * Variant of QuestionAdapter that handles selection itself: holders get the internal callBack
 * instead of the outer one. On a click it copies the clicked bean's selection onto the row with
 * equal content and redraws all rows. It then counts the selected rows and passes that count to
 * outcallBack, so the owner learns only how many rows are selected.
 */
package com.daltarel.activity.NewYearActivity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.R
import com.daltarel.activity.NewYearActivity.holder.QuestionHolder1
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.OnclickCallBack

class QuestionAdapter1(activity: FragmentActivity,private var outcallBack: OnclickCallBack):RecyclerView.Adapter<BaseViewHolder>() {
    // Syncs the clicked item's selection and reports the number of selected items
    var callBack=object :OnclickCallBack{
        override fun onItemClick(data: Any?) {
            data as QuestionBean
            LogUtils.e("点击了： ${data.content}  ----> ${data.selecte}")
            for (i in list) {
                if (i.content == data.content){
                    i.selecte = data.selecte
                }
            }
            notifyDataSetChanged()
            // The count is taken after the update. For example, with two rows selected, a click
            // that deselects one reports 1.
            var index=0
            for (i in list){
                if (i.selecte){
                    index++
                }
            }
            // Passes an Int rather than a QuestionBean, so outcallBack must not cast its data to
            // QuestionBean.
            outcallBack.onItemClick(index)
        }
    }
    /**
     * Declared after callBack, but callBack reads it only when a click arrives, by which time it
     * is initialized.
     */
    var list= mutableListOf<QuestionBean>()
    private var activity: Activity
    init {
        this.activity=activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QuestionHolder1(activity,LayoutInflater.from(activity).inflate(R.layout.question1_item_layout,parent,false),callBack)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Refills the list in place without calling any notify method.
     */
    fun setContentData(data: List<QuestionBean>){
        this.list.clear()
        this.list.addAll(data)
    }
}
