/*
 * Applies one page of search results to SearchActivity's views and adapter. isRefresh chooses
 * between replacing the list and appending to it, and decides which SmartRefreshLayout animation
 * to end. A non-empty page shows the result panel and hides the empty, expect and tag views. An
 * empty or unparsable page falls back to requestNetExpectList when the adapter holds nothing. On
 * failure the activity's page counter is corrected.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.SearchDataBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

class SearchDataObserver(private val activity: SearchActivity, private val isRefresh: Boolean, list: MutableList<Disposable>?) : BaseNewObserver<SearchDataBean>(list) {
    override fun doOnNext(t: SearchDataBean) {
        val params = mutableMapOf<String, String>()
        params["s0"] = "search"
        // Milliseconds elapsed since the activity's stime, sent as st with the event.
        params["st"] = (System.currentTimeMillis() - activity.stime).toString()
        BuryUtils.getInstance(activity).setOtherBury("167", params)

        try {
            if (t.list!=null
            && !t.list.isEmpty()){
                activity.findViewById<View>(R.id.cl_result).visibility= View.VISIBLE
                activity.findViewById<View>(R.id.lyout_nothing).visibility= View.GONE
                activity.findViewById<View>(R.id.lyout_nothing_reset).visibility= View.GONE
                activity.findViewById<View>(R.id.lyout_expect).visibility= View.GONE
                activity.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility= View.GONE

                // total is updated only from non-empty pages.
                activity.total=t.total
                if (isRefresh){
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                    activity.mcontentAdapter.setNewData(t.list)
                }else{
                    activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                    activity.mcontentAdapter.applyNewData(t.list)
                }
            }else{
                //无更多数据
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
                // Both animations are ended, because this branch serves refresh and load-more
                // alike.
                activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                if (isRefresh){
                    // On load-more, an empty page leaves the loaded items alone; only a refresh
                    // clears them.
                    activity.mcontentAdapter.setNewData(t.list)
                }
                // When items remain, the expect list is not requested.
                if (activity.mcontentAdapter.originalData.size>0){
                    return
                }
                activity.requestNetExpectList()
            }
        }catch (e:Exception){
            Log.e("JP", "---------------------->get_templ_list: solution_collect-数据解析异常")
            activity.requestNetExpectList()
        }

    }

    override fun doOnError(e: Throwable) {
        // A failed refresh resets page to 1, while a failed load-more lowers it by one.
        if (isRefresh){
            activity.page = 1
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        }else{
            activity.page --
            activity.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
        }

        Log.e("JP", "----------solution_collect------------>doOnError: ${e.message}")
    }
}
