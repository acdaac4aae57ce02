/*
 * Adapts a list of HomeShoutBean entries to TouristHomeTabTopHolder rows inflated from
 * item_tab_top_item_layout. Each holder gets the activity and the shared OnclickCallBack.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.HomeShoutBean
import com.daltarel.common.utils.OnclickCallBack

class TouristHomeTabTopAdapter(private val activity: Activity,private var callBack: OnclickCallBack) :RecyclerView.Adapter<BaseViewHolder>(){
    /**
     * The list is public and mutable with no setter logic, so whoever fills it must notify the
     * adapter afterwards.
     */
    var list = mutableListOf<HomeShoutBean>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
                LayoutInflater.from(activity).inflate(R.layout.item_tab_top_item_layout, parent, false)
        return TouristHomeTabTopHolder(activity,view,callBack)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

}
