/*
 * Binds a home row whose horizontal RecyclerView shows calendar recommendation cards. Each setData
 * creates a new TouristHomeContentTopAdapter with this holder's callBack and attaches it. It then
 * loads the bean's calendarList into that adapter.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.OnclickCallBack

class TouristHomeContentTopHolder(activity: Activity, itemView: View, var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView) {
    var recycle_top_content: RecyclerView
    var mactivity: Activity = activity

    /**
     * The cast throws on a null obj or one that is not a LocalSceneFatherBean.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI(obj as LocalSceneFatherBean)
    }

    private fun showUI(data: LocalSceneFatherBean) {
        val manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_top_content.layoutManager = manager
        val mTouristHomeContentTopAdapter = TouristHomeContentTopAdapter(mactivity, callBack)
        recycle_top_content.adapter = mTouristHomeContentTopAdapter
        // A null or empty calendarList leaves the fresh adapter with its empty list, so the row
        // shows no cards. The explicit notify is needed because setContentData does not notify.
        if (data.calendarList != null && !data.calendarList.isEmpty()) {
            mTouristHomeContentTopAdapter.setContentData(data.calendarList)
            mTouristHomeContentTopAdapter.notifyDataSetChanged()
        }
    }

    init {
        recycle_top_content = itemView.findViewById(R.id.recycle_top_content)
    }
}
