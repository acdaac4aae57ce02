/*
 * Toggles a result's favourite state through the activity's collect, passing the adapter position.
 * The logged text depends on isFav as it was read before the call.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import com.daltarel.common.newNetWork.bean.SearchData

class SearchResultCollectListener(private val adapter: SearchResultAdapter, private val itemData: SearchData, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (itemData.isFav) Log.e("111","${itemData.id}取消收藏")
        else Log.e("111","${itemData.id}收藏")
        adapter.activity.collect(position)
    }
}
