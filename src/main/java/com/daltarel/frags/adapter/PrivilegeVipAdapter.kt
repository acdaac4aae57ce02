/*
 * Builds a page of differently laid-out sections in a RecyclerView, where the section kind is
 * fixed by row position rather than by the item's content. getItemViewType maps the position to a
 * view type, onCreateViewHolder inflates the holder for that type, and onBindViewHolder passes the
 * untyped item at that position to the holder's setData. Each list index must therefore hold the
 * object its holder expects. setContentData replaces the items and refreshes every row. setIsStart
 * sets a flag that is handed to the two banner holders when they are created.
 */
package com.daltarel.frags.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.frags.holder.PrivilegeBottomInfoHolder
import com.daltarel.frags.holder.PrivilegeBottomInfoHolder3
import com.daltarel.frags.holder.PrivilegeFivethInfoHolder
import com.daltarel.frags.holder.PrivilegeFivethInfoHolder2
import com.daltarel.frags.holder.PrivilegeSixInfoHolder2
import com.daltarel.frags.holder.PrivilegeSixInfoHolder3
import com.daltarel.frags.holder.PrivilegeSixInfoHolder4
import com.daltarel.frags.holder.PrivilegeThirdBannerHolder
import com.daltarel.frags.holder.PrivilegeThirdBannerHolder2
import com.daltarel.frags.holder.PrivilegeTopBannerHolder
import com.daltarel.frags.holder.PrivilegeVIpInfoHolder

class PrivilegeVipAdapter(
    activity: FragmentActivity,
    callBack: OnclickCallBack,
    ) : RecyclerView.Adapter<BaseViewHolder>() {


    /**
     * Entries can be of any type, and which holder receives each one depends only on its index.
     */
    private var list: MutableList<Any> = ArrayList()
    private var activity: Activity? = null
    private var callBack: OnclickCallBack? = null
    /**
     * This flag is read only when holders of view types 2 and 3 are created, and it is passed to
     * them as a plain Boolean value. A change made by setIsStart therefore reaches only holders
     * created afterwards.
     */
    private var isStart = false
    init {
        this.activity = activity
        this.callBack = callBack
    }



    /**
     * View types 1 through 10 pass the callback to their holders, and types 2 and 3 also receive
     * this adapter and the current isStart value. Type 0 gets neither the callback nor the
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when(viewType){
            0 -> {
                PrivilegeTopBannerHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_top_banner_item_layout,parent,false))
            }
            1 -> {
                PrivilegeVIpInfoHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_vip_info_item_layout,parent,false),callBack!!)
            }
            2 -> {
                PrivilegeThirdBannerHolder(activity!!,this,isStart,LayoutInflater.from(activity).inflate(R.layout.privilege_third_banner_item_layout,parent,false),callBack!!)
            }
            3 -> {
                 PrivilegeThirdBannerHolder2(activity!!,this,isStart,LayoutInflater.from(activity).inflate(R.layout.privilege_third_banner_item_layout2,parent,false),callBack!!)
            }
            4 -> {
                PrivilegeFivethInfoHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_layout_2,parent,false),callBack!!)
            }
            5 -> {
                PrivilegeFivethInfoHolder2(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_layout_s,parent,false),callBack!!)
            }
            6 -> {
                PrivilegeSixInfoHolder2(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_layout_w,parent,false),callBack!!)
            }
            7 -> {
                PrivilegeSixInfoHolder3(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_layout_e,parent,false),callBack!!)
            }
            8 -> {
                PrivilegeSixInfoHolder4(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_layout_r,parent,false),callBack!!)
            }
            9 -> {
                PrivilegeBottomInfoHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_bottom_layout,parent,false),callBack!!)
            }
            10-> {
                PrivilegeBottomInfoHolder3(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_bottom_layout3,parent,false),callBack!!)
            }

            else -> {
                PrivilegeBottomInfoHolder(activity!!,LayoutInflater.from(activity).inflate(R.layout.privilege_fourth_info_item_new_bottom_layout,parent,false),callBack!!)
            }
        }
    }

    override fun getItemCount(): Int {
       return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.setData(list[position])
    }


    fun setContentData(data: List<Any>) {
        this.list.clear()
        this.list.addAll(data)
        // Every row is rebound and its view type recomputed from its position.
        notifyDataSetChanged()
    }
    /**
     * Returns the live backing list rather than a copy, so changes made through it alter the
     * adapter's data without any notify call.
     */
    fun getContentData(): MutableList<Any> {
        return  this.list
    }
    /**
     * Only sets the flag to true; nothing in this adapter sets it back to false.
     */
    fun setIsStart(){
        isStart = true
    }
    /**
     * Positions 0 to 3 and 5 to 10 use their own number as the view type, while position 4 and
     * every position past 10 fall to 4. For example, a list of 13 items gives rows 11 and 12 the
     * same PrivilegeFivethInfoHolder as row 4.
     */
    override fun getItemViewType(position: Int): Int {

        return when(position){
            0 -> {
                0
            }
            1 -> {
                1
            }
            2 -> {
                2
            }
            3 -> {
                3
            }
            5 -> {
                5
            }
            6 -> {
                6
            }
            7 -> {
                7
            }
            8 -> {
                8
            }

            9 -> {
                9
            }
            10 -> {
                10
            }
            else -> {
                4
            }
        }
    }
}
