/*
 * Feeds a RecyclerView with SceneRecommendCalendar items, all rendered by one holder type inflated
 * from a single layout. setContentData replaces the list contents, and each bind passes the item
 * at that position to the holder's setData.
 */
package com.daltarel.frags.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.frags.holder.HomeContentTopPicHolder

class HomeContentTopAdapter(activity: Activity) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<SceneRecommendCalendar> = ArrayList()
    private var activity: Activity? = null

    init {
        this.activity = activity
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return HomeContentTopPicHolder(
            activity!!,
            LayoutInflater.from(activity).inflate(
                R.layout.item_home_content_top_pic_item_layout,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Binding is skipped for a null entry, which leaves the holder showing whatever it last
        // held.
        if (list.get(position) != null) {
            holder.setData(list[position])
        }
    }

    /**
     * Clears and refills the same list without notifying, so the caller has to trigger the
     * refresh.
     */
    fun setContentData(data: List<SceneRecommendCalendar>) {
        list.clear()
        list.addAll(data)
    }
}
