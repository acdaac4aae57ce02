/*
 * Shows a LocalCollectData row as a horizontal strip of hot classes. setData takes the hot class
 * list and hands it to showUI, which builds a new layout manager and anonymous adapter on each
 * bind and feeds it the list. Each cell shows a circular image and a class name. Tapping a cell
 * logs an event and opens HotPointActivity with that class's id, name and image address as extras.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.HotPointActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.HotItemBean
import com.daltarel.common.newNetWork.bean.LocalCollectData
import com.daltarel.common.utils.setImageCircle

class SolutionHotClassHolder(activity:Activity,itemView: View):BaseViewHolder(activity,itemView) {
    var hot_recycle:RecyclerView = itemView.findViewById(R.id.hot_recycle)
    var mactivity = activity
    /**
     * obj must be a non-null LocalCollectData, since any other value makes the cast throw.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI((obj as LocalCollectData).hotClasss.list)

    }
   /**
    * Each call replaces the strip's layout manager and adapter, so a recycled holder drops the
    * adapter from the previous row it showed.
    */
   private fun showUI(datas:List<HotItemBean>){
        var linearLayoutManager = LinearLayoutManager(mactivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        hot_recycle.layoutManager = linearLayoutManager
        val adapter = object : SimpleBaseAdapter<HotItemBean>(mactivity,
            R.layout.item_hot_dynamic_layout
        ) {
            override fun bindData(containerView: View, position: Int, itemData: HotItemBean) {
                var img_hot_dynamic = containerView.findViewById(R.id.img_hot_dynamic) as ImageView
                img_hot_dynamic.setImageCircle(context,itemData.address)
                var tv_hot_name = containerView.findViewById(R.id.tv_hot_name) as TextView
                tv_hot_name.text = itemData.className
                // The listener captures this item's data, so each cell opens its own class.
                containerView.setOnClickListener { toHotPointActivity(itemData.id.toString(),
                    itemData.className, itemData.address) }
            }
        }
       hot_recycle.adapter = adapter
       adapter.applyNewData(datas)
    }

    /**
     * The event is logged before the new screen starts, and the three extras use the keys
     * HotPointActivity defines for the class.
     */
    private fun toHotPointActivity(id: String, name: String, address: String) {
        val map = HashMap<String, String>()
        map.put("s0",name)
        BuryUtils.getInstance(mactivity).setOtherBury("2581",map)
        val intent = Intent()
        if(mactivity != null ) {
            intent.setClass(mactivity!!, HotPointActivity::class.java)
        }
        intent.putExtra(HotPointActivity.CLASSID, id)
        intent.putExtra(HotPointActivity.CLASSID_NAME, name)
        intent.putExtra(HotPointActivity.CLASSID_ADDRESS, address)
        activity.startActivity(intent)
    }
}
