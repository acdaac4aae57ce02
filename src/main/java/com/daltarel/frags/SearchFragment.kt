/*
 * Drives a template search screen: a keyword box with a history-and-hot-tags list, a row of
 * category tabs, four membership chips, sort and type dropdowns, and a two-column result grid with
 * pull-to-refresh and paging. Every search request goes through getSearchData, which sends the
 * current fields (keyword, class_id, mType, newOrhot, str2, tag_id, ratio, color, page) to
 * search_templ_list, so a control writes its field, usually resets page to 1, and then calls it.
 * clearSearch puts the filters back to their defaults before a new keyword search, and a
 * TextWatcher keeps keyword in step with the edit box. Search history is a JSON string array
 * stored under "tag" and merged with server tags into tagList. Visibility of the tag list, the
 * result area and the two empty layouts is switched by hand in several methods, and
 * requestNetExpectList fills a fallback grid.
 */
package com.daltarel.frags

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.daltarel.App
import com.daltarel.AppTime
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.adapter.SearchTabListAdapter
import com.daltarel.activity.adapter.SearchTagRemarkAdapter
import com.daltarel.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.bean.ExpectListBean
import com.daltarel.bean.LXBean
import com.daltarel.bean.LoginUserTemBeanNew
import com.daltarel.bean.ZHPXBean
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchTabBean
import com.daltarel.common.newNetWork.bean.SearchTabListBean
import com.daltarel.common.utils.DeviceUtils
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.common.utils.toast
import com.daltarel.h5.H5EditorActivity
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods
import com.daltarel.popuwindows.Solve7PopupWindows
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import java.util.HashMap
import java.util.LinkedHashMap
import kotlinx.android.synthetic.main.fragment_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Hosts the search screen and is the click listener for its header, chips and panel buttons; views
 * are looked up through the fragment's root view, so these methods must only run while that view
 * exists.
 */
class SearchFragment  : BaseFragment(), View.OnClickListener {

    companion object {
        const val TAG = "SearchFragment"
        const val SEARCH_KEY = "keyword"
        const val SEARCH_STYLE = "style"
    }

    /**
     * Current search text, trimmed; the TextWatcher rewrites it on every edit, and addHistoryTag
     * stores it.
     */
    var keyword = ""
    /**
     * Category filter sent to the server; "0_0_0" is both the class_id of the first tab built in
     * getTabData and the fallback in clearSearch.
     */
    var class_id = "0_0_0"
    /**
     * Sort order sent as sort_type: "default" comes from the first dropdown option and from
     * clearSearch, "bytime" from the second option.
     */
    var newOrhot = "default"
    var lxBean: LXBean? = null
    /**
     * 1 while the sort header shows its up arrow after a tap, 0 otherwise; the popup's dismiss
     * listener always sets it back to 0.
     */
    private var zhpxFlag = 0
    var zhpxBean: ZHPXBean? = null
    /**
     * Assigned on each open of the type and sort menus, so each holds the last popup shown and
     * must not be touched before its first open.
     */
    lateinit var popupWindowlx: PopupWindow
    lateinit var popupWindowzh: PopupWindow
    /**
     * Assigned in showSearchResult; collect reads its originalData, so collect cannot run before
     * initView has built the grid.
     */
    lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    /**
     * Backing list for the expected-results grid; requestNetExpectList clears and refills it and
     * then notifies mAdapterExpect.
     */
    private var mListExpect: MutableList<ExpectListBean.ListBean> = ArrayList()
    private var expectLayoutManager: StaggeredGridLayoutManager? = null
    /**
     * Created on first use from the hosting activity, so the first read must happen while the
     * fragment is attached; the history JSON lives here under "tag".
     */
    private val preferences:SharePreferenceHelp by lazy {
        SharePreferenceHelp(activity as Activity)
    }

    /**
     * 搜索的tab
     */
    var searchTabListAdapter:SearchTabListAdapter? = null
    /**
     * Created in showSearchHistory; getSearchTagData passes tagList to it, so that setup has to
     * come before the first tag request.
     */
    lateinit var tagAdapter: SearchTagRemarkAdapter
    private var isFist=0
    /**
     * Mixed-type list for tagAdapter: element 0 is the history list object itself (not a copy) and
     * element 1 is the HomeSearchBean from the server.
     */
    var tagList: MutableList<Any> = arrayListOf()
    /**
     * Newest-first history reloaded from preferences; addHistoryTag keeps it to at most 10
     * entries.
     */
    val history = mutableListOf<String>()
    var color = ""

    /**
     * tag_id, ratio and color go to search_templ_list unchanged; clearSearch empties ratio and
     * color but leaves tag_id as it is.
     */
    var tag_id = ""
    var ratio = ""
    /**
     * Underscore-joined membership codes built by tabSearch, for example "4_3"; an empty string
     * means no membership filter.
     */
    var str2 = ""
    /**
     * Page size and 1-based page number; page returns to 1 for each new query, and only the
     * load-more listener raises it.
     */
    val pagesize: String = "20"
    var page = 1

    /**
     * Glide options built once, on the first showImage call, and reused afterwards.
     */
    private var requestOptions: RequestOptions? = null
    /**
     * Page count that the load-more listener compares with page; at its start value of 1, no
     * second page is requested until total is raised.
     */
    var total = 1
    /**
     * Type filter sent to search_templ_list; 3 is the all-types default set by clearSearch, and
     * the type dropdown sets 0, 1 or 2.
     */
    var mType = 3

     var twoClassId: String = ""
    private lateinit var extras: String


    /**
     * Registering here and unregistering in onStop limits event delivery to the started period;
     * keeping the two paired avoids a second register call, which EventBus rejects with an
     * exception.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it edits views. Filters are reset first, then the pushed
     * text is put into the box, which fires the TextWatcher and re-trims keyword. The cursor moves
     * to the end, and the keyword is saved to history before the search. If content is null,
     * toString() gives the text "null", which addHistoryTag skips.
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
                view!!.findViewById<EditText>(R.id.edit_search).setSelection(keyword.length)
                addHistoryTag()
                hintInputSystem()
                doSearchWork()
                LogE(msg = "我收到信息:" + event.content.toString())
            }
        }
    }


    /**
     * Order matters: the history, tab and result adapters are created before anything can feed
     * them, and then doSearchWork issues the first page-1 search with the default filters.
     * showTablayoutUI must run before clearSearch can be reached, because clearSearch dereferences
     * searchTabListAdapter with !!.
     */
    override fun initView(view: View) {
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

    /**
     * Logs a tab bury event, switches the screen to the tag/history list with the box focused, and
     * starts the category request that fills the tab row.
     */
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
        // Horizontal tab row with 15dp between items and no spacing added at the outer edges.
        searchTabListAdapter =SearchTabListAdapter(activity)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).layoutManager = layoutManager
        val dp30 = DeviceUtils.dp2px(activity as Activity, 15f)
        val gridSpaceDecoration = SpaceDecoration(dp30)
        gridSpaceDecoration.setPaddingEdgeSide(false)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).addItemDecoration(gridSpaceDecoration)
        view!!.findViewById<EasyRecyclerView>(R.id.recyclerView_tab).adapter = searchTabListAdapter
        // A tapped tab becomes the only checked one and clears all four membership chips, so str2
        // becomes empty. Its class_id is taken, the grid scrolls to the top and page 1 is
        // reloaded; sort, type, ratio and color stay as they were.
        searchTabListAdapter!!.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                val param: MutableMap<String, String> = LinkedHashMap()
                param["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7935", param)
                val allData = searchTabListAdapter!!.allData
                for (s in allData) {
                    s.isCheck=(false)
                }
                searchTabListAdapter!!.getItem(position).isCheck=(true)
                searchTabListAdapter!!.notifyDataSetChanged()
                str2 = ""
                view!!.findViewById<TextView>(R.id.tv_free).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_down_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_person_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
                view!!.findViewById<TextView>(R.id.tv_company_vip).isSelected = false
                view!!.findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
                class_id = searchTabListAdapter!!.getItem(position).class_id
                page = 1
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                view!!.findViewById<RecyclerView>(R.id.recycle_content_result).scrollToPosition(0)
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            }
        })
    }

    /**
     * Pull-down restarts from page 1 through doSearchWork; pull-up asks for the next page only
     * while total is greater than page.
     */
    private fun smartRefreshFun() {
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(ClassicsHeader(activity))
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(ClassicsFooter(activity))
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { doSearchWork() }
        view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Example: total 3 and page 2 moves page to 3 and requests it with isRefresh false;
            // the next pull at page 3 shows the toast and stops the footer animation without a
            // request.
            if (total > page) {
                page++
                getSearchData(str2, false, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            } else {
                toast("没有更多数据啦")
                view!!.findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * Reset to AppTime.SEARCH in onResume right before message 0 is posted to handler.
     */
    var time = AppTime.SEARCH
    /**
     * Handler built with this fragment; onResume posts message 0 only when SpUtil.getNeedHandle is
     * true, and onPause always posts message 1. SearchFragmentHandler decides what each message
     * does.
     */
    private val handler: Handler = SearchFragmentHandler(this)

    /**
     * 初始化点击事件监听
     */
    private fun ViewClickUI() {
        // Routes the header, the chips, both dropdown headers and the floating panel buttons to
        // onClick; isShowQuestFloatViewFun decides here whether the panel starts visible.
        view!!.findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_search_submit).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_del_keyword).setOnClickListener(this)
        isShowQuestFloatViewFun()
        view!!.findViewById<ImageView>(R.id.img_close).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.img_question).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.zhpx_linearlayout).setOnClickListener(this)
        view!!.findViewById<LinearLayout>(R.id.lx_linearlayout).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_free).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_down_vip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_person_vip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_company_vip).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tv_reset).setOnClickListener(this)

    }

    /**
     * 展示搜索框的提示文案
     */
    private fun showSearchHint() {
        // Reads the hint from the "no_config" preferences under "search_hint" and uses the
        // built-in text when no value is stored.
        val pref = activity!!.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        val hint = pref.getString("search_hint", "在90万+精品模板中搜索")
        view!!.findViewById<EditText>(R.id.edit_search).hint = hint
    }

    //点击输入框
    private fun showedit_search() {
        // The keyboard is hidden during setup so the screen does not open with it raised; the
        // listeners below handle the IME search key, taps on the box and text changes.
        view!!.findViewById<EditText>(R.id.edit_search).isFocusable = true
        hintInputSystem() //主动关闭输入法
        view!!.findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The keyboard search key runs the same steps as the submit button: reset the
                // filters, log the keyword, leave the tag list, save a non-empty keyword and
                // search page 1. Returning false leaves the event unconsumed, so the editor's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击键盘搜索
                    clearSearch()
                    //埋点
                    val bury = LinkedHashMap<String, String>()
                    bury.put("kw", keyword)
                    BuryUtils.getInstance(activity).setOtherBury("1564", bury)
                    view!!.findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    if (keyword.isNotEmpty()) {//保存查询的历史记录
                        addHistoryTag()
                    }
                    doSearchWork()
                    hintInputSystem()
                }
                return false
            }
        })


        // A tap on the box switches back to the tag/history list, hiding the results and both
        // empty layouts, and refetches tags so newly saved history appears.
        view!!.findViewById<EditText>(R.id.edit_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(activity).setBury("1563")//埋点
                view!!.findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                view!!.findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
                view!!.findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                view!!.findViewById<View>(R.id.cl_result).visibility = View.GONE
                view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.VISIBLE
                getSearchTagData() //刷新数据
                view!!.findViewById<EditText>(R.id.edit_search).isFocusable = true
                view!!.findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
            }
        })

        view!!.findViewById<EditText>(R.id.edit_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // keyword follows the trimmed text on every change, deletions included, so every
            // search reads the box's latest content. The clear icon is shown even when the text
            // becomes empty; the img_del_keyword branch of onClick hides it right after clearing.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                keyword = s.toString().trim()
                view!!.findViewById<ImageView>(R.id.img_del_keyword).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_search_submit).setTextColor(resources.getColor(R.color.color_202020))
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    //收藏、取消
    fun collect(pos: Int) {
        // pos indexes originalData of the result adapter. The requested state is the opposite of
        // the current isFav, and the flag and row change only after a successful reply. Example:
        // isFav false sends true, and on success the row redraws as favourited.
        val data = mcontentAdapter.originalData!![pos]
        PointUtils.getInstance().PointCollect(mDisposables, data.id.toString() + "", !data.isFav, activity, "4", object : OnRequestNetBack {
            override fun OnBack(isSuccess: Boolean) {
                if (isSuccess) {
                    data!!.isFav = !data.isFav
                    mcontentAdapter.notifyItemChanged(pos)
                }
            }
        })

    }

    /**
     * Sets up the two-column staggered result grid; each time scrolling comes to rest
     * (SCROLL_STATE_IDLE), a bury event is sent.
     */
    private fun showSearchResult() {
        val manager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).layoutManager = manager
        mcontentAdapter = SearchResultAdapter(this, activity!!, R.layout.item_search_pic_layout)
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).adapter = mcontentAdapter
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState === RecyclerView.SCROLL_STATE_IDLE) {
                    //埋点
                    BuryUtils.getInstance(activity).setBury("3781")
                }
            }
        })
    }


    /**
     * Sets up both auxiliary lists: a vertical tag/history list on tagAdapter and a two-column
     * grid of expected results backed by mListExpect.
     */
    private fun showSearchHistory() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).layoutManager = layoutManager
        tagAdapter = SearchTagRemarkAdapter(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).adapter = tagAdapter

        expectLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recycler_qidai).layoutManager = expectLayoutManager
        mAdapterExpect = SearchFragmentHistoryAdapter(this, activity, mListExpect)
        view!!.findViewById<RecyclerView>(R.id.recycler_qidai).adapter = mAdapterExpect
    }

    /**
     * Opens an expected-result item by templateType. Types 5 and 7 do nothing, 2 opens the GIF H5
     * page, and 4 opens PreviewVideoActivity with the preview, video url and size. Every other
     * type goes to the generic H5 page with its type passed along, and the current keyword travels
     * with each jump.
     */
    fun itemJumpMethod(itemData: ExpectListBean.ListBean) {
        Log.e("tian", "跳转type" + itemData.templateType)
        if (itemData.templateType == 5 || itemData.templateType == 7) {
            //类型5、7不跳转
        } else if (itemData.templateType == 2) {    //gif
            H5UrlConfig.gotH5Gif(false, false, false, itemData.id, keyword)
        } else if (itemData.templateType == 4) {    //小视频
            val it = Intent(activity, PreviewVideoActivity::class.java)
            it.putExtra("isMain", false)
            it.putExtra("isDownload", false)
            it.putExtra("isMarking", false)
            it.putExtra("temId", itemData.id)
            it.putExtra("picUrl", itemData.preview)
            it.putExtra("title", itemData.title)
            it.putExtra("videoUrl", itemData.small)
            it.putExtra("width", itemData.width)
            it.putExtra("height", itemData.height)
            it.putExtra("keyword", keyword)
            startActivity(it)
        } else {
            //跳转h5
            H5UrlConfig.gotH5(false, false, false, itemData.id, keyword, itemData.templateType)
        }

    }


    /**
     * Loads imgUrl into imageView through Glide, skipping the memory cache and keeping the source
     * data on disk; one placeholder serves as both the loading and the error image. context and
     * imageView must be non-null, or the !! throws.
     */
    fun showImage(context: Context?, imgUrl: String?, imageView: ImageView?, templateType: Int) {
        if (requestOptions == null)
            requestOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)

        val builder = Glide.with(context!!).asDrawable().apply(requestOptions!!).load(imgUrl)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic)

        builder.into(imageView!!)
    }


    /**
     * Puts the screen into the tag/history state: the results and all empty layouts are hidden,
     * the back icon is shown, tags are refetched, and the box is focused so it can take typing.
     */
    private fun IsShowResultUI() {
        view!!.findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
        view!!.findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
        view!!.findViewById<View>(R.id.lyout_expect).visibility = View.GONE
        view!!.findViewById<View>(R.id.cl_result).visibility = View.GONE
        view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
        getSearchTagData() //刷新数据
        view!!.findViewById<EditText>(R.id.edit_search).isFocusable = true
        view!!.findViewById<EditText>(R.id.edit_search).isFocusableInTouchMode = true
        view!!.findViewById<EditText>(R.id.edit_search).requestFocus()
    }

    /**
     * Reloads history from the "tag" preference every time and discards the in-memory entries; a
     * missing or empty string leaves history empty. The stored form looks like ["cat","dog"].
     */
    private fun toAddHistoryTagData() {
        //每次添加的时候，将历史记录都获取一下，没有数据为空
        history.clear()

        val gson = Gson()
        var list = preferences.getStringValue("tag")
        if (!TextUtils.isEmpty(list)) {
            val type = object : TypeToken<List<String>?>() {

            }.type
            history.addAll(gson.fromJson(list, type) as List<String>)
        }
    }

    /**
     * 获取搜索的标签的数据
     */
    private fun getSearchTagData() {
        // On success, history is reloaded first and tagList is rebuilt as [history, server bean],
        // so the list shows whatever history is stored at that moment. Failures are only logged.
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                Log.e("HomeFragment", "-----------getSearchTagData----------->doOnNext: $t")
                try {
                    tagList.clear()
                    toAddHistoryTagData()//检查看是否有历史搜索标签
                    tagList.add(history)
                    tagList.add(t)
                    tagAdapter.setContentData(tagList)
                } catch (e: Exception) {
                    Log.e("HomeFragment", "---------------------->doOnNext: 数据解析异常")
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e("HomeFragment", "---------------------->doOnError: ${e.message}")
            }
        })
    }


    /**
     * 从网络获取分类数据
     */
    private fun getTabData() {


        // When the server sends more than one category, a checked "全部" tab with class_id "0_0_0"
        // is put first and all tabs are appended; for example, 5 categories give 6 tabs. With zero
        // or one category nothing is added, and clearSearch then falls back to "0_0_0".
        ApiNewMethods.instance.SearchClass(object : BaseNewObserver<SearchTabBean>(mDisposables) {
            override fun doOnNext(searchTabBean: SearchTabBean) {
                var list = searchTabBean!!.list!!.toMutableList()
                if (list != null && list.size > 1) {
                    list.add(0, SearchTabListBean(0, "全部", "0_0_0", true))
                    searchTabListAdapter?.addAll(list!!)
                }

            }

            override fun doOnError(e: Throwable) {
                Log.e("FirstFragment", "-------------HomeTabData--------->doOnError: ${e.message}")
            }
        })

    }

    /**
     * 获取搜索结果数据
     */
    private fun getSearchData(extras: String, isRefresh: Boolean,
                              keyword: String, mpage: String, pagesize: String,
                              sort_type: String, tag_id: String,
                              ratio: String) {
        // The parameters keyword, pagesize, tag_id and ratio shadow the fields of the same names,
        // while class_id, mType and color are read from the fields directly. stime records when
        // the request was sent, and the result observer receives this fragment, isRefresh and the
        // shared disposables.
        stime = System.currentTimeMillis()
        ApiNewMethods.instance.search_templ_list(extras, mType, class_id, keyword, mpage, pagesize, sort_type, tag_id, ratio, color, SearchFragmentGetSearchDataObserver(this@SearchFragment, isRefresh, mDisposables))
    }

    /**
     * Send time of the latest search request, set in getSearchData.
     */
    var stime: Long = 0

    /**
     * Returns the current backing list of the expected-results grid.
     */
    fun getMListExpect(): List<ExpectListBean.ListBean>? {
        return mListExpect
    }

    /**
     * Replaces the field itself, whereas requestNetExpectList refills whichever list the field
     * currently holds.
     */
    fun setMListExpect(mListExpect: MutableList<ExpectListBean.ListBean>) {
        this.mListExpect = mListExpect
    }

    /**
     * Asks for expected results using the box text rather than keyword. A non-empty list shows the
     * expected grid inside the result area. An empty list or an error shows lyout_nothing when
     * every filter is at its clearSearch default (mType 3, empty ratio, color and str2, newOrhot
     * "default", class_id "0_0_0"), and lyout_nothing_reset otherwise. Example: choosing only the
     * GIF type makes mType 2, so the reset layout appears.
     */
    fun requestNetExpectList() {
        ApiNewMethods.instance.requestNetExpectList(
            requireView().findViewById<EditText>(R.id.edit_search).text.toString().trim() + "",
            object : BaseNewObserver<ExpectListBean>(mDisposables) {

                override fun doOnError(e: Throwable) {
                    Log.e("tian", "期待" + e.message)

                    requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                    requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    if (mType == 3 && ratio == "" && color == "" && str2 == "" && newOrhot == "default" && class_id == "0_0_0") {
                        requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE

                    } else {
                        requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE

                    }
                    requireView().findViewById<View>(R.id.lyout_expect).visibility = View.GONE


                }

                override fun doOnNext(bean: ExpectListBean) {
                    Log.e("tian", "期待" + bean.toString())
                    val list = bean.list
                    if (list != null && list.size > 0) {
                        requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                        requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE

                        requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                        requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE

                        requireView().findViewById<View>(R.id.lyout_expect).visibility = View.VISIBLE
                        // The list is refilled in place and then notified, so the grid redraws
                        // with the new items.
                        mListExpect.clear()
                        mListExpect.addAll(list)
                        mAdapterExpect!!.notifyDataSetChanged()
                    } else {
                        requireView().findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                        requireView().findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                        requireView().findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                        if (mType == 3 && ratio == "" && color == "" && str2 == "" && newOrhot == "default" && class_id == "0_0_0") {
                            requireView().findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE

                        } else {
                            requireView().findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE

                        }
                        requireView().findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                    }
                }
            })
    }


    /**
     * 预览跳转编辑
     */
    private fun setJumpYuLanMethod(listBean: LoginUserTemBeanNew.ListBean) {
        // Builds an H5EditorActivity intent from a template bean; each value becomes a String
        // through toString() + "", so a nullable field that is null would arrive as the text
        // "null".
        val intent = Intent()
        intent.setClass(requireActivity(), H5EditorActivity::class.java)
        intent.putExtra(H5EditorActivity.H5_URL, listBean.shareLink.toString() + "")
        intent.putExtra(
            H5EditorActivity.H5_TITLE, listBean.title.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.PIC_PREVIEW, listBean.preview.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.UTID, listBean.id.toString() + ""
        )
        intent.putExtra(
            H5EditorActivity.TYPE, listBean.templateType.toString() + ""
        )
        startActivity(intent)
    }

    //根据评分标记决定是否显示浮标
    private fun isShowQuestFloatViewFun() {
        // Sends a bury event, then shows the floating questionnaire panel only when the SpUtil
        // flag "scoreQShow" is true and the flag stored under the user's uniqueId is still false;
        // the img_close branch of onClick sets that per-user flag.
        val hashMap = HashMap<String, String>()
        hashMap["s0"] = "3"
        BuryUtils.getInstance(activity).setOtherBury("6510", hashMap)
        var scoreQShow =
            SpUtil.getBoolean(activity, "scoreQShow", false)
        val scoreQShowSave = SpUtilExceptUser.getBoolean(
            activity,
            App.app.infoSave?.uniqueId,
            false
        )
        if (scoreQShow && !scoreQShowSave) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.GONE
        }
    }

    fun clearSearch() {
        // Unchecks every tab, then checks the first, so exactly one tab stays selected; the
        // adapter must be set, and with no tabs class_id falls back to "0_0_0".
        for (i in 0 until searchTabListAdapter!!.getAllData().size) {
            searchTabListAdapter!!.getAllData()[i].isCheck = false

        }
        if (searchTabListAdapter!!.getAllData().isNotEmpty()) {
            searchTabListAdapter!!.getItem(0).isCheck = true
            searchTabListAdapter!!.notifyDataSetChanged()
            class_id = searchTabListAdapter!!.getItem(0).class_id
        } else {
            class_id = "0_0_0"
        }
        // The remaining filters go back to their defaults: the sort header text and arrow, the
        // type filter (mType 3), ratio, color, str2 and the four membership chips. keyword and
        // tag_id are kept, and no request is made here.
        newOrhot = "default"
        requireView().findViewById<TextView>(R.id.zhpx_tv).text = "综合排序"
        requireView().findViewById<ImageView>(R.id.lx_image).setImageResource(R.mipmap.ic_select_normal)
        requireView().findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(R.color.color_333333))
        mType = 3
        ratio = ""
        color = ""
        str2 = ""
        requireView().findViewById<TextView>(R.id.tv_free).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_free)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_down_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_down_vip)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_person_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_person_vip)
            .setTextColor(resources.getColor(R.color.color_333333))
        requireView().findViewById<TextView>(R.id.tv_company_vip).isSelected = false
        requireView().findViewById<TextView>(R.id.tv_company_vip)
            .setTextColor(resources.getColor(R.color.color_333333))

    }


    override fun onClick(v: View?) {
        when (v?.id) {
            // Submit runs the same reset, bury, history and search steps as the keyboard search
            // key.
            R.id.tv_search_submit -> {
                clearSearch()
                val map: MutableMap<String, String?> = mutableMapOf()
                map["kw"] = keyword
                BuryUtils.getInstance(activity).setOtherBury("1564", map)

                //查询关键字
                if (keyword.isNotEmpty()) {
                    addHistoryTag()
                }
                doSearchWork()
                edit_search.isFocusable = true
                hintInputSystem()
            }

            // Back leaves the tag/history list and returns to the result area without a new
            // request.
            R.id.img_back -> {
                img_back.visibility = View.GONE
                cl_result.visibility = View.VISIBLE
                lyout_nothing.visibility = View.GONE
                lyout_nothing_reset.visibility = View.GONE
                lyout_expect.visibility = View.GONE
                recycle_search_tag.visibility = View.GONE
                hideSoftKeyboard(activity as Activity)
            }

            // The first tap sets zhpxFlag to 1 and the up arrow. The popup's dismiss listener puts
            // the flag back to 0 and the arrow down, so each later open starts the same way.
            R.id.zhpx_linearlayout -> {
                val map: MutableMap<String, String?> = mutableMapOf()
                map["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7942", map)
                if (0 == zhpxFlag) {
                    zhpxFlag = 1
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_ff4555))
                    zhpx_image.setImageResource(R.mipmap.ic_choose_up)
                } else {
                    zhpxFlag = 0
                    zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                    zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                }
                hideSoftKeyboard(activity as Activity)
                showzhpxPopoWindow(zhpx_linearlayout)
            }
            // Opening the type menu returns the sort header to its idle look before the popup
            // appears.
            R.id.lx_linearlayout -> {
                val map: MutableMap<String, String?> = mutableMapOf()
                map["s4"] = "tab"
                BuryUtils.getInstance(activity).setOtherBury("7936", map)
                zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                hideSoftKeyboard(activity as Activity)
                showlxPopoWindow(lx_linearlayout)
            }
            // Clearing the text fires the TextWatcher, which sets keyword to "" and shows the
            // clear icon again, so hiding the icon has to come after the clear. No search is
            // issued.
            R.id.img_del_keyword -> {
                BuryUtils.getInstance(activity).setBury("4861")
                edit_search.text.clear()
                img_del_keyword.visibility = View.GONE
                tv_search_submit.setTextColor(resources.getColor(R.color.color_202020))
            }
            // Each membership chip toggles its selected state and color; tabSearch then rebuilds
            // str2 from all four chips and reloads page 1.
            R.id.tv_person_vip -> {
                if (tv_person_vip.isSelected) {
                    tv_person_vip.isSelected = false
                    tv_person_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_person_vip.isSelected = true
                    tv_person_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_company_vip -> {
                if (tv_company_vip.isSelected) {
                    tv_company_vip.isSelected = false
                    tv_company_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_company_vip.isSelected = true
                    tv_company_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_free -> {
                if (tv_free.isSelected) {
                    tv_free.isSelected = false
                    tv_free.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_free.isSelected = true
                    tv_free.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_down_vip -> {
                if (tv_down_vip.isSelected) {
                    tv_down_vip.isSelected = false
                    tv_down_vip.setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    tv_down_vip.isSelected = true
                    tv_down_vip.setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            // Resets the filters and reloads page 1, passing extras rather than str2 as the first
            // argument.
            R.id.btn_search_nothing -> {
                clearSearch()
                page = 1
                getSearchData(extras, true, keyword, 1.toString(), pagesize, newOrhot, tag_id, ratio)
            }
            R.id.img_close -> {
                // slide the floating panel out to the right
                val animTrans = TranslateAnimation(0f, 300f, 0f, 0f)
                animTrans.duration = 500
                animTrans.setInterpolator(activity, android.R.anim.accelerate_interpolator)
                // fillAfter keeps the panel at its end position after the animation, and its
                // visibility is not changed. The per-user flag written next stops
                // isShowQuestFloatViewFun from showing the panel again.
                animTrans.fillAfter = true
                cl_float.startAnimation(animTrans)
                SpUtilExceptUser.putBoolean(activity, App.getApp().infoSave?.uniqueId, true)
                BuryUtils.getInstance(activity).setBury("6507")
            }
            R.id.img_question -> {
                // Opens the questionnaire screen through ARouter by its route path.
                ARouter.getInstance().build("/view/QuestionnaireOrignActivity").navigation()
            }
            else -> {

            }
        }
    }

    /**
     * Sizes img as a square: the screen width minus 135dp, divided by 8 with integer division.
     * Example: 1080px at density 3 gives 1080 - 405 = 675, and 675 / 8 = 84px per side.
     */
    private fun colorShow(img: ImageView) {
        val screenWidth: Int = ScreenUtils.getScreenWidth(activity)
        val margin: Int = ScreenUtils.dip2px(activity, 135f)
        val imgWidth2 = ((screenWidth - margin) / 8).toFloat()
        val params = img.layoutParams
        params.width = imgWidth2.toInt()
        params.height = imgWidth2.toInt()
        img.layoutParams = params
    }

    override fun getLayoutId(): Int {
        return com.daltarel.R.layout.fragment_search;
    }

    /**
     * Builds str2 in a fixed order, tv_free 4, tv_down_vip 2, tv_person_vip 3, tv_company_vip 1,
     * whatever order the chips were tapped in, then drops the leading underscore. Example: tv_free
     * and tv_person_vip give "_4_3", which becomes "4_3"; no selection leaves "". Page resets to
     * 1, the grid returns to the top and page 1 is requested.
     */
    private fun tabSearch() {
        var s = ""
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_free).isSelected) {
            s += "_4"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_down_vip).isSelected) {
            s += "_2"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_person_vip).isSelected) {
            s += "_3"
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.tv_company_vip).isSelected) {
            s += "_1"
        }

        str2 = if (s != "" && s.isNotEmpty()) {
            s.substring(1, s.length)
        } else {
            s
        }
        page = 1
        requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
        requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
        requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
        getSearchData(
                str2,
                true,
                keyword,
                page.toString(),
                pagesize,
                newOrhot,
                tag_id,
                ratio
        )
    }

    /**
     * 创建下拉菜单PopupWindow
     */
    private fun showzhpxPopoWindow(view: LinearLayout) {
        // A new popup is inflated and assigned to popupWindowzh on every open; it takes focus, is
        // not clipped, and drops down directly under the header.
        val popView = LayoutInflater.from(requireActivity()).inflate(com.daltarel.R.layout.zhpx_dropdown_popupwindow, null)
        popupWindowzh = Solve7PopupWindows(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//后两个参数是width和height
        popupWindowzh.setContentView(popView)//设置包含视图
        popupWindowzh.setClippingEnabled(false)
        popupWindowzh.isFocusable = true
        popupWindowzh.setBackgroundDrawable(BitmapDrawable())
        popupWindowzh.setOutsideTouchable(false)
        if (popupWindowzh.isShowing) {
            popupWindowzh.dismiss()
        }
        popupWindowzh.showAsDropDown(view, 0, 0)

        // The option colors follow the header text, which the option handlers below set after each
        // choice.
        if (requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text.toString() == "最新") {
            popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
            popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
        }
        if (requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text.toString() == "综合排序") {
            popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
            popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
        }

        // The first option selects sort_type "default" and the second one below selects "bytime".
        // Both log the box text when present, reset page to 1, scroll up, request page 1, then
        // relabel the header and close the popup.
        popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(requireActivity()).setBury("7943")
                val s = requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).text.toString()
                if (!TextUtils.isEmpty(s)) {
                    val param = mutableMapOf<String, String>()
                    param["s0"] = s
                    BuryUtils.getInstance(requireActivity()).setOtherBury("4328", param)
                } else {
                    BuryUtils.getInstance(requireActivity()).setBury("4328")
                }
                newOrhot = "default"
                page = 1
                popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
                popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
                requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
                getSearchData(
                        str2,
                        true,
                        keyword,
                        page.toString(),
                        pagesize,
                        newOrhot,
                        tag_id,
                        ratio
                )
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text = "综合排序"
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageDrawable(resources.getDrawable(com.daltarel.R.mipmap.ic_choose_un_down))
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popupWindowzh.dismiss()
            }
        })

        popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(requireActivity()).setBury("7943")
                val s = requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).text.toString()
                if (!TextUtils.isEmpty(s)) {
                    val param = mutableMapOf<String, String>()
                    param["s0"] = s
                    BuryUtils.getInstance(requireActivity()).setOtherBury("1555", param)
                } else {
                    BuryUtils.getInstance(requireActivity()).setBury("1555")
                }
                newOrhot = "bytime"
                page = 1
                popView.findViewById<TextView>(com.daltarel.R.id.tv_arrangement_result).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popView.findViewById<TextView>(com.daltarel.R.id.tv_new_result).setTextColor(resources.getColor(com.daltarel.R.color.color_ff0000))
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).autoRefresh()
                requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_content_result).scrollToPosition(0)
                requireView().findViewById<SmartRefreshLayout>(com.daltarel.R.id.smartRefreshLayout).finishRefresh()
                getSearchData(
                        str2,
                        true,
                        keyword,
                        page.toString(),
                        pagesize,
                        newOrhot,
                        tag_id,
                        ratio
                )
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).text = "最新"
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageDrawable(resources.getDrawable(com.daltarel.R.mipmap.ic_choose_un_down))
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_666666))
                popupWindowzh.dismiss()
            }
        })

        // However the popup closes, through an option or the zh_l area, the header returns to its
        // idle arrow and color, zhpxFlag goes back to 0, the keyboard is hidden and the box loses
        // focus.
        popupWindowzh.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                requireView().findViewById<ImageView>(com.daltarel.R.id.zhpx_image).setImageResource(com.daltarel.R.mipmap.ic_choose_un_down)
                requireView().findViewById<TextView>(com.daltarel.R.id.zhpx_tv).setTextColor(resources.getColor(com.daltarel.R.color.color_333333))
                zhpxFlag = 0
                hideSoftKeyboard(activity!!)
                requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).clearFocus()
                popupWindowzh.dismiss()
            }
        })
        // Tapping zh_l closes the menu and leaves the sort unchanged.
        popView.findViewById<LinearLayout>(com.daltarel.R.id.zh_l).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindowzh.dismiss()
            }
        })
    }

    /**
     * 类型筛选下拉弹窗
     */
    private fun showlxPopoWindow(view: LinearLayout) {
        // Built the same way as the sort popup: a new instance on each open, dropped down directly
        // under the header.
        val popView = LayoutInflater.from(requireActivity()).inflate(R.layout.lx_dropdown_popupwindow, null)
        popupWindowlx = Solve7PopupWindows(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowlx.setClippingEnabled(false)
        popupWindowlx.isFocusable = true
        popupWindowlx.setBackgroundDrawable(BitmapDrawable())
        popupWindowlx.setOutsideTouchable(false)
        popupWindowlx.showAsDropDown(view, 0, 0)

        // Each option sets the mType that search_templ_list sends: 3 all, 0 pic, 1 movie, 2 gif.
        // The current one is shown in red, and clearSearch puts mType back to 3.
        val types = mapOf(R.id.tv_lx_all to 3, R.id.tv_lx_pic to 0, R.id.tv_lx_video to 1, R.id.tv_lx_gif to 2)
        for ((id, type) in types) {
            val option = popView.findViewById<TextView>(id)
            option.setTextColor(resources.getColor(if (type == mType) R.color.color_ff0000 else R.color.color_666666))
            option.setOnClickListener {
                mType = type
                // The header stays red while a type other than all narrows the search.
                requireView().findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(if (type == 3) R.color.color_333333 else R.color.color_ff4555))
                page = 1
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
                requireView().findViewById<RecyclerView>(R.id.recycle_content_result).scrollToPosition(0)
                requireView().findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                popupWindowlx.dismiss()
            }
        }
        // Tapping lx_l closes the menu and leaves mType unchanged.
        popView.findViewById<LinearLayout>(R.id.lx_l).setOnClickListener { popupWindowlx.dismiss() }
    }


    /**
     * 隐藏软键盘
     */
    private fun hintInputSystem() {
        // Hides the keyboard by the edit box's window token; passing 0 as flags puts no
        // restriction on hiding.
        val imm: InputMethodManager = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(requireView().findViewById<EditText>(com.daltarel.R.id.edit_search).windowToken, 0)
    }

    /**
     * 添加本地添加历史搜索记录
     */
    private fun addHistoryTag() = if (keyword == "null") {
    } else {
        // The literal keyword "null" is skipped. Otherwise history is reloaded, its last entry is
        // dropped when 10 are stored, a matching entry is removed, the keyword goes first, and the
        // list is saved as a JSON array. Example: ["a","b","c"] with "b" gives ["b","a","c"].
        // Apart from onMessageEvent, callers check that keyword is non-empty first.
        toAddHistoryTagData()
        //不超过10个
        if (history.size > 9) {
            history.removeAt(history.size - 1)
        }
        //去重
        for (index in 0 until history.size) {
            // The loop range was fixed before any removal, so it must stop at the first match;
            // continuing would index past the shortened list.
            if (keyword == history[index]) {
                history.removeAt(index)
                break
            }
        }
        history.add(0, keyword)
        val jsonArray = JSONArray(history)
        preferences.setStringValue("tag", jsonArray.toString())
    }

    /**
     * Shared start for a fresh search: page 1, the result area shown, the tag list and back icon
     * hidden, then a refresh request with the current filters. Used at start-up, on
     * pull-to-refresh, on submit, on the keyboard search key and on pushed tags.
     */
    private fun doSearchWork() {
        page = 1
        requireView().findViewById<View>(com.daltarel.R.id.cl_result).visibility = View.VISIBLE
        requireView().findViewById<ImageView>(com.daltarel.R.id.img_back).visibility = View.GONE
        requireView().findViewById<RecyclerView>(com.daltarel.R.id.recycle_search_tag).visibility = View.GONE
        getSearchData(
                str2,
                true,
                keyword,
                page.toString(),
                pagesize,
                newOrhot,
                tag_id,
                ratio
        )
    }

    /**
     * Message 0 is posted only when SpUtil.getNeedHandle is true, and time is reset first. The
     * "searchOrhome" flag is cleared before the questionnaire check, so each setting of that flag
     * triggers the check at most once, and the panel's visibility is recomputed on every resume.
     */
    override fun onResume() {
        super.onResume()
        if (SpUtil.getNeedHandle(requireActivity())) {
            time = AppTime.SEARCH
            handler.sendEmptyMessage(0)
        }
        val needReqWenJuan = SpUtil.getBoolean(requireActivity(), "searchOrhome", false)
        if (needReqWenJuan) {
            SpUtil.putBoolean(requireActivity(), "searchOrhome", false)
            showRequestQuestionnaire()
        }
        isShowQuestFloatViewFun()
    }

    /**
     * The dialog appears only when the SpUtil flag "isShowWenJuan" is true and the local
     * "LocalShowWenJuan" flag is false; its callback returns a QuestionSubmitBean that
     * requestQuestionFun sends.
     */
    private fun showRequestQuestionnaire() {
        val isShowWenJuan = SpUtil.getBoolean(requireActivity(), "isShowWenJuan", false)
        val localShowWenJuan = SharePreferenceHelp(activity!!).getBooleanValue("LocalShowWenJuan")
        //如果isShowWenJuan为true，说明进行弹窗填写问卷
        if (!localShowWenJuan && isShowWenJuan) {
            QuestionTipDialog(activity!!, object : OnclickCallBack {
                override fun onItemClick(any: Any?) {
                    val submitBean = any as QuestionSubmitBean
                    requestQuestionFun(submitBean)
                }
            }).show()
        }
    }

    /**
     * Sends the answer's index as a string together with its content; the observer receives this
     * fragment and the bean.
     */
    private fun requestQuestionFun(submitBean: QuestionSubmitBean) {
        ApiNewMethods.instance.requestQuestionnaire(submitBean.index.toString(), submitBean.content, SearchFragmentRequestQuestionObserver(this, submitBean, mDisposables))
    }

    /**
     * Shows the completion dialog on the host activity; the !! throws if the fragment is detached.
     */
    fun showCompletefun() {
        QuestionTipCompleteDialog(activity!!).show()
    }

    /**
     * Always posts message 1, the counterpart of the conditional message 0 in onResume.
     */
    override fun onPause() {
        super.onPause()
        handler.sendEmptyMessage(1)
    }

    /**
     * Hides the keyboard only when the activity has a focused view and the input method manager is
     * active; HIDE_NOT_ALWAYS leaves the keyboard open if it was shown forcibly.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val localView = activity.currentFocus
        if (localView != null) {
            val imm: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm.isActive) {
                imm.hideSoftInputFromWindow(localView.windowToken,
                        InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

}
