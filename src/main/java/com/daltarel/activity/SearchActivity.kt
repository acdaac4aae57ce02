/*
 * Runs the template search screen: a keyword box with history and hot tags, a row of category
 * tabs, sort, type and membership filters, and a two-column paged result grid, with an expect-list
 * fallback and a questionnaire prompt. Keyword, category, sort, type and filter values live in
 * fields. The IME action, submit button, tab taps, filter toggles, popup choices, pull-down,
 * load-more, EventBus pushes and launch extras each update or reset these fields, then call
 * getSearchData, which sends them all to search_templ_list. Responses go to SearchDataObserver
 * with an isRefresh flag: page-1 requests pass true and later pages pass false. History is kept
 * newest first and stored as a JSON array under the preference key "tag". Pushed search tags are
 * received only between onStart and onStop.
 */
package com.daltarel.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import android.view.WindowManager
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
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.dialog.QuestionTipCompleteDialog
import com.daltarel.common.dialog.QuestionTipDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.QuestionSubmitBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchTabBean
import com.daltarel.common.newNetWork.bean.SearchTabListBean
import com.daltarel.common.utils.CenterToast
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
import com.jude.easyrecyclerview.decoration.SpaceDecoration
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_search.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Hosts the search UI and is the click listener for the header, filter and float views wired in
 * ViewClickUI. Public members such as collect, itemJumpMethod and showImage are not called inside
 * this class. The adapters and observers it builds receive the activity itself.
 */
@Suppress("DEPRECATION")
class SearchActivity : BaseActivity(), View.OnClickListener {

    /**
     * Wall-clock milliseconds, stamped by getSearchData just before each request is sent.
     */
    var stime: Long = 0
    /**
     * Created on first use. It holds the "tag" history JSON read by toAddHistoryTagData and
     * written by addHistoryTag.
     */
    private val preferences: SharePreferenceHelp by lazy { SharePreferenceHelp(this) }
    /**
     * Current search text, which the edit box's TextWatcher keeps trimmed. An empty value blocks
     * both the submit button and the keyboard search action.
     */
    var keyword = ""
    private var expectLayoutManager: StaggeredGridLayoutManager? = null
    private var requestOptions: RequestOptions? = null
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    /**
     * Result grid adapter, created in showSearchResult. collect indexes its originalData, so it
     * must exist before any result is favourited.
     */
    lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    var zhpxBean: ZHPXBean? = null
    var lxBean: LXBean? = null
    private lateinit var searchTabListAdapter: SearchTabListAdapter
    /**
     * Either 0 or 1. A tap on the sort header toggles it, and the sort popup's dismiss listener
     * sets it back to 0. It only chooses the header's arrow and color.
     */
    private var zhpxFlag = 0
    /**
     * Category sent with every search. "0_0_0" equals the class_id of the prepended 全部 tab, and
     * requestNetExpectList treats it as the default category.
     */
    var class_id = "0_0_0"
    lateinit var popupWindowzh: PopupWindow
    lateinit var popupWindowlx: PopupWindow
    /**
     * Sort order sent to the server: "default" or "bytime", as chosen in the sort popup.
     */
    var newOrhot = "default"
    lateinit var tagAdapter: SearchTagRemarkAdapter
    /**
     * getSearchTagData rebuilds this as exactly two entries: the history list first, then the
     * hot-tag response.
     */
    var tagList: MutableList<Any> = ArrayList<Any>()

    /**
     * Search history, newest first. It is loaded from the "tag" preference and rewritten there by
     * addHistoryTag.
     */
    val history: MutableList<String> = ArrayList<String>()
    /**
     * Sent with every search and expected to be "" in the default state. In this class only
     * clearSearch assigns it.
     */
    var color = ""
    /**
     * tag_id and ratio come from splitting the style extra in IsShowResultUI. clearSearch empties
     * ratio but leaves tag_id unchanged.
     */
    var tag_id = ""
    var ratio = ""
    /**
     * Membership filter string built by tabSearch, such as "4_1". An empty string means no
     * membership filter.
     */
    var str2 = ""
    val pagesize = "20"
    /**
     * 1-based page of the next request. Every fresh search resets it to 1, and only load-more
     * advances it.
     */
    var page = 1
    /**
     * Load-more fetches another page only while this value exceeds page. Nothing in this class
     * changes it from its initial 1.
     */
    var total = 1
    /**
     * onResume resets this to AppTime.SEARCH before sending the handler message 0.
     */
    var time = AppTime.SEARCH
    /**
     * Content type filter, 3 by default. The values are listed in showlxPopoWindow.
     */
    var mType = 3
    private var isFist: Int = 0

    /**
     * onResume sends message 0 when SpUtil.getNeedHandle is true, and every onPause sends message
     * 1.
     */
    private val handler: Handler = SearchHandler(this)
    /**
     * Backing list given once to the expect adapter. requestNetExpectList clears and refills this
     * same object, so the adapter sees the new items after notifyDataSetChanged.
     */
    private var mListExpect: MutableList<ExpectListBean.ListBean> = ArrayList<ExpectListBean.ListBean>()

    lateinit var mImageViewColor: ImageView

    //摸底题该查看ID
    var ffqId: String? = null

    //摸底题状态
    var ffqVal: String? = null

    companion object {
        //将需要传过来的变量定义成静态,方便使用
        // @JvmField exposes these keys as plain static fields to Java callers.
        @JvmField
        var SEARCH_KEY = "keyword"
        @JvmField
        var SEARCH_STYLE = "style"
    }

    override fun onStart() {
        super.onStart()
        // Registration lasts from here until onStop, so pushed search tags arrive only while the
        // screen is started. This subscriber is not sticky, so events posted while the screen is
        // stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread for every MyMessageEvent but acts only on EVENT_PUSH_SEARCH_TAg.
     * Filters are reset first, so the pushed word is searched with default category, sort, type
     * and membership.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MyMessageEvent) {
        if (event.tag == EVENT_PUSH_SEARCH_TAg) {
            clearSearch()
            keyword = event.content.toString()
            // setText fires the TextWatcher attached in showedit_search, which replaces keyword
            // with the trimmed text. The selection below therefore uses the trimmed length:
            // content " cat " leaves keyword "cat" and the cursor at 3.
            findViewById<EditText>(R.id.edit_search).setText(Editable.Factory.getInstance().newEditable(keyword))
            findViewById<EditText>(R.id.edit_search).setSelection(keyword.length)
            addHistoryTag()
            hintInputSystem()
            // The history entry is already written before the search request is sent.
            doSearchWork()
            LogE(msg = "我收到信息:" + event.content.toString())
        }
    }

    /**
     * The order of these calls matters. showTablayoutUI and showSearchResult create the lateinit
     * adapters that clearSearch and collect use, and showedit_search attaches the listeners that
     * keep keyword in step with the box.
     */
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

    /**
     * toAddHistoryTagData loads the stored history before IsShowResultUI may call addHistoryTag. A
     * keyword from the intent is therefore added in front of the stored entries instead of
     * replacing them on disk. getTabData then fills the tab row when its response arrives.
     */
    override fun initData() {
        BuryUtils.getInstance(this@SearchActivity).setBury("1363")//曝光日志记录
        toAddHistoryTagData()
        IsShowResultUI()
        getTabData()
    }

    private fun showTablayoutUI() {
        searchTabListAdapter = SearchTabListAdapter(this)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
        // Puts a 15dp gap between tab items. setPaddingEdgeSide(false) leaves no gap before the
        // first item or after the last.
        val decoration = SpaceDecoration(DeviceUtils.dp2px(this, 15F))
        decoration.setPaddingEdgeSide(false)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).addItemDecoration(decoration)
        findViewById<EasyRecyclerView>(R.id.recyclerView_tab).adapter = searchTabListAdapter

        // A tap makes the tapped tab the only checked one. It clears the four membership filters
        // both in str2 and on screen, switches class_id, and reloads page 1 with the sort, type
        // and style values kept.
        searchTabListAdapter!!.setOnItemClickListener {
            BuryUtils.getInstance(this@SearchActivity).setBury("7935")//曝光日志记录
            for (i in 0 until searchTabListAdapter!!.allData.size) {
                searchTabListAdapter!!.allData.get(i).isCheck = false
            }
            searchTabListAdapter!!.getItem(it).isCheck = true
            searchTabListAdapter!!.notifyDataSetChanged()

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
            page = 1
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).autoRefresh()
            findViewById<RecyclerView>(R.id.recycle_content_result).scrollToPosition(0)
            // The list is scrolled to the top and the refresh indicator closed at once. The new
            // page is requested directly by getSearchData with isRefresh true, like every page-1
            // request.
            findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)//下拉刷新切换新的tab ID
        }
    }

    private fun smartRefreshFun() {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshHeader(ClassicsHeader(this))
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setRefreshFooter(ClassicsFooter(this))
        // Pull-down restarts the current search from page 1 with every filter kept.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnRefreshListener { doSearchWork() }
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setOnLoadMoreListener {
            // Example: with total 3, two load-mores request pages 2 and 3 with isRefresh false. A
            // third finds 3 > 3 false, so it shows the no-more toast and closes the footer.
            if (total > page) {
                page += 1
                getSearchData(str2, false, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio) //获取搜索内容，加载
            } else {
                toast("没有更多数据啦")
                findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishLoadMore()
            }
        }
    }

    /**
     * Routes the header, filter and float views to onClick. It also calls isShowQuestFloatViewFun,
     * which decides whether the questionnaire float starts out visible.
     */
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
        // The hint comes from the "search_hint" value in the "no_config" preferences. The built-in
        // text is used when that key is absent.
        val spConfig: SharedPreferences = getSharedPreferences("no_config", Context.MODE_PRIVATE)
        findViewById<EditText>(R.id.edit_search).hint = spConfig.getString("search_hint", "在90万+精品模板中搜索")
    }

    private fun showedit_search() {
        findViewById<EditText>(R.id.edit_search).isFocusable = true
        hintInputSystem()
        findViewById<EditText>(R.id.edit_search)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                // Whitespace-only input counts as empty here, because keyword is trimmed. Every
                // branch returns false, so the action is never reported as consumed.
                override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                    if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                        if (keyword.isEmpty()) {
                            CenterToast("搜索不能为空")
                            return false
                        }

                        // 先清空再加入数据
                        clearSearch()
                        // Logs the submitted keyword under "kw" before the filters are cleared and
                        // the search runs.
                        BuryUtils.getInstance(this@SearchActivity)
                            .setOtherBury("1564", mutableMapOf<String, String>().apply {
                                put("kw", "$keyword")
                            })
                        val recycle_search_tag =
                            findViewById<RecyclerView>(R.id.recycle_search_tag)
                        recycle_search_tag.visibility = View.GONE
                        addHistoryTag()
                        doSearchWork()
                        hintInputSystem()
                    }
                    return false
                }
            })

        // Tapping the box returns to the suggestion state. The result, empty and expect panels are
        // hidden, the tag list is shown, and history plus hot tags are fetched again. The result
        // adapter's data itself is not cleared.
        findViewById<EditText>(R.id.edit_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("1563")
                findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
                findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                findViewById<View>(R.id.cl_result).visibility = View.GONE
                val recycle_search_tag = findViewById<RecyclerView>(R.id.recycle_search_tag)
                recycle_search_tag.visibility = View.VISIBLE
                getSearchTagData()
                findViewById<EditText>(R.id.edit_search).isFocusable = true
            }

        })
        findViewById<EditText>(R.id.edit_search).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Runs for every edit, including setText calls made by code. The delete icon is
                // shown even when the text becomes empty, which is why the img_del_keyword handler
                // hides it after clearing.
                keyword = p0.toString().trim()
                findViewById<ImageView>(R.id.img_del_keyword).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_search_submit)
                    .setTextColor(resources.getColor(R.color.color_202020))
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    /**
     * Asks PointCollect for the opposite of the item's current isFav. Only when the callback
     * reports true does the local flag flip and that one row redraw. position must be a valid
     * index into mcontentAdapter.originalData, or the lookup throws.
     */
    fun collect(position: Int) {
        val bean = mcontentAdapter.originalData[position]
        PointUtils.getInstance()
            .PointCollect(mDisposables, bean.id.toString() + "", !bean.isFav,
                this, "4",
                object : OnRequestNetBack {
                    override fun OnBack(favOrCancle: Boolean) {
                        if (favOrCancle) {
                            bean.isFav = !bean.isFav
                            mcontentAdapter.notifyItemChanged(position)
                        }
                    }
                })
    }

    private fun showSearchResult() {
        val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        //两列
        findViewById<RecyclerView>(R.id.recycle_content_result).layoutManager =
            staggeredGridLayoutManager
        mcontentAdapter = SearchResultAdapter(this,this,R.layout.item_search_pic_layout)
        findViewById<RecyclerView>(R.id.recycle_content_result).adapter = mcontentAdapter
        // Each time scrolling settles to idle, one event is logged. Nothing else is done on
        // scroll.
        findViewById<RecyclerView>(R.id.recycle_content_result)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        BuryUtils.getInstance(this@SearchActivity).setBury("3781")
                    }
                }
            })
    }

    /**
     * Sets up two lists: the vertical history and hot-tag list, and the two-column expect grid
     * over mListExpect.
     */
    private fun showSearchHistory() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_search_tag).layoutManager = linearLayoutManager
        tagAdapter = SearchTagRemarkAdapter(this)
        findViewById<RecyclerView>(R.id.recycle_search_tag).adapter = tagAdapter
        expectLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler_qidai).layoutManager = expectLayoutManager
        mAdapterExpect = SearchHistoryAdapter(this, this, mListExpect)
        findViewById<RecyclerView>(R.id.recycler_qidai).adapter = mAdapterExpect
    }

    /**
     * Routes by templateType. Types 5 and 7 do nothing, 2 opens the GIF H5 page, and 4 opens
     * PreviewVideoActivity. Every other value opens the H5 page with the type passed along. The
     * current keyword is passed on every path that opens a page.
     */
    fun itemJumpMethod(itemData: ExpectListBean.ListBean) {
        // 跳转
        Log.e("tian","跳转type" + itemData.templateType)
        if (itemData.templateType == 5 || itemData.templateType == 7) {
            // 这两种类型不跳转
        } else if (itemData.templateType == 2) {
            H5UrlConfig.gotH5Gif(false, false, false, itemData.id, keyword)
        } else if (itemData.templateType == 4) {
            //跳转到视频贴
            val video = Intent(this@SearchActivity, PreviewVideoActivity::class.java)
            video.putExtra("isMain", false)
            video.putExtra("isDownload", false)
            video.putExtra("isMarking", false)
            video.putExtra("temId", itemData.id) // ID
            video.putExtra("picUrl", itemData.preview) // 封面
            video.putExtra("title", itemData.title) // 标题
            video.putExtra("videoUrl", itemData.small) // 视频地址
            video.putExtra("width", itemData.width) // 宽
            video.putExtra("height", itemData.height) // 高
            video.putExtra("keyword", keyword) // 埋点的搜索关键词
            startActivity(video)
        } else {
            H5UrlConfig.gotH5(
                false,
                false,
                false,
                itemData.id,
                keyword,
                itemData.templateType
            )
        }
    }


    /**
     * Builds one RequestOptions on first use and reuses it for every later image; it skips the
     * memory cache and caches the source data on disk. context and imageView must be non-null. The
     * same mipmap serves as both placeholder and error image.
     */
    fun showImage(context: Context?, imgUrl: String?, imageView: ImageView?, templateType: Int) {
        if (requestOptions == null) {
            requestOptions = RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        Glide.with(context!!).asDrawable().apply(requestOptions!!).load(imgUrl)
            .placeholder(R.mipmap.ic_glider_big_pic)
            .error(R.mipmap.ic_glider_big_pic)
            .into(imageView!!)
    }

    // 判断是否展示搜索结果界面UI
    private fun IsShowResultUI() {
        // A missing extra makes getStringExtra return null, which becomes the text "null", which
        // is why the branches below compare against "null". Reading SEARCH_KEY or SEARCH_STYLE
        // before they are assigned throws UninitializedPropertyAccessException.
        keyword = intent.getStringExtra(SEARCH_KEY) ?: "null"
        val style: String = intent.getStringExtra(SEARCH_STYLE) ?: "null"
        // A missing style arrives as "null". That text passes isNotEmpty but splits into a single
        // part, so tag_id and ratio keep their values. Example: "12-34" gives tag_id "12" and
        // ratio "34", and any parts after the second are ignored.
        if (style.isNotEmpty()){
            val split = style.split("-")
            if (split.size >= 2) {
                tag_id = split[0]
                ratio = split[1]
            }
        }
        // There are three launch cases. A keyword extra is searched and recorded in history. A
        // style extra alone is searched with an empty keyword. With neither, the tag list is shown
        // and the keyboard opened.
        if (keyword != "null") {
            findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE

            // 请求搜索列表
            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)

            // The request above already carries the raw extra. The TextWatcher then stores the
            // trimmed text in keyword before addHistoryTag runs. Example: " cat " is requested as
            // " cat " but saved in history as "cat".
            findViewById<EditText>(R.id.edit_search)
                .setText(Editable.Factory.getInstance().newEditable(keyword))
            findViewById<EditText>(R.id.edit_search).setSelection(keyword.length)

            addHistoryTag() //加入历史记录
        } else if (style != "null") {
            keyword = ""
            val split = style.split("-")
            if (split.size >= 2) {
                tag_id = split[0]
                ratio = split[1]
            }
            findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
            findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
            findViewById<View>(R.id.lyout_expect).visibility = View.GONE
            findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE

            // The request carries an empty keyword together with the tag_id and ratio taken from
            // the style.
            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
        } else {
            // Nothing to search yet: an empty box, which the submit refuses until a word is typed.
            keyword = ""
            findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
            findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
            findViewById<View>(R.id.lyout_expect).visibility = View.GONE
            findViewById<View>(R.id.cl_result).visibility = View.GONE
            findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.VISIBLE

            //初始化搜索tags -- 展示热门搜索tags;
            getSearchTagData()
            findViewById<EditText>(R.id.edit_search).isFocusable = true
            findViewById<EditText>(R.id.edit_search).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_search).requestFocus()
            // Asks the window to show the keyboard, together with the focus request above.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    // 将本地缓存所有的搜索历史记录加入；
    private fun toAddHistoryTagData() {
        // Clearing first means a repeated call does not duplicate entries. A null or empty stored
        // value leaves history empty. Any stored text must be a JSON array of strings, the format
        // addHistoryTag writes.
        history.clear()
        val gson = Gson()
        val jsonTag = preferences.getStringValue("tag")
        if (jsonTag != null && jsonTag.isNotEmpty()) {
            val list =
                gson.fromJson<Any>(jsonTag, object : TypeToken<MutableList<String?>?>() {}.type) as List<String>
            history.addAll(list)
        }
    }

    /**
     * The history object itself goes into tagList, so later addHistoryTag changes appear when the
     * adapter next binds it. An exception while setting the adapter data is caught and logged. On
     * a network error the tag list keeps its previous content.
     */
    private fun getSearchTagData() {
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                Log.e("HomeFragment", "-----------getSearchTagData----------->doOnNext: $t")
                try {
                    tagList.clear()
                    tagList.add(history)
                    tagList.add(t)
                    tagAdapter.setContentData(tagList)
                } catch (e: Exception) {
                    Log.e("HomeFragment", "---------------------->doOnNext: 数据解析异常")
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("HomeFragment", "---------------------->doOnError: " + e.message)
            }

        })
    }

    /**
     * The 全部 tab, with class_id "0_0_0" and already checked, is prepended only when the server
     * returns more than one category. With zero or one category nothing is added to the adapter.
     * Example: 4 categories become 5 tabs with 全部 first.
     */
    private fun getTabData() {
        ApiNewMethods.instance.SearchClass(object :
            BaseNewObserver<SearchTabBean>(mDisposables) {
            override fun doOnNext(searchTabBean: SearchTabBean) {
                // toMutableList makes a new list, so the 全部 entry is inserted without touching the
                // response's own list.
                val mSearchTabList = searchTabBean.list.toMutableList()
                if (mSearchTabList.size > 1) {
                    val firstItem =
                        SearchTabListBean(0, "全部", "0_0_0", true)
                    mSearchTabList.add(0, firstItem)
                    searchTabListAdapter?.addAll(mSearchTabList)
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("FirstFragment", "-------------HomeTabData--------->doOnError: " + e.message)
            }
        })
    }

    /**
     * The parameters shadow the fields of the same names, so callers pass their current values
     * explicitly. class_id, mType and color are read straight from the fields. SearchDataObserver
     * receives this activity and isRefresh to handle the response.
     */
    private fun getSearchData(
        extras: String, isRefresh: Boolean,
        keyword: String, page: String, pagesize: String,
        newOrhot: String, tag_id: String, ratio: String
    ) {
        stime = System.currentTimeMillis()
        ApiNewMethods.instance.search_templ_list(extras, mType, class_id,
            keyword, page, pagesize, newOrhot,
            tag_id, ratio, color, SearchDataObserver(this, isRefresh, mDisposables))
    }

    /**
     * Uses the box's trimmed text rather than keyword. An error and an empty list lead to the same
     * fallback: lyout_nothing when every filter is at its default, otherwise lyout_nothing_reset.
     * The defaults are mType 3, empty ratio, color and str2, sort "default" and class_id "0_0_0".
     * Example: after choosing 最新, an empty answer shows lyout_nothing_reset.
     */
    internal fun requestNetExpectList() {
        ApiNewMethods.instance.requestNetExpectList(findViewById<EditText>(R.id.edit_search).text.toString().trim() + "", object : BaseNewObserver<ExpectListBean>(mDisposables) {
            override fun doOnError(e: Throwable) {
                Log.e("dev", "期待" + e.message)
                findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                if (mType == 3 && "" == ratio && "" == color && "" == str2
                        && "default" == newOrhot && "0_0_0" == class_id) {
                    //默认
                    findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE
                }
                findViewById<View>(R.id.lyout_expect).visibility = View.GONE
            }

            override fun doOnNext(exportListBean: ExpectListBean) {
                Log.e("dev", "期待" + exportListBean.toString())
                val exportList = exportListBean.list
                // A null list takes the same branch as an empty one.
                if (exportList != null && exportList.size > 0) {
                    findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                    findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
                    findViewById<View>(R.id.lyout_expect).visibility = View.VISIBLE
                    mListExpect.clear()
                    mListExpect.addAll(exportList)
                    mAdapterExpect!!.notifyDataSetChanged()
                } else {
                    findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
                    if (mType == 3 && "" == ratio && "" == color && "" == str2
                            && "default" == newOrhot && "0_0_0" == class_id) {
                        //默认
                        findViewById<View>(R.id.lyout_nothing).visibility = View.VISIBLE
                    } else {
                        findViewById<View>(R.id.lyout_nothing_reset).visibility = View.VISIBLE
                    }
                    findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                }
            }
        })
    }


    /**
     * 跳转到预览页面
     */
    private fun setJumpYuLanMethod(dataBean: LoginUserTemBeanNew.ListBean) {
        // Every extra is built as "" + value, so each arrives as a String, and a null field
        // arrives as the text "null".
        val intent = Intent()
        intent.setClass(this, H5EditorActivity::class.java)
        intent.putExtra(H5EditorActivity.H5_URL, "" + dataBean.shareLink)
        intent.putExtra(H5EditorActivity.H5_TITLE, "" + dataBean.title)
        intent.putExtra(H5EditorActivity.PIC_PREVIEW, "" + dataBean.preview)
        intent.putExtra(H5EditorActivity.UTID, "" + dataBean.id)
        intent.putExtra(H5EditorActivity.TYPE, "" + dataBean.templateType)
        this@SearchActivity.startActivity(intent)
    }


    /**
     * Logs an event on every call. It shows the float only when "scoreQShow" is true and the flag
     * stored under the current user's uniqueId is still false. img_close sets that flag, so once
     * closed, the float stays hidden on later calls for that user.
     */
    private fun isShowQuestFloatViewFun() {
        val questbury = HashMap<String, String>()
        questbury["s0"] = "3"
        //设置埋点（问卷）
        BuryUtils.getInstance(application).setOtherBury("6510", questbury)
        val boolean = SpUtil.getBoolean(this@SearchActivity, "scoreQShow", false)
        val haveclick = SpUtilExceptUser.getBoolean(this@SearchActivity, App.app.infoSave?.uniqueId, false)
        if (!haveclick && boolean) {
            findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.VISIBLE
        } else {
            findViewById<ConstraintLayout>(R.id.cl_float).visibility = View.GONE
        }
    }


    /**
     * Resets the category to the first tab, plus sort, type, ratio, color and membership filters,
     * in both fields and views. keyword, tag_id and page are left alone, so callers must set page
     * before searching.
     */
    fun clearSearch() {
        for (i in searchTabListAdapter.getAllData().indices) {
            searchTabListAdapter.getAllData()[i].isCheck = false
        }
        // The first tab is selected only when the tab adapter holds at least one item.
        if (searchTabListAdapter.getAllData().isNotEmpty()) {
            searchTabListAdapter.getItem(0).isCheck = true
            searchTabListAdapter.notifyDataSetChanged()
            class_id = searchTabListAdapter.getItem(0).class_id
        }
        newOrhot = "default"
        findViewById<TextView>(R.id.zhpx_tv).text = "综合排序"
        findViewById<ImageView>(R.id.lx_image).setImageResource(R.mipmap.ic_select_normal)
        findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(R.color.color_333333))
        mType = 3
        ratio = ""
        color = ""
        str2 = ""
        findViewById<TextView>(R.id.tv_free).isSelected = false
        findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_down_vip).isSelected = false
        findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_person_vip).isSelected = false
        findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
        findViewById<TextView>(R.id.tv_company_vip).isSelected = false
        findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
    }

    /**
     * Dispatches each view wired in ViewClickUI by its id. Any other id does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> {

                BuryUtils.getInstance(this).setBury("1687")
                this@SearchActivity.finish()
            }
            R.id.img_del_keyword -> {
                //清除keyword
                BuryUtils.getInstance(this).setBury("4861")
                // clear() fires the TextWatcher, which empties keyword and shows the delete icon.
                // The next line hides the icon again.
                findViewById<EditText>(R.id.edit_search).text.clear()
                findViewById<ImageView>(R.id.img_del_keyword).visibility = View.GONE
                findViewById<TextView>(R.id.tv_search_submit).setTextColor(resources.getColor(R.color.color_202020))
            }
            // Follows the same steps as the keyboard search action, except that doSearchWork is
            // left to hide the tag list.
            R.id.tv_search_submit -> {
                //搜索功能代码
                if (keyword.isEmpty()) {
                    CenterToast("搜索不能为空")
                } else {
                    clearSearch()
                    val map = LinkedHashMap<String,String>()
                    map["kw"] = keyword
                    BuryUtils.getInstance(this).setOtherBury("1564",map)
                    addHistoryTag()
                    doSearchWork()
                    findViewById<EditText>(R.id.edit_search).isFocusable = true
                    hintInputSystem()
                }
            }
            R.id.zhpx_linearlayout -> {
                BuryUtils.getInstance(this).setBury("7942")
                // The flag only changes the header's look here. The popup opens on every tap
                // whatever the flag's value, and its dismiss listener restores 0.
                if (zhpxFlag == 0) {
                    zhpxFlag = 1
                    findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_ff4555))
                    findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_up)
                } else {
                    zhpxFlag = 0
                    findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_un_down)
                    findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_333333))
                }
                hideSoftKeyboard(this@SearchActivity)
                showzhpxPopoWindow(findViewById(R.id.zhpx_linearlayout))
            }
            R.id.lx_linearlayout -> {
                BuryUtils.getInstance(this).setBury("7936")
                // Opening the type popup puts the sort header back to its unselected look.
                findViewById<TextView>(R.id.zhpx_tv).setTextColor(resources.getColor(R.color.color_333333))
                findViewById<ImageView>(R.id.zhpx_image).setImageResource(R.mipmap.ic_choose_un_down)
                hideSoftKeyboard(this@SearchActivity)
                showlxPopoWindow(findViewById(R.id.lx_linearlayout))
            }
            R.id.tv_reset -> {
                // keyword and tag_id are kept, so reset reruns the same search with every other
                // filter at its default.
                clearSearch()
                page = 1
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
            }
            R.id.tv_free -> {
                // Each membership toggle flips its own selected state and color, then tabSearch
                // rebuilds str2 from all four toggles.
                if (findViewById<TextView>(R.id.tv_free).isSelected) {
                    findViewById<TextView>(R.id.tv_free).isSelected = false
                    findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_free).isSelected = true
                    findViewById<TextView>(R.id.tv_free).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_down_vip -> {
                if (findViewById<TextView>(R.id.tv_down_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_down_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_down_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_down_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_person_vip -> {
                if (findViewById<TextView>(R.id.tv_person_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_person_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_person_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_person_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.tv_company_vip -> {
                if (findViewById<TextView>(R.id.tv_company_vip).isSelected) {
                    findViewById<TextView>(R.id.tv_company_vip).isSelected = false
                    findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_333333))
                } else {
                    findViewById<TextView>(R.id.tv_company_vip).isSelected = true
                    findViewById<TextView>(R.id.tv_company_vip).setTextColor(resources.getColor(R.color.color_EF3964))
                }
                tabSearch()
            }
            R.id.img_close -> {
                // Slides the float 300 px to the right over 500 ms. fillAfter keeps it in its end
                // position, but its visibility is not changed. The stored flag hides it on the
                // next isShowQuestFloatViewFun call.
                val animation = TranslateAnimation(0F, 300F, 0f, 0f)
                animation.duration = 500
                animation.setInterpolator(this, android.R.anim.accelerate_interpolator)
                animation.fillAfter = true
                findViewById<ConstraintLayout>(R.id.cl_float).startAnimation(animation)
                SpUtilExceptUser.putBoolean(this@SearchActivity, App.app.infoSave?.uniqueId, true)
                BuryUtils.getInstance(application).setBury("6507")
            }
            R.id.img_question -> {
                // Opens the questionnaire route through ARouter, without extras.
                ARouter.getInstance().build("/view/QuestionnaireOrignActivity").navigation()
            }
        }
    }

    /**
     * Sizes the view as a square one eighth of (screen width minus 135dp). Example: a 1080 px
     * screen at density 3 gives (1080 - 405) / 8, about 84 px per side.
     */
    private fun colorShow(imageView: ImageView) {
        val mRootViewWidth = (ScreenUtils.getScreenWidth(this) - ScreenUtils.dip2px(this, 135f))
        val mRootViewWidth2 = mRootViewWidth / 8

        val params = imageView.layoutParams
        params.width = mRootViewWidth2.toInt()
        params.height = mRootViewWidth2.toInt()
        imageView.layoutParams = params

    }

    /**tab的筛选*/
    private fun tabSearch() {

        // Codes are appended in a fixed order, each after an underscore: tv_free 4, tv_down_vip 2,
        // tv_person_vip 3, tv_company_vip 1. Example: tv_free and tv_company_vip selected give
        // "_4_1", trimmed below to "4_1". With none selected, str2 stays "".
        str2 = ""
        if (tv_free.isSelected) {
            str2 = "${str2}_4"
        }
        if (tv_down_vip.isSelected) {
            str2 = "${str2}_2"
        }
        if (tv_person_vip.isSelected) {
            str2 = "${str2}_3"
        }
        if (tv_company_vip.isSelected) {
            str2 = "${str2}_1"
        }

        // 去掉开头的下划线
        if (str2 != "" && str2!!.isNotEmpty()) {
            str2 = str2!!.substring(1, str2!!.length)
        }
        // Any membership change starts again at page 1, with the list scrolled to the top.
        page = 1
        smartRefreshLayout.autoRefresh()
        recycle_content_result.scrollToPosition(0)
        smartRefreshLayout.finishRefresh()
        getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
    }
    /**综合排序下拉弹窗*/
    private fun showzhpxPopoWindow(view: LinearLayout?) {
        // A new view and popup are created on every call and stored in popupWindowzh, so the
        // listeners below act on the newest popup.
        val popupWindowzhView = LayoutInflater.from(this).inflate(R.layout.zhpx_dropdown_popupwindow, null)
        popupWindowzh = Solve7PopupWindows(popupWindowzhView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowzh.contentView = popupWindowzhView
        popupWindowzh.isClippingEnabled = false
        popupWindowzh.isFocusable = true
        popupWindowzh.setBackgroundDrawable(BitmapDrawable())
        popupWindowzh.isOutsideTouchable = false //true菜单栏外面的布局可触摸,false不可触摸

        if (popupWindowzh != null && popupWindowzh.isShowing) {
            popupWindowzh.dismiss()
        }
        popupWindowzh.showAsDropDown(view, 0, 0)

        // The current choice, read back from the header label, is marked red in the new popup. Any
        // other label leaves both options in their layout colors.
        if (zhpx_tv.text.toString()=="最新"){
            popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_666666))
            popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_ff0000))
        }
        if (zhpx_tv.text.toString()=="综合排序") {
            popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_ff0000))
            popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_666666))
        }

        popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("7943")
                val textA = edit_search.text.toString()
                if (!TextUtils.isEmpty(textA)) {
                    val maptextA: MutableMap<String?, String?> = LinkedHashMap()
                    maptextA["s0"] = textA
                    BuryUtils.getInstance(this@SearchActivity).setOtherBury("4328", maptextA)
                }else{
                    BuryUtils.getInstance(this@SearchActivity).setBury("4328")
                }

                // Selects the default sort; the other option sets "bytime".
                newOrhot = "default"
                page = 1

                popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_ff0000))
                popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_666666))
                smartRefreshLayout.autoRefresh()
                recycle_content_result.scrollToPosition(0)
                smartRefreshLayout.finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                // The header color set below does not last: dismiss() runs the dismiss listener,
                // which sets color_333333.
                zhpx_tv.text = "综合排序"
                zhpx_image.setImageDrawable(resources.getDrawable(R.mipmap.ic_choose_un_down))
                zhpx_tv.setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzh.dismiss()
            }

        })
        popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("7943")
                val textB = edit_search.text.toString()
                if (!TextUtils.isEmpty(textB)) {
                    val maptextB: MutableMap<String?, String?> = LinkedHashMap()
                    maptextB["s0"] = textB
                    BuryUtils.getInstance(this@SearchActivity).setOtherBury("1555", maptextB)
                }else{
                    BuryUtils.getInstance(this@SearchActivity).setBury("1555")
                }

                newOrhot = "bytime"
                page = 1

                popupWindowzhView.findViewById<TextView>(R.id.tv_arrangement_result).setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzhView.findViewById<TextView>(R.id.tv_new_result).setTextColor(resources.getColor(R.color.color_ff0000))
                smartRefreshLayout.autoRefresh()
                recycle_content_result.scrollToPosition(0)
                smartRefreshLayout.finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                zhpx_tv.text = "最新"
                zhpx_image.setImageDrawable(resources.getDrawable(R.mipmap.ic_choose_un_down))
                zhpx_tv.setTextColor(resources.getColor(R.color.color_666666))
                popupWindowzh.dismiss()
            }

        })

        // Runs however the popup closes, whether by an option tap, a tap on zh_l, or a system
        // dismissal. It restores the header arrow and color, sets zhpxFlag to 0, hides the
        // keyboard and takes focus from the search box.
        popupWindowzh.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                zhpx_image.setImageResource(R.mipmap.ic_choose_un_down)
                zhpx_tv.setTextColor(resources.getColor(R.color.color_333333))
                zhpxFlag = 0
                hideSoftKeyboard(this@SearchActivity)
                edit_search.clearFocus()
                popupWindowzh.dismiss()
            }
        })

        popupWindowzhView.findViewById<LinearLayout>(R.id.zh_l).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                popupWindowzh.dismiss()
            }
        })

    }
    /**类型筛选下拉弹窗*/
    private fun showlxPopoWindow(view: LinearLayout?) {
        // Created fresh on every call and stored in popupWindowlx, which the option listeners
        // below dismiss.
        val popupWindowlxView = LayoutInflater.from(this).inflate(R.layout.lx_dropdown_popupwindow, null)
        popupWindowlx = Solve7PopupWindows(popupWindowlxView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindowlx.isClippingEnabled = false
        popupWindowlx.isFocusable = true
        popupWindowlx.setBackgroundDrawable(BitmapDrawable())
        popupWindowlx.isOutsideTouchable = false
        popupWindowlx.showAsDropDown(view, 0, 0)

        // Each option sets the mType that search_templ_list sends: 3 all, 0 pic, 1 movie, 2 gif.
        // The current one is shown in red, and clearSearch puts mType back to 3.
        val types = mapOf(R.id.tv_lx_all to 3, R.id.tv_lx_pic to 0, R.id.tv_lx_video to 1, R.id.tv_lx_gif to 2)
        for ((id, type) in types) {
            val option = popupWindowlxView.findViewById<TextView>(id)
            option.setTextColor(resources.getColor(if (type == mType) R.color.color_ff0000 else R.color.color_666666))
            option.setOnClickListener {
                mType = type
                // The header stays red while a type other than all narrows the search.
                findViewById<TextView>(R.id.lx_tv).setTextColor(resources.getColor(if (type == 3) R.color.color_333333 else R.color.color_ff4555))
                // Performs the same page-1 reload as tabSearch, with the new type.
                page = 1
                smartRefreshLayout.autoRefresh()
                recycle_content_result.scrollToPosition(0)
                smartRefreshLayout.finishRefresh()
                getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
                popupWindowlx.dismiss()
            }
        }
        // Tapping the area around the options closes the popup without changing the type.
        popupWindowlxView.findViewById<LinearLayout>(R.id.lx_l).setOnClickListener { popupWindowlx.dismiss() }
    }
    /**隐藏软键盘*/
    private fun hintInputSystem() {
        // Hides the keyboard using the search box's window token, whether or not the box holds
        // focus.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(edit_search.windowToken, 0)
    }
    /**本地存数历史搜索和刷新界面*/
    private fun addHistoryTag() {

        // Example: ["a","b"] with keyword "b" becomes ["b","a"]. Ten entries and a new word become
        // the word followed by the newest nine.
        if (history.size > 9) {
            //如果list大于9则必须移除一条把最新的数据加进去,最老的数据在最后
            history.removeAt(history.size - 1)
        }
        //循环list如果有和新加入搜索的数据重复就移除旧的数据
        for (i in 0 until history.size) {
            // Only the first equal entry is removed. The loop breaks right after the removal, so
            // the shifted indexes are never read.
            if (keyword.equals(history.get(i))) {
                history.removeAt(i)
                break
            }
        }
        history.add(0, keyword)
        // Stored as a JSON string array under "tag", the format toAddHistoryTagData reads back.
        val array = JSONArray(history)

        preferences.setStringValue("tag", array.toString())

    }
    /**刷新界面*/
    private fun doSearchWork() {
        // Starts a fresh search with the current keyword and every kept filter: page goes back to
        // 1, results are shown and the tag list hidden.
        page = 1
        cl_result.visibility = View.VISIBLE
        recycle_search_tag.visibility = View.GONE
        getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
    }

    override fun onResume() {
        super.onResume()

        // time is reset before message 0 is sent. onPause sends message 1.
        if (SpUtil.getNeedHandle(this)) {
            time = AppTime.SEARCH
            handler.sendEmptyMessage(0)
        }

        // The flag is cleared before the prompt is considered, so each time the flag is set, the
        // questionnaire check runs once.
        if (SpUtil.getBoolean(this, "searchOrhome", false)) {
            SpUtil.putBoolean(this, "searchOrhome", false)
            showRequestQuestionnaire()
        }

        isShowQuestFloatViewFun()
    }

    private fun showRequestQuestionnaire() {

        // The dialog opens only when "isShowWenJuan" is true and the local completion flag
        // "LocalShowWenJuan" is false.
        val isShow = SpUtil.getBoolean(this, "isShowWenJuan", false)
        val isComplete = SharePreferenceHelp(this).getBooleanValue("LocalShowWenJuan")
        // 没有填写并且需要显示问卷时弹出
        if (!isComplete && isShow) {
            val dialogQuest = QuestionTipDialog(this, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    // The dialog must pass back a QuestionSubmitBean; any other type fails this
                    // cast.
                    requestQuestionFun(data as QuestionSubmitBean)
                }
            })
            dialogQuest.show()
        }
    }

    private fun requestQuestionFun(data: QuestionSubmitBean) {
        // Sends the answer index as a string together with its content. QuestionnaireObserver
        // receives the activity and the submitted data to handle the response.
        ApiNewMethods.instance.requestQuestionnaire(data.index.toString(), data.content, QuestionnaireObserver(this, data, mDisposables))
    }

    /**
     * Shows the questionnaire completion dialog.
     */
    fun showCompletefun() {
        val dialogComplete = QuestionTipCompleteDialog(this)
        dialogComplete.show()
    }


    override fun onPause() {
        super.onPause()
        // Pairs with onResume, which sends message 0.
        handler.sendEmptyMessage(1)
    }

    //收起键盘
    private fun hideSoftKeyboard(activity: Activity) {
        // 如果window上有view获取焦点
        val currentFocus = activity.currentFocus
        // Does nothing when no view has focus or the input method is not active. HIDE_NOT_ALWAYS
        // leaves a keyboard open if it was force-shown.
        if (currentFocus != null) {
            // 拿到InputMethodManager
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            if (imm != null && imm.isActive) {
                imm.hideSoftInputFromWindow(currentFocus.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        }
    }

    /**
     * The synthetic view properties used alongside findViewById, such as smartRefreshLayout,
     * tv_free and zhpx_tv, come from this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

}
