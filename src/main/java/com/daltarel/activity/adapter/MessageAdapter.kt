/*
 * Feeds a RecyclerView of MessageItem rows, choosing a holder for each item by its message_type.
 * When isMore is true, one footer row is added after the list. Both item holders get the shared
 * OnclickCallBack and the footer holder gets none. setTabData replaces the list contents.
 */
package com.daltarel.activity.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.holder.MessageFootHolder
import com.daltarel.activity.holder.MessageHolder
import com.daltarel.activity.holder.MessageSecondHolder
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.MessageItem
import com.daltarel.common.utils.OnclickCallBack

import java.util.ArrayList

class MessageAdapter(private val activity: Activity, private val callBack: OnclickCallBack) : RecyclerView.Adapter<BaseViewHolder>() {
    var list:MutableList<MessageItem> = ArrayList()
    private var NORMAL_TYPE = 0
    private val FOOT_TYPE = 1
    private val SECOND_TYPE = 2
    /**
     * When true, getItemCount adds one row and the last position becomes the footer; for example,
     * 3 items give a count of 4, and position 3 is FOOT_TYPE.
     */
    var isMore = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        if (viewType == NORMAL_TYPE) {
            return MessageHolder(
                activity,
                LayoutInflater.from(activity).inflate(R.layout.item_mseeage, parent, false),callBack
            )
        } else if(viewType == SECOND_TYPE){
            return MessageSecondHolder(
                activity,
                LayoutInflater.from(activity).inflate(R.layout.view_rv_message_second, parent, false),callBack
            )
        }else{
            return MessageFootHolder(
                activity,
                LayoutInflater.from(activity).inflate(R.layout.view_rv_message_foot, parent, false)
            )
        }

    }

    override fun getItemCount(): Int {
        return if(isMore){
            list.size+1
        }else
            list.size
    }

    override fun getItemViewType(position: Int): Int {
        return if(position == list.size&&isMore){
            FOOT_TYPE
        }else{
            // message_type 1 maps to MessageHolder, and any other value maps to
            // MessageSecondHolder.
            if(list[position].message_type == 1){
                NORMAL_TYPE
            }else{
                SECOND_TYPE
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // The footer position equals list.size, and that row is bound with the Int 0 instead of an
        // item.
        if (position ==  list.size){
            holder.setData(0)
        }else{
            holder.setData(list[position])
        }

    }

    /**
     * This does not notify the adapter, so the caller must refresh it before the new rows appear.
     */
    fun setTabData(data:MutableList<MessageItem>){
        list.clear()
        list.addAll(data)
    }
}
