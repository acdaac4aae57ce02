/*
 * Logs whether a tap removes or adds a favourite according to itemData.isFav, then passes the
 * bound position to fragment.collect.
 */
package com.daltarel.frags

import android.util.Log
import android.view.View

import com.daltarel.common.newNetWork.bean.SearchData

class SearchFragmentResultFavClickListener(private val adapter: SearchResultAdapter, private val itemData: SearchData, private val position: Int) : View.OnClickListener {

	override fun onClick(v: View) {
		if (itemData.isFav) {
			Log.e("111", itemData.id.toString() + "取消收藏")
		} else {
			Log.e("111", itemData.id.toString() + "收藏")
		}
		// position is the value captured when the listener was created.
		adapter.fragment.collect(position)
	}

}
