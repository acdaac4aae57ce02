/*
 * Generic adapter that shows a SolutionHotClassHolder for the first row and a
 * SolutionContentHolder for each row after it. It keeps a reference to the list it is given, and
 * applyNewData swaps in a new list and then redraws everything. Because no copy is made, changes
 * the caller makes to that list show up only after a later notify call.
 */
package com.daltarel.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.SolutionContentHolder
import com.daltarel.activity.holder.SolutionHotClassHolder
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder

/**
 * The given list is held as is; applyNewData puts another list in its place.
 */
class SocialMarkingAdapter<T : Any> constructor(private val activity: BaseActivity, private var data: List<T>) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Starts with an empty list, so the adapter shows nothing until applyNewData is called.
     */
    constructor(activity: BaseActivity) : this(activity, listOf())

    fun applyNewData(list: List<T>) {
        data = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_social_hot_class_layout, parent, false)
            return SolutionHotClassHolder(activity, view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_social_content_layout, parent, false)
            return SolutionContentHolder(activity, view)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Returns the same list reference the adapter is drawing from, not a copy.
     */
    fun getOriginalData() = data
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(data[position])
    }

    /**
     * Non-first rows return 3, and onCreateViewHolder treats any value other than 0 as the content
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        } else {
            return 3
        }
    }
}
