package com.daltarel.activity

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.utils.DeviceUtils
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchActivity : BaseActivity(), View.OnClickListener {

    private var stime: Long = 0
    private val preferences: SharePreferenceHelp by lazy { SharePreferenceHelp(this) }
    var keyword = ""
    private var expectLayoutManager: StaggeredGridLayoutManager? = null
    private var requestOptions: RequestOptions? = null
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    var zhpxBean: ZHPXBean? = null
    var lxBean: LXBean? = null
    var searchTabListAdapter: SearchTabListAdapter? = null
    private var zhpxFlag = 0
    /**
     * Used until a tab is clicked, then replaced by that tab's class_id.
     */
    var class_id = "0_0_0"
    lateinit var popupWindowzh: PopupWindow
    lateinit var popupWindowlx: PopupWindow
    var newOrhot = "default"
    lateinit var tagAdapter: SearchTagRemarkAdapter
    var tagList: MutableList<Any> = ArrayList<Any>()

    val history: MutableList<String> = ArrayList<String>()
    var color = ""
    var tag_id = ""
    var ratio = ""
    var str2 = ""
    /**
     * Kept as a String because the request takes its paging values as text, like page.toString().
     */
    val pagesize = "20"
    var page = 1
    var total = 1
    private var time = AppTime.SEARCH
    var mType = 3
    private var isFist: Int = 0

    private val handler: Handler = object : Handler() {}
    private var mListExpect: MutableList<ExpectListBean.ListBean> = ArrayList<ExpectListBean.ListBean>()

    companion object {
        // @JvmField exposes these keys as plain static fields to Java callers.
        @JvmField
        var SEARCH_KEY = "keyword"
        @JvmField
        var SEARCH_STYLE = "style"
    }

    /**
     * Subscribes only while the screen is started, so search tag events posted while it is stopped
     * never reach this activity.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    /**
     * Must stay paired with the register call in onStart, because EventBus rejects registering the
     * same subscriber twice.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        // Other tags are ignored. For a search tag, the old search is cleared before the keyword
        // is replaced. The history entry and the fetch then both use the new keyword.
        if (event.tag == EVENT_PUSH_SEARCH_TAg) {
            clearSearch()
            keyword = event.content.toString()
            findViewById<EditText>(R.id.edit_search).setText(Editable.Factory.getInstance().newEditable(keyword))
            // Puts the cursor after the last character of the pushed keyword.
            findViewById<EditText>(R.id.edit_search).setSelection(keyword.length)
            addHistoryTag()
            hintInputSystem()
            doSearchWork()
            LogE(msg = "我收到信息:" + event.content.toString())
        }
    }

    override fun initView() {
        zhpxBean = ZHPXBean()
        lxBean = LXBean()
        showSearchHint()
        setStatusBarColor(resources.getColor(R.color.white))
        ViewClickUI()
        showedit_search()
        showSearchHistory()
        showTablayoutUI()
        showSearchResult()
        smartRefreshFun()
    }

    override fun initData() {
        BuryUtils.getInstance(this@SearchActivity).setBury("1363")//曝光日志记录
        toAddHistoryTagData()
        IsShowResultUI()
        getTabData()
    }

    private fun showTablayoutUI() {
        searchTabListAdapter = SearchTabListAdapter(this)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        val decoration = SpaceDecoration(DeviceUtils.dp2px(this, 15F))
        decoration.setPaddingEdgeSide(false)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).addItemDecoration(decoration)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).adapter = searchTabListAdapter

        searchTabListAdapter!!.setOnItemClickListener {
            BuryUtils.getInstance(this@SearchActivity).setBury("7935")//曝光日志记录
            // Single selection: every tab is unchecked before the clicked one is checked.
            for (i in 0 until searchTabListAdapter!!.allData.size) {
                searchTabListAdapter!!.allData.get(i).isCheck = false
            }
            searchTabListAdapter!!.getItem(it).isCheck = true
            searchTabListAdapter!!.notifyDataSetChanged()

            // The filter string and the four filter buttons are reset together, so a tab switch is
            // never narrowed by a filter chosen under the previous tab.
            str2 = ""//防止下方筛选条件过滤
            findViewById<TextView>(R.id.tv_free).isSelected = false
            findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.tv_down_vip).isSelected = false
            findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.tv_person_vip).isSelected = false
            findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
            findViewById<TextView>(R.id.tv_company_vip).isSelected = false
            findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))

            class_id = searchTabListAdapter!!.getItem(it).class_id
            // A tab switch always restarts from the first page. The fetch below passes true and
            // page "1" for the new class_id.
            page = 1
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            findViewById<RecyclerView>(R.id.recycle_content_result).scrollToPosition(0)
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)//下拉刷新切换新的tab ID
        }
    }

    private fun smartRefreshFun() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(ClassicsFooter(this))
        // Pull to refresh reruns the full search rather than fetching a single page.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { doSearchWork() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // More pages are requested only while total is greater than page. For example, with
            // total 3 and page 2, page becomes 3 and that page is fetched; at page 3 only the
            // toast is shown.
            if (total > page) {
                // page is raised before the request, so the request asks for the next page.
                page += 1
                getSearchData(str2, false, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio) //获取搜索内容，加载
            } else {
                toast("没有更多数据啦")
            }
        }
    }

    private fun ViewClickUI() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_search_submit).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_del_keyword).setOnClickListener(this)
        isShowQuestFloatViewFun()
        findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        findViewById<ImageView>(R.id.img_question).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.zhpx_linearlayout).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.lx_linearlayout).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_free).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_down_vip).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_person_vip).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_company_vip).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)
    }

    private fun showSearchHint() {
        val spConfig: SharedPreferences = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        // Shows the configured hint when "search_hint" is stored in "no_config", otherwise the
        // built-in default text.
        findViewById<EditText>(R.id.edit_search).hint = spConfig.getString("search_hint", "在90万+精品模板中搜索")
    }
}
