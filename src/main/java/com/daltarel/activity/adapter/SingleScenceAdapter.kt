/*
 * Adapter that shows a list of DataType items, each in the same home-content item layout through a
 * SingleScenceHolder. setContentData replaces the adapter's own list and triggers a full redraw.
 * onBindViewHolder hands each element to the holder's setData.
 */
package com.daltarel.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.SingleScenceHolder
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.DataType

class SingleScenceAdapter constructor(private val activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<DataType> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false)
        return SingleScenceHolder(activity, view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Clears the list and then copies in the new data, so the adapter never shares the caller's
     * list; passing an empty list removes all rows.
     */
    fun setContentData(data: List<DataType>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }
}
