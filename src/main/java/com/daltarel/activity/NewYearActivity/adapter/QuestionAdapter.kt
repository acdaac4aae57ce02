/*
 * RecyclerView adapter that inflates one QuestionHolder for each QuestionBean in its public list.
 * It hands every holder the constructor's callback, so the owning activity handles selection
 * changes and redraws.
 */
package com.daltarel.activity.NewYearActivity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.R
import com.daltarel.activity.NewYearActivity.holder.QuestionHolder
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.QuestionBean
import com.daltarel.common.utils.OnclickCallBack

class QuestionAdapter(activity: FragmentActivity, private var callBack: OnclickCallBack):RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * The owning activity's callback reads and changes this list directly, and rows are bound from
     * it by position.
     */
    var list= mutableListOf<QuestionBean>()
    private var activity: Activity
    init {
        this.activity=activity
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QuestionHolder(activity,LayoutInflater.from(activity).inflate(R.layout.question_item_layout,parent,false),callBack)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Copies data into the existing list without calling any notify method. The activity calls it
     * right after attaching the adapter.
     */
    fun setContentData(data: List<QuestionBean>){
        this.list.clear()
        this.list.addAll(data)
    }
}
