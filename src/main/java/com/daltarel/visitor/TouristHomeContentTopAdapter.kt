/*
 * Feeds a horizontal list of SceneRecommendCalendar cards, with one TouristHomeContentTopPicHolder
 * per entry, all sharing the callBack passed in. The list it owns is replaced wholesale by
 * setContentData.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.common.utils.OnclickCallBack

class TouristHomeContentTopAdapter(private var activity: Activity, var callBack: OnclickCallBack) :
    RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<SceneRecommendCalendar>

    /**
     * Every position uses the same layout, since viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return TouristHomeContentTopPicHolder(
            activity,
            LayoutInflater.from(activity).inflate(R.layout.item_home_content_top_pic_item_layout, parent, false),
            callBack
        )
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Copies data into the owned list but does not notify, so the caller must call
     * notifyDataSetChanged afterwards for the RecyclerView to show it.
     */
    fun setContentData(data: List<SceneRecommendCalendar>) {
        list.clear()
        list.addAll(data)
    }

    init {
        list = ArrayList()
    }
}
