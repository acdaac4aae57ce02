/*
 * Shows a list in which the first row uses ScenceNewFristHolder and every later row uses
 * ScenceNewSecondHolder. Each list element is passed unchanged to its holder's setData. The list
 * is untyped, so nothing here checks that each element suits its holder.
 */
package com.daltarel.activity.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.ScenceNewFristHolder
import com.daltarel.activity.holder.ScenceNewSecondHolder
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder

import java.util.ArrayList

class ScenceNewAdapter(private var activity: BaseActivity): RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<Any> = ArrayList()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == 0) {
            return ScenceNewFristHolder(activity,LayoutInflater.from(activity).inflate(R.layout.item_social_scences_layout, parent, false))
        } else {
            return ScenceNewSecondHolder(activity, LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_item_layout, parent, false))

        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Clears and refills the list, then redraws all rows.
     */
    fun setContentData(data: MutableList<Any>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only position 0 gets type 0; for example, a list of 4 yields types 0, 1, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return if(position == 0){
            0
        }else{
            1
        }
    }
}
