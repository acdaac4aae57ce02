/*
 * Lists recommended pictures with one footer row always appended after the items, so an empty list
 * still shows the footer. Rows are created by view type, and only item rows are bound to data.
 */
package com.daltarel.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.RecommendPicFootHolder
import com.daltarel.activity.holder.RecommendPicHolder
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder

import java.util.ArrayList

class RecommendPicAdapter(private var activity: BaseActivity): RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<Any> = ArrayList()
    private var NORMAL_TYPE = 0
    private val FOOT_TYPE = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // The literal 0 equals NORMAL_TYPE, and every other type builds the footer.
        if (viewType == 0) {
            return RecommendPicHolder(activity,LayoutInflater.from(activity).inflate(R.layout.item_recommend_pic_item_layout, parent, false))
        } else {
            return RecommendPicFootHolder(activity, LayoutInflater.from(activity).inflate(R.layout.view_rv_foot, parent, false))

        }
    }

    override fun getItemCount(): Int {
        // The extra one is the footer; for example, 5 pictures give 6 rows, with position 5 as the
        // footer.
        return list.size+1
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The footer holder never receives setData.
        if(getItemViewType(position) == NORMAL_TYPE) {
            holder.setData(list[position])
        }
    }

    override fun getItemViewType(position: Int): Int {
        if(position == list.size){
            return FOOT_TYPE
        }
        return NORMAL_TYPE
    }

    /**
     * Replaces the items with the given strings and redraws every row.
     */
    fun setContentData(data: MutableList<String>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

}
