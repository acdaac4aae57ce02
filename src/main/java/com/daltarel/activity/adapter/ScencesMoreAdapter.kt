/*
 * Shows TemplateBean items in a RecyclerView with a single view type, each bound by a
 * ScencesMoreHolder inflated from the home content item layout. setContentData swaps in a new list
 * and redraws every row, and each row receives the bean at its position.
 */
package com.daltarel.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.ScencesMoreHolder
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.TemplateBean

import java.util.ArrayList

class ScencesMoreAdapter(private var activity: Activity): RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<TemplateBean> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return ScencesMoreHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Passing an empty list clears all rows.
     */
    fun setContentData(data: List<TemplateBean>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

}
