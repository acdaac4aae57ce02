/*
 * Shows a horizontal strip of scene tabs above a vertical list of content. initView sets up both
 * RecyclerViews, and initData reads an id and a starting index from the intent and requests the
 * scene data. When the response arrives, it is kept in scenesNewBean. One tab is built per title,
 * with the tab at mindex selected, and the template list at that same index is loaded into the
 * content adapter. Tabs and template lists are paired by position. Tapping a tab selects only that
 * tab, shows the template list at its position, and scrolls the strip so the tapped tab moves
 * toward the centre.
 */
package com.daltarel.activity

import android.graphics.Rect
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.adapter.ScencesMoreAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.entity.TabBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.newNetWork.bean.ScenceNewsMoreBean
import com.daltarel.netApi.ApiNewMethods

import kotlinx.android.synthetic.main.activity_horizontal_scences_more.*
import kotlinx.android.synthetic.main.item_tab_tltle_item_layout.view.*

import java.util.ArrayList

class HorizontalScencesMoreActivity : BaseActivity(), View.OnClickListener {

    /**
     * Its originalData holds the TabBean items, whose selected flags alone decide each tab's
     * background and text colour in bindData.
     */
    private lateinit var mAdapter: SimpleBaseAdapter<TabBean>
    lateinit var scencePicAdapter: ScencesMoreAdapter
    /**
     * Index of the tab selected when data first loads, taken from the INDEX extra (default 0); it
     * also picks which template list is shown first.
     */
    var mindex : Int = 0

    /**
     * Assigned only when the scene request succeeds; the tab click handler reads templateList from
     * it.
     */
    lateinit var scenesNewBean: ScenceNewsMoreBean

    override fun initView() {
        setStatusBarColor(resources.getColor(R.color.white))
        img_back.setOnClickListener(this)
        bar_title.text = "场景"

        showTabRecycle()
        showContentRecycle()
    }

    private fun showContentRecycle() {

        //初始化recyclerview 内容区域
        val layoutManager = LinearLayoutManager(this)
        //设置Orientation属性为LinearLayoutManager.VERTICAL
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        //为recyclerview设置layoutManager
        content_recycle.layoutManager = layoutManager

        //为recyclerview设置Adapter
        scencePicAdapter = ScencesMoreAdapter(this)
        content_recycle.adapter = scencePicAdapter
    }

    private fun showTabRecycle() {

        //初始化recyclerview 顶部Tab列表
        val layoutManager = LinearLayoutManager(this)
        //设置Orientation属性为LinearLayoutManager.HORIZONTAL
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        //为recyclerview设置layoutManager
        tab_recycle.layoutManager = layoutManager

        //添加叫绑定数据
        //为recyclerview设置Adapter
        mAdapter = object : SimpleBaseAdapter<TabBean>(this, R.layout.item_tab_tltle_item_layout) {
            // Styling depends only on itemData.selected, so changing the flags and calling
            // notifyDataSetChanged restyles every visible tab.
            override fun bindData(containerView: View, position: Int, itemData: TabBean) {
                containerView.tab_title_content.text = itemData.title

                if(itemData.selected){
                    containerView.tab_title_content.setBackgroundResource(R.drawable.shap_scences_selected_bg)
                    containerView.tab_title_content.setTextColor(resources.getColor(R.color.color_ffffff))
                }else{
                    containerView.tab_title_content.setBackgroundResource(R.drawable.shap_scences_select_bg)
                    containerView.tab_title_content.setTextColor(resources.getColor(R.color.color_343434))
                }

                //绑定事件
                containerView.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            BuryUtils.getInstance(this@HorizontalScencesMoreActivity).setBury("2684")

                            //转换默认后在替换
                            for ((ii, item) in mAdapter.originalData.withIndex()) {
                                item.selected = ii == position
                            }

                            mAdapter.notifyDataSetChanged()

                            //切换展示视图
                            if(!scenesNewBean.templateList.isEmpty() && scenesNewBean.templateList.size > position){
                                val templateList = scenesNewBean?.templateList?.get(position)
                                if(templateList != null && templateList.isNotEmpty()){
                                    scencePicAdapter.setContentData(templateList)
                                }
                            }

                            // The next steps compute a scroll that centres the tapped tab: e.g.
                            // strip 1080 wide and tab 200 wide gives screenWidth 880; a child
                            // whose left edge is at 900 gives scrollX 900 - 440 = 460, moving that
                            // edge to 440 so the tab spans 440..640 around the midpoint 540.
                            val itemWidth = containerView.getWidth()
                            val rect = Rect()
                            tab_recycle.getGlobalVisibleRect(rect)
                            val screenWidth = rect.right - rect.left - itemWidth
                            val firstCompletePosition = layoutManager.findFirstVisibleItemPosition()
                            // Subtracting the first visible adapter position turns the adapter
                            // position into an index among the currently attached children.
                            val scroll = tab_recycle.getChildAt(position-firstCompletePosition)

                            val scrollX = scroll!!.left - screenWidth / 2

                            tab_recycle.smoothScrollBy(scrollX, 0)

                        }

                    }
                )
            }

        }

        tab_recycle.adapter = mAdapter
    }

    override fun initData() {
        BuryUtils.getInstance(this).setBury("2688")

        mindex = intent.getIntExtra(INDEX, 0)

        getSceneData(intent.getStringExtra(HorizontalScencesMoreActivity.ID))
    }

    /**
     * With a null id no request is made and no loading indicator appears, so both lists stay
     * empty.
     */
    private fun getSceneData(id : String?){
        if(id != null) {
            showLoading("加载中...")

            ApiNewMethods.instance.scene_news(id, object : BaseNewObserver<ScenceNewsMoreBean>(mDisposables) {
                override fun doOnNext(t: ScenceNewsMoreBean) {
                    // Loading is closed before parsing, so it is dismissed even when the code
                    // below throws.
                    closeLoading()

                    Log.e("JP", "---------solution_collect------------->doOnNext: $t")
                    try {
                        scenesNewBean = t

                        val titlelists = scenesNewBean.titleList
                        var list = ArrayList<TabBean>()

                        // If mindex is not below the number of titles, no tab is marked selected.
                        for((it , title) in titlelists.withIndex()) {
                            if(mindex == it){
                                list.add(TabBean(title, true))
                            }else {
                                list.add(TabBean(title, false))
                            }
                        }
                        mAdapter.setNewData(list)

                        // For a starting index above 2, position mindex - 1 is brought into view,
                        // e.g. mindex 5 scrolls to position 4 so the selected tab sits near it.
                        if(mindex > 2){
                            tab_recycle.scrollToPosition(mindex-1)
                        }

                        // Any exception here, such as mindex lying beyond templateList, is caught
                        // below and only logged, leaving the tabs already filled.
                        if(!scenesNewBean.templateList.isEmpty()){
                            val templateList = scenesNewBean?.templateList?.get(mindex)
                            scencePicAdapter.setContentData(templateList!!)
                        }

                    } catch (e: Exception) {
                        Log.e("JP", "---------------------->doOnNext: solution_collect-数据解析异常")
                    }
                }

                // On failure only the loading indicator is closed and the message logged; both
                // lists stay as they were.
                override fun doOnError(e: Throwable) {
                    closeLoading()

                    Log.e("JP", "----------solution_collect------------>doOnError: " + e.message)
                }
            })
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.img_back -> {
                finish()
            }

            else -> {
            }
        }
    }

    /**
     * Intent extra keys read in initData: a String id and an Int tab index.
     */
    companion object {
        val ID = "id"
        val INDEX = "index"
    }

    /**
     * This layout supplies img_back, bar_title, tab_recycle and content_recycle, reached through
     * the synthetic imports.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_horizontal_scences_more
    }

}
