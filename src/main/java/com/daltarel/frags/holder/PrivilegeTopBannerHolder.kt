/*
 * Builds the header of a privilege screen: a back button that finishes the activity, a banner
 * sized from the screen width, and two horizontal lists backed by one seven-item bean list. The
 * upper list shows icon-and-label tabs. The lower one pages through large images and snaps to
 * whole pages. Tapping a tab selects it and scrolls the pager to the matching page. When the
 * pager's scroll state changes, the first visible page becomes the selected tab and the tab strip
 * scrolls to center it. Both adapters read the same mListPri, so selection state lives in those
 * beans.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.bean.InfoPriBean
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.ScreenUtils

import kotlin.math.roundToInt

class PrivilegeTopBannerHolder(
    activity: Activity,
    itemView: View
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    private var nowTopPoston = 0

    /**
     * Width in pixels of one tab, taken from the first tab that is bound. The scroll listener uses
     * it for centering, and it reads 0 until some tab has been bound.
     */
    var vWidth = 0

    var mactivity: Activity = activity

    /**
     * Index i is both tab i and page i, and each selection update leaves at most one bean
     * selected.
     */
    var mListPri = ArrayList<InfoPriBean>()
    var iv_return: ImageView
    var ivTop: RelativeLayout
    var recycler: RecyclerView
    var recycler2: RecyclerView
    private var adapterPri1: BaseRecyclerAdapter<InfoPriBean>? = null
    private var adapterPri2: BaseRecyclerAdapter<InfoPriBean>

    init {

        iv_return = itemView.findViewById(R.id.iv_return)
        iv_return.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                mactivity.finish()
            }
        })

        ivTop = itemView.findViewById(R.id.iv_top)
        ivTop.apply {
            // The banner height is a third of the screen width: on a 1080 px screen, 1080 × 0.33 =
            // 356.4, which rounds to 356.
            val params = this.layoutParams as RelativeLayout.LayoutParams
            params.width = ScreenUtils.getScreenWidth(activity)
            params.height = (ScreenUtils.getScreenWidth(activity) * 0.33).roundToInt()
            this.layoutParams = params
        }

        recycler = itemView.findViewById(R.id.recycler)
        recycler2 = itemView.findViewById(R.id.recycler2)

        val linearLayoutManager = LinearLayoutManager(mactivity)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycler.layoutManager = linearLayoutManager

        val linearLayoutManager2 = LinearLayoutManager(mactivity)
        linearLayoutManager2.orientation = LinearLayoutManager.HORIZONTAL
        recycler2.layoutManager = linearLayoutManager2

        // Snapping makes the lower list rest on whole pages, so the first visible position read in
        // the scroll listener identifies a single page.
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler2)


        mListPri.clear()
        // Seven beans, one for each label and image case in the when blocks below, with only the
        // first preselected.
        for (i in 0..6) {
            val infoPriBean = InfoPriBean()
            if (0 == i) {
                infoPriBean.setSelected(true)
            } else {
                infoPriBean.setSelected(false)
            }
            mListPri.add(infoPriBean)
        }

        adapterPri1 = object : BaseRecyclerAdapter<InfoPriBean>(mactivity, mListPri) {
            override fun getItemLayoutId(p0: Int): Int {
                return R.layout.item_pri_info_layout
            }

            override fun getItemType(p0: Int): Int {
                return 0
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, item: InfoPriBean) {
                val imageView = holder.getView(R.id.iv_img) as ImageView
                val textView = holder.getView(R.id.tv_content) as TextView
                val ivSelect = holder.getView(R.id.iv_select) as ImageView
                val rlItem = holder.getView(R.id.rl_item) as View

                // The selected tab gets a different text color and a visible check icon. Every
                // other tab hides the icon with GONE.
                if (item.isSelected) {
                    textView.setTextColor(Color.parseColor("#BF6D00"))
                    ivSelect.visibility = View.VISIBLE
                } else {
                    textView.setTextColor(Color.parseColor("#333333"))
                    ivSelect.visibility = View.GONE
                }

                when (position) {
                    0 -> {
                        imageView.setImageResource(R.mipmap.pri_1)
                        textView.text = "海量模板"
                    }
                    1 -> {
                        imageView.setImageResource(R.mipmap.pri_3)
                        textView.text = "无水印下载"
                    }
                    2 -> {
                        imageView.setImageResource(R.mipmap.pri_4)
                        textView.text = "编辑工具"
                    }
                    3 -> {
                        imageView.setImageResource(R.mipmap.pri_5)
                        textView.text = "云端管理"
                    }
                    4 -> {
                        imageView.setImageResource(R.mipmap.pri_6)
                        textView.text = "高速通道"
                    }
                    5 -> {
                        imageView.setImageResource(R.mipmap.pri_7)
                        textView.text = "多端同步"
                    }
                    6 -> {
                        imageView.setImageResource(R.mipmap.pri_8)
                        textView.text = "提供发票"
                    }
                }

                val linearParams = rlItem.layoutParams
                // Each tab takes two ninths of the screen width, so about four and a half tabs are
                // visible at once. On a 1080 px screen that is 240 px.
                val width: Int = mactivity.resources.displayMetrics.widthPixels * 2 / 9
                val height: Int = ScreenUtils.dip2px(mactivity, 100f)
                linearParams.width = width;
                linearParams.height = height
                rlItem.layoutParams = linearParams

                // Every tab gets the same width, so keeping only the first value is enough for the
                // centering math.
                if (vWidth == 0) {
                    vWidth = width;
                }

                // The position captured at bind time picks the tab. Selection is rewritten for all
                // beans and the strip redrawn. The pager then scrolls to the same index, and that
                // scroll also triggers the scroll listener below.
                rlItem.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {

                        val forSize = mListPri.size
                        for (j in 0 until forSize) {
                            if (j == position) {
                                mListPri[j].setSelected(true)
                            } else {
                                mListPri[j].setSelected(false)
                            }
                        }
                        adapterPri1!!.notifyDataSetChanged()
                        recycler2.smoothScrollToPosition(position)
                    }
                })
            }
        }

        adapterPri2 = object : BaseRecyclerAdapter<InfoPriBean>(mactivity, mListPri) {
            override fun getItemLayoutId(p0: Int): Int {
                return R.layout.item_pri_info_2_layout
            }

            override fun getItemType(p0: Int): Int {
                return 0
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, item: InfoPriBean) {
                val imageView = holder.getView(R.id.iv_img) as ImageView

                when (position) {
                    0 -> imageView.setImageResource(R.mipmap.in_1)
                    1 -> imageView.setImageResource(R.mipmap.in_3)
                    2 -> imageView.setImageResource(R.mipmap.in_4)
                    3 -> imageView.setImageResource(R.mipmap.in_5)
                    4 -> imageView.setImageResource(R.mipmap.in_6)
                    5 -> imageView.setImageResource(R.mipmap.in_7)
                    6 -> imageView.setImageResource(R.mipmap.in_8)
                }

                // the params are changed in place; no setLayoutParams call
                val linearParams = imageView.layoutParams
                val width: Int = mactivity.resources.displayMetrics.widthPixels -
                        ScreenUtils.dip2px(mactivity, 20f)
                // Page images keep a 1418:1148 width-to-height ratio at the screen width minus 20
                // dp. For example, a 1040 px width gives 1040 × 1148 / 1418 = 841 px after integer
                // division.
                val height: Int = (width * 1148) / 1418

                linearParams.width = width
                linearParams.height = height
            }
        }

        recycler.adapter = adapterPri1
        recycler2.adapter = adapterPri2

        // This fires on every state change (drag start, settling and idle), not only when
        // scrolling stops. Selection therefore follows whichever page is first visible at each
        // change.
        recycler2.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //获取第一个可见的ItemPosition
                val firstVisibleItem = linearLayoutManager2.findFirstVisibleItemPosition()
                // If no page is visible, the first visible position is NO_POSITION, so no bean
                // matches and every tab ends up unselected.
                val forSize = mListPri.size
                for (j in 0 until forSize) {
                    if (j == firstVisibleItem) {
                        mListPri[j].setSelected(true)
                    } else {
                        mListPri[j].setSelected(false)
                    }
                }
                adapterPri1!!.notifyDataSetChanged()
                try {
                    val rect = Rect()
                    recycler.getGlobalVisibleRect(rect)

                    val itemWidth = vWidth
                    // This is the left offset that centers one tab in the strip's visible
                    // rectangle. A 1080 px wide strip with 240 px tabs gives (1080 − 240) / 2 =
                    // 420.
                    val paddingLeft = (rect.right - rect.left - itemWidth) / 2

                    val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
                    // getChildAt counts only attached children, so the adapter position is turned
                    // into a child index by subtracting the first visible tab's position. If the
                    // tab is not attached, the null child throws on .left, and the catch below
                    // logs it.
                    val firstItem = recycler.getChildAt(firstVisibleItem - firstPosition)
                    val left = firstItem.left
                    // Scrolling by the tab's left edge minus paddingLeft moves that edge to
                    // paddingLeft, which centers the tab. For example, a tab at left 660 with
                    // paddingLeft 420 scrolls by 240.
                    val x = left - paddingLeft
                    recycler.smoothScrollBy(x, 0);
                } catch (e: Exception) {
                    Log.e("tian","滚动erro:${e.message}")
                }

            }
        })

    }

    override fun setData(obj: Any?) {
        super.setData(obj)
    }

    override fun onClick(p0: View?) {
        when (p0?.id) {

        }
    }
}
