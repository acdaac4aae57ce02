/*
 * Feeds a RecyclerView from a list of LocalSceneFatherBean and picks a holder class for each row
 * from its type. getItemViewType maps the bean's type to a view type, onCreateViewHolder inflates
 * the matching layout and holder, and onBindViewHolder hands the bean to that holder's setData.
 * The same callBack goes to every holder, so taps from all row kinds reach one listener.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.OnclickCallBack

/**
 * @description:静默登录后的各大主页的内容adapter
 */
class TouristHomeContentMainAdapter(
        activity: FragmentActivity,
        private var callBack: OnclickCallBack,
) : RecyclerView.Adapter<BaseViewHolder>(){
    /**
     * Stored as Activity, the type every holder constructor takes.
     */
    private var activity: Activity = activity
    /**
     * Public and mutable. Changes made here or through setContentData appear only after the
     * adapter is notified.
     */
    var list = mutableListOf<LocalSceneFatherBean>()
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseViewHolder {
        // Every branch below assigns holder, so the !! at the end never fails.
        var holder: BaseViewHolder? = null
        when (viewType) {
            0 -> {
                val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_home_content_gv_item_layout, parent, false)
                holder = TouristHomeGvTopHolder(activity, view,callBack)
            }
            2 -> {
                val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_home_content_top_item_layout, parent, false)
                holder = TouristHomeContentTopHolder(activity, view,callBack)
            }
            3 -> {
                val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_home_content_main_new_item_layout, parent, false)
                holder = TouristHomeContentMainHolder(activity, view,callBack)

            }
            4 -> {
                val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_home_content_experiment_item_layout, parent, false)
                holder = TouristHomeContentExperimentHolder(activity, view,callBack)
            }
            else -> {
                // Reached for view type 1, the only value getItemViewType returns besides 0, 2, 3
                // and 4. A type 1 row therefore gets the same layout and holder as type 3.
                val view = LayoutInflater.from(activity)
                        .inflate(R.layout.item_home_content_main_new_item_layout, parent, false)
                holder = TouristHomeContentMainHolder(activity, view,callBack)
            }
        }
        return holder!!
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * list.get throws IndexOutOfBoundsException if the list shrank without a notify and a stale
     * position is bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list.get(position))
    }

    /**
     * Types 0, 1, 2 and 4 keep their value and every other type becomes 3. For example, type 3 and
     * type 7 both map to 3 and share TouristHomeContentMainHolder.
     */
    override fun getItemViewType(position: Int): Int {
        when(list.get(position).type){
            0->{
                return 0
            }
            1->{
                return 1
            }
            2->{
                return 2
            }
            4->{
                return 4
            }
            else->{
                return 3
            }
        }

    }
    /**
     * Replaces the contents in place without notifying, so the caller must call a notify method
     * afterward for the new rows to show. Passing list itself would clear it before copying and
     * leave it empty.
     */
    fun setContentData(data: List<LocalSceneFatherBean>) {
        list.clear()
        list.addAll(data)
    }

}
