/*
 * Adapter for a search-tag list in which the first row is built as a SearchTagHistoryHolder and
 * every later row as a SearchTagRecommendHolder. getItemViewType chooses the row kind by position
 * alone, and onCreateViewHolder inflates the matching layout for it. setContentData replaces the
 * contents of the adapter's own list and redraws everything.
 */
package com.daltarel.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.SearchTagHistoryHolder
import com.daltarel.activity.holder.SearchTagRecommendHolder
import com.daltarel.common.base.BaseViewHolder

class SearchTagRemarkAdapter constructor(private val activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<Any> = arrayListOf()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_search_tag_history_layout, parent, false)
            return SearchTagHistoryHolder(activity, view)
        } else {
            val view = LayoutInflater.from(activity).inflate(R.layout.item_search_tag_recommend_layout, parent, false)
            return SearchTagRecommendHolder(activity, view)
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position]);
    }

    /**
     * Copies the element references into the adapter's own list, so later changes to the caller's
     * list are not seen until this is called again; an empty list clears all rows.
     */
    fun setContentData(data: List<Any>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * The row kind depends only on position, not on the element: with three items, position 0
     * gives 0 (history) and positions 1 and 2 give 1 (recommend).
     */
    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return 0
        } else {
            return 1
        }
    }
}
