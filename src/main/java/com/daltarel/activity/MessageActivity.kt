/*
 * Shows a paged message list in a swipe-refresh recycler and lets the user claim an item with a
 * tap. getData fetches the page held in the page field and adds it to the adapter's list, and the
 * refresh and load-more callbacks move page before calling it again. Each successful response, and
 * each successful claim in onItemClick, ends in resetSwipeRefreshRecyclerView. That method chooses
 * the empty view, the footer and whether more pages can be loaded by comparing the list size with
 * the server's total.
 */
package com.daltarel.activity

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.daltarel.R
import com.daltarel.activity.adapter.MessageAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.MessageBean
import com.daltarel.common.newNetWork.bean.getVipBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.view.SwipeRefreshRecyclerView
import com.daltarel.h5.javascript.TitleBar
import com.daltarel.netApi.ApiNewMethods
import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity: BaseActivity(),OnclickCallBack  {
    lateinit var adapter: MessageAdapter
    // The current 1-based page number, shared by getData and resetSwipeRefreshRecyclerView.
    var page: Int =1
    // Sent to the API as text, so it is kept as a String.
    var pageSize: String ="10"
    // The total reported by the last response; the list counts as complete once its size equals
    // this.
    var total=10
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        var linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        rv.setRecyclerLayoutManager(linearLayoutManager)
    }

    override fun initData() {
        adapter = MessageAdapter(this,this)
        rv.setAdapter(adapter)
        title_bar.setTitle("消息列表")
        title_bar.setLeftIconClicklistener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        getData()
        // Pull-to-refresh is turned off here; paging goes through onLoadMore.
        rv.setRefreshable(false)
        rv.setSwipeRefreshListener(object :SwipeRefreshRecyclerView.SwipeRefreshListener{
            override fun onLoadMore() {
                // The page moves forward before the request; doOnError in getData moves it back if
                // the request fails.
                page+=1
                getData()
            }

            override fun onRefresh() {
                page =1
                getData()
            }

        })

    }
    override fun getLayoutId(): Int {
        return R.layout.activity_message
    }

    override fun onItemClick(data: Any?) {
        // The tapped item's id is passed to getVip as text and matched against each list id as
        // text.
        ApiNewMethods.instance.getVip(data.toString(),object : BaseNewObserver<getVipBean>(mDisposables) {
            override fun doOnNext(t: getVipBean) {
                showToast("领取成功，您可在个人页查看")
                // Every entry with a matching id is set to status 1, and the view is redrawn after
                // each match.
                for (i in 0 until adapter.list.size){
                    if (data.toString()==adapter.list.get(i).id.toString()){
                        adapter.list.get(i).status=1
                        resetSwipeRefreshRecyclerView()
                    }
                }

            }

            override fun doOnError(e: Throwable) {
                showToast(e.toString())
            }
        })
    }

    fun getData(){
        ApiNewMethods.instance.messageList(page.toString(),pageSize,object : BaseNewObserver<MessageBean>(mDisposables) {
            override fun doOnNext(t: MessageBean) {
                // Page 1 replaces the list and later pages append to it, so a refresh does not
                // leave old entries behind.
                if (page==1){
                    adapter.list.clear()
                }
                total=t.total
                adapter.list.addAll(t.list)
                // For example, with total 25 and 10 per page, isMore stays false after pages 1 and
                // 2 and becomes true once the third page brings the size to 25.
                adapter.isMore = total==adapter.list.size
                resetSwipeRefreshRecyclerView();
            }
            override fun doOnError(e: Throwable) {
                showToast(e.toString())
                // Moving back keeps the next load-more on the same page, and page never drops
                // below 1.
                if (page > 1) page -= 1
                rv.onCompleted()
            }
        })
    }
    internal fun resetSwipeRefreshRecyclerView() {
        rv.apply {
            // An empty list shows the empty-message view; otherwise the footer and the empty view
            // are hidden.
            if (adapter.list.size == 0) {
                rv.showEmptyViewMsg(true, getString(R.string.empty_message_title), null, R.mipmap.ic_message_empty, ContextCompat.getColor(this@MessageActivity, R.color.search_empty_color))
            } else {
                setHideFooter(true)
                showEmptyView(false)
            }
            onCompleted()
            // Scrolls to the top only on the first page, so loading more keeps the user's scroll
            // position.
            if (page == 1) {
                if (adapter.list.size > 0) {
                    scrollToPosition(0)//从第一个索引开始
                }
            }
            // Load-more is turned off once every item is loaded; if it all fit on page 1, the
            // footer is hidden as well.
            if (total == adapter.list.size) {
                setIsLoadMore(false)
                if (page == 1) {
                    setHideFooter(true)
                }
            } else {
                setIsLoadMore(true)
            }
    }
}
}
