/*
 * Binds a LocalSceneFatherBean to a horizontal RecyclerView. setData casts the object and calls
 * showUI, which installs a new horizontal layout manager and a new HomeContentTopAdapter, and
 * hands calendarList to the adapter only when that list has items. After the bind, setData records
 * a tracking event through BuryUtils.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.SceneRecommendCalendar
import com.daltarel.frags.adapter.HomeContentTopAdapter

class HomeContentTopHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {

    var mactivity: Activity = activity
    var recycle_top_content: RecyclerView = itemView.findViewById(R.id.recycle_top_content)


    override fun setData(obj: Any?) {
        super.setData(obj)





        // The cast throws if obj is null or not a LocalSceneFatherBean, so the tracking call below
        // runs only after a successful bind.
        showUI(obj as LocalSceneFatherBean)
        //埋点
        BuryUtils.getInstance(mactivity).setBury("1365")

    }

    private fun showUI(data: LocalSceneFatherBean) {
        // A new layout manager and adapter are created on every bind, so a recycled holder does
        // not reuse the adapter instance from its earlier bean.
        var  linearLayoutManager = LinearLayoutManager(mactivity);
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL;
        recycle_top_content.layoutManager = linearLayoutManager

        //新建adapter

        var Adapter : HomeContentTopAdapter = HomeContentTopAdapter(mactivity)
        recycle_top_content.adapter = Adapter



        var chlidBean   : List<SceneRecommendCalendar>?

        chlidBean= data.calendarList


        // When calendarList is null or empty, the new adapter gets no content data from this bean
        // and is not refreshed.
        if (chlidBean!=null && chlidBean.size >0){

            Adapter.setContentData(data.calendarList);
            //刷新recycleview
            Adapter.notifyDataSetChanged()


        }




    }



}
