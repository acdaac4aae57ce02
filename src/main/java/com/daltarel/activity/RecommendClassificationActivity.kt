/*
 * Shows a vertical list of scene categories next to a two-column staggered grid of templates for
 * the chosen category, and loads both from the network. initData reads the intent extras, fetches
 * the categories through getSceneData, which marks the one at mindex as selected, and requests
 * page 1 of the grid through getSceneContentData. Tapping a category moves the selection, takes a
 * new classid from its xcxLink and reloads from page 1. Pull-to-refresh resets page to 1,
 * load-more advances page while total is larger, and a failed load-more steps page back. The
 * listeners and network callbacks all read and write page, total and classid.
 */
package com.daltarel.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.SceneRec
import com.daltarel.common.newNetWork.bean.ScenesNewDataBean
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.newNetWork.bean.SearchDataBean
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SpaceItemDecoration
import com.daltarel.common.utils.setImage
import com.daltarel.common.utils.toast
import com.daltarel.common.view.RoundeImageView
import com.daltarel.h5.H5UrlConfig
import com.daltarel.netApi.ApiNewMethods
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import kotlinx.android.synthetic.main.activity_recommend_classification.*

class RecommendClassificationActivity : BaseActivity(), View.OnClickListener {

    // Category adapter; its originalData carries the selected flags that the item click handler
    // rewrites.
    private lateinit var mAdapter: SimpleBaseAdapter<SceneRec>
    // Template grid adapter; a refresh replaces its data and a load-more appends to it.
    private lateinit var mcontentAdapter: SimpleBaseAdapter<SearchData>
    // Position of the category to highlight once categories arrive; taken from the INDEX extra,
    // default 0.
    var mindex = 0

    // Page count from the last successful content response; starting at 1 means a load-more with
    // page 1 before any response shows the no-more toast.
    var total = 1
    // Current 1-based page, sent to the API as a string.
    var page = 1
    // Page size, passed to the API unchanged as a string.
    val pagesize = "20"
    // Category id used for every content request; set from the intent and replaced on category
    // taps.
    var classid = ""

    // Intent extra keys read in initData.
    companion object {
        val ClASSID = "classid"
        val ID = "id"
        val INDEX = "index"
    }

    // Wires the back button, builds both lists and configures the refresh header, footer and
    // listeners.
    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        bar_title.text = "推荐场景"
        //推荐场景UI
        showClassicUI()
        showClassicContent()
        smartRefreshLayout.setRefreshHeader(ClassicsHeader(this))
        smartRefreshLayout.setRefreshFooter(ClassicsFooter(this))
        // A refresh always restarts at page 1, and the response replaces the grid content.
        smartRefreshLayout.setOnRefreshListener {
            page = 1
            getSceneContentData(true, classid, page.toString(), pagesize)
        }

        // Loads the next page only while total > page; for example, with total 3 and page 3 it
        // toasts and calls finishLoadMore at once so the footer stops.
        smartRefreshLayout.setOnLoadMoreListener {
            //请求更多的内容数据
            if (total > page) {
                page++
                getSceneContentData(false, classid, page.toString(), pagesize)
            } else {
                toast("没有更多数据啦")
                smartRefreshLayout.finishLoadMore()
            }
        }

    }

    private fun showClassicContent() {

        // Two columns, scrolling vertically, so card heights may differ.
        val mLayout = StaggeredGridLayoutManager(2, androidx.recyclerview.widget.StaggeredGridLayoutManager.VERTICAL)
        recycle_class_content.layoutManager = mLayout
        mcontentAdapter =
            object : SimpleBaseAdapter<SearchData>(this, R.layout.item_recruitmentinvitation_layout) {
                override fun bindData(containerView: View, position: Int, itemData: SearchData) {
                    //处理瀑布流的显示.计算宽度
                    containerView.findViewById<RoundeImageView>(R.id.img_show).adjustViewBounds = true
                    // Card width is the screen width minus a quarter of it, minus 37dp, halved; a
                    // 1080px screen at density 3 gives (1080 - 270 - 111) / 2 = 349.5.
                    val w1 = (ScreenUtils.getScreenWidth(this@RecommendClassificationActivity) - ScreenUtils.getScreenWidth(
                        this@RecommendClassificationActivity
                    ) / 4 - ScreenUtils.dip2px(this@RecommendClassificationActivity, 37f)).toFloat() / 2
                    // Keeps the image's aspect ratio; at width 349.5, an 600x800 item gets height
                    // 466.
                    val height = w1 * itemData.height / itemData.width

                    val la = containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams
                    la.width = w1.toInt()
                    la.height = height.toInt()

                    containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams = la

                    // preview may list several comma-separated URLs, and only the first is shown:
                    // "a,b" becomes "a".
                    var previewStr = itemData.preview
                    if (previewStr.contains(",")) {
                        val tempArr = previewStr.split(",")
                        if (tempArr.isNotEmpty()) {
                            previewStr = tempArr[0]
                        }
                    }
                    containerView.findViewById<RoundeImageView>(R.id.img_show)
                        .setImage(context, previewStr)
                    containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
                    //图标的处理
                    val lam = containerView.findViewById<ImageView>(R.id.img_mark).layoutParams
                    // The tag icon is scaled by 1.4 from its reported size, so 50x20 becomes
                    // 70x28.
                    lam.width = (itemData.tagWidth * 1.4).toInt()
                    lam.height = (itemData.tagHeight * 1.4).toInt()
                    containerView.findViewById<ImageView>(R.id.img_mark).layoutParams = lam
                    containerView.findViewById<ImageView>(R.id.img_mark).setImage(context, itemData.tagUrl)
                    //处理多页
                    if (itemData.pages > 1) {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).text = itemData.pages.toString()
                    } else {
                        containerView.findViewById<TextView>(R.id.tv_recruitment_remark).visibility = View.GONE
                    }

                    containerView.setOnClickListener {

                        //判断是否可以编辑
                        if (H5UrlConfig.isCanEdit(this@RecommendClassificationActivity, itemData.pages)) {
                            BuryUtils.getInstance(this@RecommendClassificationActivity).setBury("2683")
                            H5UrlConfig.gotH5(false, false, false, itemData.id, itemData.templateType)
                        }
                    }

                }
            }

        recycle_class_content.adapter = mcontentAdapter

        recycle_class_content.itemAnimator = DefaultItemAnimator()
        recycle_class_content.addItemDecoration(SpaceItemDecoration(5))
    }


    private fun showClassicUI() {

        // Categories are shown as a single vertical column.
        val mLayout = LinearLayoutManager(this)
        mLayout.orientation = LinearLayoutManager.VERTICAL
        recycle_class.layoutManager = mLayout

        mAdapter = object : SimpleBaseAdapter<SceneRec>(this, R.layout.item_classifcation_layout) {
            override fun bindData(containerView: View, position: Int, itemData: SceneRec) {
                if (itemData.selected) {
                    containerView.findViewById<TextView>(R.id.tv_classification).setBackgroundResource(R.drawable.ic_selected)
                } else {
                    containerView.findViewById<TextView>(R.id.tv_classification)
                        .setBackgroundResource(R.drawable.shap_select_bg)
                }
                containerView.findViewById<TextView>(R.id.tv_classification).text = itemData.title
                //点击事件选择
                containerView.setOnClickListener {

                    BuryUtils.getInstance(this@RecommendClassificationActivity).setBury("2682")
                    //判断当前点击的position的位置是否是自己想要的.是的话.将对应的数据设置true.然后设置刷新数据
                    for (index in 0 until mAdapter.originalData.size) {
                        var tempModel = mAdapter.originalData[index]

                        tempModel?.selected = index == position

                    }

                    // The class id is the third comma-separated field of xcxLink, so "a,b,42"
                    // gives "42"; with fewer than three fields the previous classid is reloaded.
                    var classStr = itemData.xcxLink
                    val tempArr = classStr.split(",")

                    if (tempArr.size >= 3) {
                        classid = tempArr[2]
                    }
                    // a new category starts again from its first page
                    page = 1
                    getSceneContentData(true, classid, page.toString(), pagesize)
                    // Rebinds every row so the new highlight appears.
                    mAdapter.notifyDataSetChanged()

                }
            }
        }

        recycle_class.adapter = mAdapter
    }


    override fun initData() {

        // Records a tracking event each time the screen opens.
        BuryUtils.getInstance(this).setBury("2687")

        val id = intent.getStringExtra(ID)
        mindex = intent.getIntExtra(INDEX, 0)
        classid = intent.getStringExtra(ClASSID).toString()

        // No category request is made when the ID extra is absent.
        getSceneData(id)
        page = 1
        // The first grid page is requested alongside the categories, using the classid from the
        // intent.
        getSceneContentData(true, classid, 1.toString(), pagesize)
    }


    // isRefresh chooses between replacing and appending data, and decides which indicator to stop;
    // the classid parameter shadows the field.
    fun getSceneContentData(isRefresh: Boolean, classid: String?, mpage: String, pagesize: String) {


        if (classid != null) {
            ApiNewMethods.instance.get_templ_list(classid, mpage, pagesize, object : BaseNewObserver<SearchDataBean>(mDisposables) {
                override fun doOnNext(t: SearchDataBean) {
                    Log.e("JP", "---------get_templ_list------------->doOnNext: " + t)

                    try {

                        // total is stored before the list is applied, so the next load-more
                        // compares against the newest count.
                        total = t.total
                        if (isRefresh) {
                            smartRefreshLayout.finishRefresh()
                            mcontentAdapter.setNewData(t.list)
                        } else {
                            smartRefreshLayout.finishLoadMore()
                            mcontentAdapter.applyNewData(t.list)
                        }

                    } catch (e: Exception) {

                        Log.e("JP", "---------------------->get_templ_list: solution_collect-数据解析异常")
                    }
                }

                override fun doOnError(e: Throwable) {

                    if (isRefresh) {
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // Undoes the increment made by load-more, so the next attempt asks for the
                        // same page again; for example, page 2 → 3 fails and returns to 2.
                        page--
                        smartRefreshLayout.finishLoadMore()
                    }
                    Log.e("JP", "----------get_templ_list------------>doOnError: " + e.message)
                }

            })
        }

    }

    private fun getSceneData(id: String?) {

        if (id != null) {
            ApiNewMethods.instance.scene_new(
                id,
                object : BaseNewObserver<ScenesNewDataBean>(mDisposables) {
                    override fun doOnNext(t: ScenesNewDataBean) {
                        Log.e("JP", "---------solution_collect------------->doOnNext: " + t)

                        try {
                            // Flags are set before setNewData so the first bind already shows the
                            // highlight; if mindex is out of range, no category is selected.
                            var useList = t.sceneRecList
                            for (index in 0 until useList.size) {
                                useList[index].selected = mindex == index
                            }
                            mAdapter.setNewData(useList)

                        } catch (e: Exception) {

                            Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                        }
                    }

                    // A category failure is only logged, and the list stays as it was.
                    override fun doOnError(e: Throwable) {
                        Log.e("JP", "----------solution_collect------------>doOnError: " + e.message)
                    }

                })

        }

    }

    // Only the back button is registered with this listener, and it closes the screen.
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.img_back -> {
                finish()
            }
        }
    }

    // Layout that BaseActivity inflates for this screen.
    override fun getLayoutId(): Int {
        return R.layout.activity_recommend_classification
    }
}
