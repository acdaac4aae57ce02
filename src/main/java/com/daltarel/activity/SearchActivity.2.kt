package com.daltarel.activity

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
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
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchTabBean
import com.daltarel.common.newNetWork.bean.SearchTabListBean
import com.daltarel.common.utils.CenterToast
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods

class SearchActivity : BaseActivity(), View.OnClickListener {
    companion object {
        //将需要传过来的变量定义成静态,方便使用
        lateinit var SEARCH_KEY: String
        lateinit var SEARCH_STYLE: String
    }

    private var mType = 1
    /**
     * This is never assigned, so every search request sends a null page size.
     */
    private val pagesize: String? = null
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    private var requestOptions: RequestOptions? = null
    val history: MutableList<String> = ArrayList()
    private var page = 1
    var keyword = ""
    private var str2: String? = null
    private var class_id: String? = null
    private var newOrhot: String? = null // 排序
    private var tag_id: String? = null
    private var ratio: String? = null
    var color: String? = null
    var mListExpect: List<ExpectListBean.ListBean> = ArrayList()
    private lateinit var expectLayoutManager: StaggeredGridLayoutManager
    var searchTabListAdapter: SearchTabListAdapter? = null
    private var mAdapterExpect: BaseRecyclerAdapter<ExpectListBean.ListBean>? = null
    lateinit var tagAdapter: SearchTagRemarkAdapter
    private fun showedit_search() {
        findViewById<EditText>(R.id.edit_search).isFocusable = true
        hintInputSystem()
        findViewById<EditText>(R.id.edit_search)
            .setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                    if (p1 == EditorInfo.IME_ACTION_SEARCH) {
                        // keyword is trimmed in onTextChanged, so input made only of spaces also
                        // counts as empty and shows the toast.
                        if (keyword.isEmpty()) {
                            CenterToast("搜索不能为空")
                            return false
                        }

                        // 先清空再加入数据
                        clearSearch()
                        // The search is logged with its keyword first. Then the tag list is
                        // hidden, the keyword is stored in history, and the search runs.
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
                    // Returning false lets the default editor action handling run as well.
                    return false
                }
            })

        findViewById<EditText>(R.id.edit_search).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                BuryUtils.getInstance(this@SearchActivity).setBury("1563")
                // A tap on the field hides the result, empty and expect views and reloads the tag
                // list, so it can stay visible without a new search.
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
                keyword = p0.toString().trim()
                // The delete icon is shown after any text change, even one that empties the field.
                findViewById<ImageView>(R.id.img_del_keyword).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_search_submit)
                    .setTextColor(resources.getColor(R.color.color_202020))
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    fun collect(position: Int) {
        // position must be a valid index into originalData. The desired state sent is the opposite
        // of the current isFav.
        val bean = mcontentAdapter.originalData[position]
        PointUtils.getInstance()
            .PointCollect(mDisposables, bean.id.toString() + "", !bean.isFav,
                this, "4",
                object : OnRequestNetBack {
                    override fun OnBack(favOrCancle: Boolean) {
                        // Local state flips only when the callback reports success, so a failed
                        // request leaves the heart unchanged.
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
        mcontentAdapter = SearchPicAdapter(this,this,R.layout.item_search_pic_layout)
        findViewById<RecyclerView>(R.id.recycle_content_result).adapter = mcontentAdapter
        findViewById<RecyclerView>(R.id.recycle_content_result)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Fires once each time scrolling comes to rest, not on every scrolled pixel.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        BuryUtils.getInstance(this@SearchActivity).setBury("3781")
                    }
                }
            })
    }

    private fun showSearchHistory() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.recycle_search_tag).layoutManager = linearLayoutManager
        tagAdapter = SearchTagRemarkAdapter(this)
        findViewById<RecyclerView>(R.id.recycle_search_tag).adapter = tagAdapter
        expectLayoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL)
        findViewById<RecyclerView>(R.id.recycler_qidai).layoutManager = expectLayoutManager
        mAdapterExpect = SearchExpectAdapter(this, this, mListExpect)
        findViewById<RecyclerView>(R.id.recycler_qidai).adapter = mAdapterExpect
    }

    fun itemJumpMethod(itemData: ExpectListBean.ListBean) {
        // 跳转
        Log.e("tian","跳转type" + itemData.templateType)
        // Types 5 and 7 are not opened. Type 2 opens the GIF page, type 4 opens the video preview,
        // and every other type goes to the generic H5 page with its type.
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


    private var stime: Long = 0
    fun showImage(context: Context?, imgUrl: String?, imageView: ImageView?, templateType: Int) {
        // The options are built once and reused. They skip the memory cache and keep only the
        // source data on disk.
        if (requestOptions == null) {
            requestOptions = RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
        }
        // A null context or imageView throws NullPointerException here.
        Glide.with(context!!).asDrawable().apply(requestOptions!!).load(imgUrl)
            .placeholder(R.mipmap.ic_glider_big_pic)
            .error(R.mipmap.ic_glider_big_pic)
            .into(imageView!!)
    }

    // 判断是否展示搜索结果界面UI
    private fun IsShowResultUI() {
        // A missing extra makes getStringExtra return null, and toString() turns that into the
        // text "null", which is why the branches below compare against "null". Reading SEARCH_KEY
        // or SEARCH_STYLE before they are assigned throws UninitializedPropertyAccessException.
        keyword = intent.getStringExtra(SEARCH_KEY).toString()
        val style: String = intent.getStringExtra(SEARCH_STYLE).toString()
        if (style.isNotEmpty()){
            // The style is split on "-" into tag_id and ratio, so "a-b" gives tag_id "a" and ratio
            // "b". Parts after the second are ignored, and input without a "-" leaves both fields
            // unchanged.
            val split = style.split("-")
            if (split.size >= 2) {
                tag_id = split[0]
                ratio = split[1]
            }
        }
        // A passed keyword takes priority over the style. The style branch resets keyword to "",
        // so that search is filtered only by tag_id and ratio.
        if (keyword != "null") {
            findViewById<View>(R.id.cl_result).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.recycle_search_tag).visibility = View.GONE

            // 请求搜索列表
            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)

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

            getSearchData(str2, true, keyword, page.toString(), pagesize, newOrhot, tag_id, ratio)
        } else {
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
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
    }

    // 将本地缓存所有的搜索历史记录加入；
    private fun toAddHistoryTagData() {
        // The list is cleared first, so repeated calls never duplicate entries. A missing or empty
        // "tag" value leaves history empty.
        history.clear()
        val gson = Gson()
        val jsonTag = preferences.getStringValue("tag")
        if (jsonTag != null && jsonTag.isNotEmpty()) {
            val list =
                gson.fromJson<Any>(jsonTag, object : TypeToken<MutableList<String?>?>() {}.type) as List<String>
            history.addAll(list)
        }
    }

    private fun getSearchTagData() {
        ApiNewMethods.instance.HomeTabData(object : BaseNewObserver<HomeSearchBean>(mDisposables) {
            override fun doOnNext(t: HomeSearchBean) {
                Log.e("HomeFragment", "-----------getSearchTagData----------->doOnNext: $t")
                try {
                    // The adapter receives two items in a fixed order: index 0 holds history and
                    // index 1 holds the hot tags from the server. If this step throws, the
                    // exception is only logged and the adapter keeps its old data.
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

    private fun getTabData() {
        ApiNewMethods.instance.SearchClass(object :
            BaseNewObserver<SearchTabBean>(mDisposables) {
            override fun doOnNext(searchTabBean: SearchTabBean) {
                val mSearchTabList = searchTabBean.list.toMutableList()
                // The "全部" entry is prepended only when the server sends more than one tab. For
                // example, 3 tabs become 4 items. With zero or one tab, nothing is added to the
                // adapter.
                if (mSearchTabList.size > 1) {
                    // This first entry has id 0 and is created already selected.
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
     * keyword, page, newOrhot, tag_id and ratio come from the parameters and hide the fields of
     * the same name. mType, class_id and color are always read from the fields.
     */
    private fun getSearchData(
        extras: String?, isRefresh: Boolean,
        keyword: String?, page: String?, pagesize: String?,
        newOrhot: String?, tag_id: String?, ratio: String?
    ) {
        // Each new request overwrites the start time in milliseconds.
        stime = System.currentTimeMillis()
        ApiNewMethods.instance.search_templ_list(extras, mType, class_id,
            keyword, page, pagesize, newOrhot,
            tag_id, ratio, color, SearchDataObserver(this, isRefresh, mDisposables))
    }
}
