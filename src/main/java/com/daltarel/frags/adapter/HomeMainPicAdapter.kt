/*
 * Lists Detail items in a RecyclerView, each rendered by HomeMainPicHolder with one layout. The
 * holder receives this adapter as well as the activity. Each bind stamps the item's index into the
 * item before handing it over.
 */
package com.daltarel.frags.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.Detail
import com.daltarel.frags.holder.HomeMainPicHolder

class HomeMainPicAdapter(activity: BaseActivity) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<Detail> = ArrayList()
    private var activity: BaseActivity? = null

    init {
        this.activity = activity
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HomeMainPicHolder(this,
            activity!!,
            LayoutInflater.from(activity).inflate(
                R.layout.item_home_main_pic_new_item_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val detail = list[position]
        // The index is written on every bind, so pos holds the position at which the item was last
        // bound. After setTabData changes the order, pos catches up only as each row is rebound.
        detail.pos = position
        holder.setData(detail)
    }

    fun setTabData(data: List<Detail>) {
        list.clear()
        list.addAll(data)
    }
}
