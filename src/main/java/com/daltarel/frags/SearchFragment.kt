package com.daltarel.frags

import android.app.Activity
import android.os.Handler
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.adapter.SearchTabListAdapter
import com.daltarel.activity.adapter.SearchTagRemarkAdapter
import com.daltarel.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.bean.ExpectListBean
import com.daltarel.bean.LXBean
import com.daltarel.bean.ZHPXBean
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.utils.DeviceUtils
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchFragment  : BaseFragment(), View.OnClickListener {

    companion object {
        const val TAG = "SearchFragment"
        const val SEARCH_KEY = "keyword"
        const val SEARCH_STYLE = "style"
    }

    var keyword = ""
    /**
     * Starting class_id. A tab click replaces it with that tab's class_id.
     */
    var class_id = "0_0_0"
    var newOrhot = "default"
    var lxBean: LXBean? = null
    private var zhpxFlag = 0
    var zhpxBean: ZHPXBean? = null
    lateinit var popupWindowlx: PopupWindow
    lateinit var popupWindowzh: PopupWindow
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    private var mListExpect: List<ExpectListBean.ListBean> = ArrayList()
    private var expectLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Created on first use from activity, so it must not be read before the fragment is attached.
     */
    private val preferences:SharePreferenceHelp by lazy {
        SharePreferenceHelp(activity as Activity)
    }

    /**
     * 搜索的tab
     */
    var searchTabListAdapter:SearchTabListAdapter? = null
    lateinit var tagAdapter: SearchTagRemarkAdapter
    private var isFist=0
    var tagList: List<Any> = arrayListOf()
    val history: List<String> = ArrayList()
    var color = ""

    var tag_id = ""
    var ratio = ""
    var str2 = ""
    /**
     * Kept as a String because it is passed directly as a request parameter.
     */
    val pagesize: String = "20"
    var page = 1

    private var requestOptions: RequestOptions? = null
    var total = 1
    var mType = 3


    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so events arrive only while the fragment is
        // started. Events posted while it is stopped are not received here.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it writes to the search EditText and starts a search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        when (event.tag) {
            EVENT_PUSH_SEARCH_TAg -> {
                //搜索标签通知
                clearSearch()
                keyword = event.content.toString()
                view!!.findViewById<EditText>(R.id.edit_search)
                    .text = Editable.Factory.getInstance().newEditable(keyword)
                // Puts the cursor after the last character of the new text.
                view!!.findViewById<EditText>(R.id.edit_search).setSelection(keyword.length)
                addHistoryTag()
                hintInputSystem()
                doSearchWork()
                LogE(msg = "我收到信息:" + event.content.toString())
            }
        }
    }


    override fun initView(view: View) {
        // The beans are created before the view setup below, and the first search runs only after
        // every view is configured.
        zhpxBean = ZHPXBean()
        lxBean = LXBean()
        showSearchHint()
        ViewClickUI()
        showedit_search()
        showSearchHistory()
        showTablayoutUI()  //展示标签tablist
        showSearchResult()
        smartRefreshFun()
        doSearchWork()
    }

    override fun initData() {
        val param: MutableMap<String, String> = LinkedHashMap()
        param["s0"] = "tab"
        BuryUtils.getInstance(activity).setOtherBury("1363", param)
        IsShowResultUI()
        getTabData()
    }


    /**
     * 展示tablist 基础数据
     */
    private fun showTablayoutUI() {
        searchTabListAdapter =SearchTabListAdapter(activity)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).layoutManager = layoutManager
        // 15dp converted to pixels for the gap between tabs.
        val dp30 = DeviceUtils.dp2px(activity as Activity, 15f)
        val gridSpaceDecoration = SpaceDecoration(dp30)
        // The spacing is applied only between items, not at the list's outer edges.
        gridSpaceDecoration.setPaddingEdgeSide(false)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).addItemDecoration(gridSpaceDecoration)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).adapter = searchTabListAdapter
        searchTabListAdapter!!.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val param: MutableMap<String, String> = LinkedHashMap()
                param["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7935", param)
                val allData = searchTabListAdapter!!.allData
                // Unchecks every tab before checking the clicked one, so at most one tab is
                // checked.
                for (s in allData) {
                    s.isCheck=(false)
                }
                searchTabListAdapter!!.getItem(position).isCheck=(true)
                searchTabListAdapter!!.notifyDataSetChanged()
                // str2 is cleared, and the four filter labels below are unselected to match.
                str2 = ""
                view!!.findViewById<TextView>(R.id.tv_free).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_down_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_person_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_company_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
                // A new tab restarts paging at the first page with that tab's class_id.
                class_id = searchTabListAdapter!!.getItem(position).class_id
                page = 1
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                view!!.findViewById<RecyclerView>(R.id.recycle_content_result).scrollToPosition(0)
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                // Passes true here, while load-more passes false.
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            }
        })
    }
    private var stime: Long = 0

    private fun smartRefreshFun() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(ClassicsHeader(activity))
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(ClassicsFooter(activity))
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { doSearchWork() }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Loads the next page only while the current page is below total. With total = 3 and
            // page = 2, page becomes 3 and is fetched. The next pull fails 3 > 3 and only shows
            // the toast. page is incremented before the request.
            if (total > page) {
                page++
                getSearchData(str2, false, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            } else {
                toast("没有更多数据啦")
            }
        }
    }

    private var time = AppTime.SEARCH
    private val handler: Handler = object : Handler() {}

}
