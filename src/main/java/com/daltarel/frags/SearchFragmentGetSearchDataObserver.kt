/*
 * Handles one page of search results for SearchFragment. Each response first logs an analytics
 * event carrying the time since fragment.stime. A non-empty list then shows the result panel and
 * hides the empty, expect and history views. That list replaces the adapter data when isRefresh is
 * true, or is appended to it otherwise. An empty result closes both loading indicators and falls
 * back to fragment.requestNetExpectList when the adapter holds nothing. On error, fragment.page is
 * rolled back.
 */
package com.daltarel.frags

import android.util.Log
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.SearchDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * 描述：搜索列表
 */
class SearchFragmentGetSearchDataObserver(private val fragment: SearchFragment, private val isRefresh: Boolean, list: MutableList<Disposable>?) : BaseNewObserver<SearchDataBean>(list) {

	override fun doOnNext(t: SearchDataBean) {
		//埋点
		val busiParams = mutableMapOf<String, String>()
		busiParams["s0"] = "search"
		// Elapsed milliseconds as text; for example, stime 1000 and a current time of 1450 give
		// "450".
		busiParams["st"] = (System.currentTimeMillis() - fragment.stime).toString()
		BuryUtils.getInstance(fragment.activity).setOtherBury("167", busiParams)
		try {
			// A null list and an empty list both take the else branch.
			if (t.list != null && t.list.isNotEmpty()) {
				fragment.requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
				fragment.requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
				//显示重置提示
				fragment.requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
				//预期模板
				fragment.requireView().findViewById<View>(R.id.lyout_expect).visibility = View.GONE
				//历史记录
				fragment.requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
				fragment.requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE

				// The total is stored only when items arrived; an empty response leaves the
				// previous total in place.
				fragment.total = t.total
				// isRefresh is fixed when the observer is built, so it decides which indicator is
				// finished and whether setNewData or applyNewData is used.
				if (isRefresh) {
					fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
					fragment.mcontentAdapter.setNewData(t.list)
				} else {
					fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
					fragment.mcontentAdapter.applyNewData(t.list)
				}
			} else {
				// Both indicators are finished here without checking isRefresh, so whichever one
				// is spinning stops.
				fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
				fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
				// Only a refresh passes the result to setNewData; a load-more leaves the rows
				// already shown untouched.
				if (isRefresh) {
					fragment.mcontentAdapter.setNewData(t.list)
				}
				//没有更多数据了
				if (fragment.mcontentAdapter.originalData.size > 0) {
				} else {
					//展示期望模板
					fragment.requestNetExpectList()
				}
			}
		} catch (e: Exception) {
			// Any exception from the block above also lands here, such as the
			// IllegalStateException requireView throws when the fragment has no view. The expect
			// list is then requested.
			Log.e("JP", "---------------------->get_templ_list: solution_collect-数据解析异常")
			fragment.requestNetExpectList()
		}
	}

	/**
	 * A refresh sets page back to 1, while a load-more takes one off fragment.page (3 becomes 2).
	 * The matching indicator is then finished.
	 */
	override fun doOnError(e: Throwable) {
		if (isRefresh) {
			fragment.page = 1
			fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
		} else {
			fragment.page = fragment.page - 1
			fragment.requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
		}
		Log.e("JP", "----------solution_collect------------>doOnError: " + e.message)
	}
}
