/*
 * Shows home content beans in a RecyclerView, choosing one of four holder kinds for each row from
 * the bean's type field. getItemViewType turns the bean type into a view type, onCreateViewHolder
 * inflates the layout and holder for that view type, and onBindViewHolder hands the bean to the
 * holder's setData. setContentData replaces the contents of the public list property.
 */
package com.daltarel.frags.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.frags.holder.HomeContentExperimentHolder
import com.daltarel.frags.holder.HomeContentMainHolder
import com.daltarel.frags.holder.HomeContentTopHolder
import com.daltarel.frags.holder.HomeGvTopHolder

class HomeContentMainAdapter(activity: FragmentActivity, callBack: OnclickCallBack) : RecyclerView.Adapter<BaseViewHolder>() {
    var list: MutableList<LocalSceneFatherBean> = ArrayList()
    private var activity: Activity? = null
    private var callBack: OnclickCallBack? = null

    init {
        this.activity = activity
        this.callBack = callBack
    }


    /**
     * Only the type 0 holder receives the click callback. The non-null assertions hold because
     * init fills both fields from non-null constructor arguments.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> {
                HomeGvTopHolder(
                    activity!!,
                    LayoutInflater.from(activity).inflate(
                        R.layout.item_home_content_gv_item_layout,
                        parent,
                        false
                    )
                ,callBack!!)
            }
            2 -> {
                HomeContentTopHolder(
                    activity!!,
                    LayoutInflater.from(activity).inflate(
                        R.layout.item_home_content_top_item_layout,
                        parent,
                        false
                    )
                )
            }
            3 -> {
                HomeContentMainHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_new_item_layout, parent, false))
            }
            4 -> {
                HomeContentExperimentHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.item_home_content_experiment_item_layout, parent, false))
            }
            else -> {
                // Inflates the same layout and holder as view type 3.
                HomeContentMainHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.item_home_content_main_new_item_layout, parent, false))
            }
        }
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }

    /**
     * Bean types 0, 2 and 4 keep their value, and every other type becomes 3. For example, a bean
     * with type 1 is shown by HomeContentMainHolder with the main layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (list[position].type) {
            0 -> {
                0
            }
            2 -> {
                2
            }
            4 -> {
                4
            }
            else -> {
                3
            }
        }
    }

    /**
     * Copies the items into the existing list without a notify call, so the new rows appear only
     * once the adapter is notified elsewhere.
     */
    fun setContentData(data: List<LocalSceneFatherBean>) {
        list.clear()
        list.addAll(data)
    }
}
