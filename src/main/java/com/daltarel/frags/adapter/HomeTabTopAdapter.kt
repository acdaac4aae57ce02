/*
 * Shows HomeShoutBean items in a RecyclerView through a single HomeTabTopHolder layout. setTabData
 * replaces the list, and each bind passes the item at that position to the holder.
 */
package com.daltarel.frags.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.HomeShoutBean
import com.daltarel.frags.holder.HomeTabTopHolder

class HomeTabTopAdapter(activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<HomeShoutBean> = ArrayList()
    private var activity: Activity? = null

    init {
        this.activity = activity
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HomeTabTopHolder(
            activity!!,
            LayoutInflater.from(activity).inflate(
                R.layout.item_tab_top_item_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Replaces the contents in place without a notify call, so the change appears only once the
     * adapter is notified.
     */
    fun setTabData(data: List<HomeShoutBean>) {
        list.clear()
        list.addAll(data)
    }
}
