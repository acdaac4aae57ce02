package com.daltarel.frags

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.adapter.SearchTabListAdapter
import com.daltarel.activity.adapter.SearchTagRemarkAdapter
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.bean.ExpectListBean
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchTabBean
import com.daltarel.common.newNetWork.bean.SearchTabListBean
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods
import java.util.LinkedHashMap

class SearchFragment : BaseFragment(), View.OnClickListener{
    var keyword: String = "" //搜索关键词
    private var class_id: String? = null
    lateinit var tagAdapter: SearchTagRemarkAdapter
    val history = mutableListOf<String>()
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    private var expectLayoutManager: StaggeredGridLayoutManager? = null
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    var searchTabListAdapter: SearchTabListAdapter? = null
    private var requestOptions: RequestOptions? = null
    var color: String = ""
    private var mType = 1
    private var mListExpect: List<ExpectListBean.ListBean>? = null

    /**
     * 初始化点击事件监听
     */
    private fun ViewClickUI() {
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
        val pref = activity!!.getSharedPreferences("no_config", Context.MODE_PRIVATE)
        // The default text is used only when no hint has been stored under "search_hint".
        val hint = pref.getString("search_hint", "在90万+精品模板中搜索")
        view!!.findViewById<EditText>(R.id.edit_search).hint = hint
    }

    //点击输入框
    private fun showedit_search() {
        view!!.findViewById<EditText>(R.id.edit_search).isFocusable = true
        // The keyboard is closed on setup, so it does not open until the box is tapped.
        hintInputSystem() //主动关闭输入法
        view!!.findViewById<EditText>(R.id.edit_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击键盘搜索
                    clearSearch()
                    //埋点
                    val bury = LinkedHashMap<String, String>()
                    bury.put("kw", keyword)
                    BuryUtils.getInstance(activity).setOtherBury("1564", bury)
                    // Submitting a search hides the back button and the tag list. Tapping the box
                    // again restores them.
                    view!!.findViewById<ImageView>(R.id.img_back).visibility = View.GONE
                    view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE
                    // Only a non-empty trimmed keyword is stored in history, so blank searches are
                    // never recorded.
                    if (keyword.isNotEmpty()) {//保存查询的历史记录
                        addHistoryTag()
                    }
                    doSearchWork()
                    hintInputSystem()
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false
            }
        })


        view!!.findViewById<EditText>(R.id.edit_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                BuryUtils.getInstance(activity).setBury("1563")//埋点
                view!!.findViewById<View>(R.id.lyout_nothing).visibility = View.GONE
                view!!.findViewById<View>(R.id.lyout_nothing_reset).visibility = View.GONE
                view!!.findViewById<View>(R.id.lyout_expect).visibility = View.GONE
                view!!.findViewById<View>(R.id.cl_result).visibility = View.GONE
                // Each tap on the box shows the tag list again and reloads it, so history saved by
                // the last search appears.
                view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.VISIBLE
                getSearchTagData() //刷新数据
                view!!.findViewById<EditText>(R.id.edit_search).isFocusable = true
                view!!.findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
            }
        })

        view!!.findViewById<EditText>(R.id.edit_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed, so input made only of spaces leaves keyword empty.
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
        // pos must be a valid index into originalData, or this throws.
        val data = mcontentAdapter.originalData!![pos]
        // The requested state is the opposite of the current isFav value.
        PointUtils.getInstance().PointCollect(mDisposables, data.id.toString() + "", !data.isFav, activity, "4", object : OnRequestNetBack {
            override fun OnBack(isSuccess: Boolean) {
                // The flag flips and the row redraws only after the request reports success, so a
                // failed call leaves the item as it was.
                if (isSuccess) {
                    data!!.isFav = !data.isFav
                    mcontentAdapter.notifyItemChanged(pos)
                }
            }
        })

    }

    private fun showSearchResult() {
        // Results appear in a two-column staggered grid.
        val manager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).layoutManager = manager
        mcontentAdapter = SearchResultAdapter(this, activity!!, R.layout.item_search_pic_layout)
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).adapter = mcontentAdapter
        view!!.findViewById<RecyclerView>(R.id.recycle_content_result).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // The event fires each time scrolling comes to rest, not once per scroll gesture.
                if (newState === RecyclerView.SCROLL_STATE_IDLE) {
                    //埋点
                    BuryUtils.getInstance(activity).setBury("3781")
                }
            }
        })
    }


    private fun showSearchHistory() {
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).layoutManager = layoutManager
        tagAdapter = SearchTagRemarkAdapter(activity!!)
        view!!.findViewById<RecyclerView>(R.id.recycle_search_tag).adapter = tagAdapter

        expectLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        view!!.findViewById<RecyclerView>(R.id.recycler_qidai).layoutManager = expectLayoutManager
        mAdapterExpect = object : SearchHistoryAdapter(activity, mListExpect) {

        }
        view!!.findViewById<RecyclerView>(R.id.recycler_qidai).adapter = mAdapterExpect
    }

    fun itemJumpMethod(itemData: ExpectListBean.ListBean) {
        Log.e("tian", "跳转type" + itemData.templateType)
        // Types 5 and 7 do nothing on tap. Type 2 opens the GIF page, type 4 opens the native
        // video preview, and every other type opens the general H5 page with its type passed
        // along.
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
            // The current search keyword travels with the item into the preview screen.
            it.putExtra("keyword", keyword)
            startActivity(it)
        } else {
            //跳转h5
            H5UrlConfig.gotH5(false, false, false, itemData.id, keyword, itemData.templateType)
        }

    }


    fun showImage(context: Context?, imgUrl: String?, imageView: ImageView?, templateType: Int) {
        // Built once and reused for every later image load.
        if (requestOptions == null)
            // Skips the memory cache, and the disk cache keeps only the original fetched data
            // rather than resized copies.
            requestOptions = RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA)

        // Both context and imageView must be non-null; a null for either throws here.
        val builder = Glide.with(context!!).asDrawable().apply(requestOptions!!).load(imgUrl)
                .placeholder(R.mipmap.ic_glider_big_pic)
                .error(R.mipmap.ic_glider_big_pic)

        builder.into(imageView!!)
    }


    /**
     * Despite the name, this hides every result and empty-state panel and returns to the tag list.
     * It then requests focus so the search box is ready for input.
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
        // Both focus flags are set first, because requestFocus has no effect on a view that cannot
        // take focus in touch mode.
        view!!.findViewById<EditText>(R.id.edit_search).requestFocus()
    }

    /**
     * Rebuilds history from scratch on each call, so entries never pile up across calls. A missing
     * or empty "tag" value leaves it empty. Malformed JSON throws, and the try in getSearchTagData
     * catches it.
     */
    private fun toAddHistoryTagData() {
        //每次添加的时候，将历史记录都获取一下，没有数据为空
        history.clear()

        val gson = Gson()
        var list = getPreferences().getStringValue("tag")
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
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                Log.e("HomeFragment", "-----------getSearchTagData----------->doOnNext: $t")
                try {
                    // The tag list always ends up with saved history first and the server response
                    // second.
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


        ApiNewMethods.instance.SearchClass(object : BaseNewObserver<SearchTabBean>(mDisposables) {
            override fun doOnNext(searchTabBean: SearchTabBean) {
                var list = searchTabBean!!.list!!.toMutableList()
                // The "全部" entry is added only when the server returns more than one category.
                // With zero or one category, the adapter receives nothing at all.
                if (list != null && list.size > 1) {
                    // Inserted at index 0 so it becomes the first tab, ahead of the server
                    // categories.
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
                              keyword: String?, mpage: String, pagesize: String,
                              sort_type: String, tag_id: String?,
                              ratio: String) {
        // The start time is stored just before the request is issued.
        stime = System.currentTimeMillis()
        // The keyword parameter shadows the keyword property, so the request sends the argument
        // passed in, not the current text of the search box.
        ApiNewMethods.instance.search_templ_list(extras, mType, class_id, keyword, mpage, pagesize, sort_type, tag_id, ratio, color, "", SearchDataObserver(this@SearchFragment, isRefresh, mDisposables))
    }

    var stime: Long = 0

    fun getMListExpect(): List<ExpectListBean.ListBean>? {
        return mListExpect
    }

    fun setMListExpect(mListExpect: List<ExpectListBean.ListBean>) {
        this.mListExpect = mListExpect
    }
}
