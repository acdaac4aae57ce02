/*
 * Adapts a list of Detail entries to TouristHomeMainPicHolder rows. It passes itself to each
 * holder so that a holder can refresh its own row after a favourite toggle.
 */
package com.daltarel.visitor

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.Detail
import com.daltarel.common.utils.OnclickCallBack

class TouristHomeMainPicAdapter(private val activity: BaseActivity, var callBack: OnclickCallBack) :
        RecyclerView.Adapter<BaseViewHolder>() {
    var list = mutableListOf<Detail>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view =
                LayoutInflater.from(activity).inflate(R.layout.item_home_main_pic_new_item_layout, parent, false)
        return TouristHomeMainPicHolder(this,activity, view, callBack)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each item's pos is overwritten with its current index on every bind, so it follows the
        // item's place after the list is replaced.
        list[position].pos = position
        holder.setData(list[position])
    }

    fun setTabData(data: List<Detail>) {
        // Replaces the contents without notifying observers, so the caller must trigger a refresh
        // afterwards for the change to show.
        list.clear()
        list.addAll(data)
    }

}
