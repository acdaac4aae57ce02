/*
 * Shows a benefits screen where a horizontal strip of seven icon tabs sits above a ViewPager of
 * seven pages, and keeps the two in step. Tapping a tab makes it the only selected entry, centers
 * it in the strip and moves the pager to the matching page. Swiping the pager selects and centers
 * the matching tab in the same way. The selection is held in the isSelect flag of the strip
 * adapter's beans, and each change is redrawn with notifyDataSetChanged. The centering math relies
 * on a tab width that is cached in vWidth.
 */
package com.daltarel.activity.my

import android.graphics.Rect
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager

import com.daltarel.R
import com.daltarel.activity.adapter.MemberLegalAdapter
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.entity.MemberLegalBean
import com.daltarel.common.utils.LogUtils

import kotlinx.android.synthetic.main.activity_member_legal.*
import kotlinx.android.synthetic.main.item_member_legal_layout.view.*

class MemberLegalActivity : BaseActivity(), View.OnClickListener {

    // Stays 0 until a bind sees a measured tab, then is fixed for the rest of the activity's life;
    // while it is 0, centering treats the tab as zero-wide.
    var vWidth: Int = 0//item 宽度
    // Assigned in showLegalTitle before any click or page callback can run, so the handlers can
    // read it without an initialization check.
    lateinit var iconLegaladapter: SimpleBaseAdapter<MemberLegalBean>
    // Assigned at the end of showLegalTitle; only the tab click handler uses it, and that runs
    // after setup has finished.
    lateinit var legalAdp: MemberLegalAdapter

    override fun initView() {
        findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
    }

    // Any exception during setup is only logged, which can leave the strip or the pager without an
    // adapter.
    override fun initData() {
        try {
            showLegalTitle()
        } catch (e: Exception) {
            LogUtils.e("jp----->>" + e.message)
        }
    }

    private fun showLegalTitle() {
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        legal_recycle.layoutManager = linearLayoutManager
        // Seven beans, one per tab, with only index 0 selected, so the first tab and the pager's
        // first page start out matched.
        val mList = mutableListOf<MemberLegalBean>()
        for (position in 0..6) {
            if (position == 0) {
                mList.add(MemberLegalBean(true, ""))
            } else {
                mList.add(MemberLegalBean(false, ""))
            }
        }
        iconLegaladapter =
            object : SimpleBaseAdapter<MemberLegalBean>(this, R.layout.item_member_legal_layout) {
                override fun bindData(
                    containerView: View,
                    position: Int,
                    itemData: MemberLegalBean
                ) {
                    // A view bound before layout reports width 0, so the cache keeps retrying
                    // until a bind sees a nonzero width.
                    if (vWidth == 0) {
                        vWidth = containerView.width
                    }
                    // The selected tab gets the darker text color and a visible marker; every
                    // other tab hides its marker with GONE.
                    if (itemData.isSelect) {
                        containerView.tv_vip_info.setTextColor(resources.getColor(R.color.color_333333))
                        containerView.img_mark_point.visibility = View.VISIBLE
                    } else {
                        containerView.tv_vip_info.setTextColor(resources.getColor(R.color.color_666666))
                        containerView.img_mark_point.visibility = View.GONE
                    }
                    // The position picks the label and the selected or unselected icon pair; the
                    // list holds exactly seven beans, so every position has a branch.
                    when (position) {
                        0 -> {
                            containerView.tv_vip_info.text = "160万模板"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_one_selected)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_one_unselecte)
                            }
                        }

                        1 -> {
                            containerView.tv_vip_info.text = "无水印下载"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_three_selected)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_three_unselecte)
                            }
                        }
                        2 -> {
                            containerView.tv_vip_info.text = "编辑工具"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_four_selected)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_four_unselecte)
                            }
                        }
                        3 -> {
                            containerView.tv_vip_info.text = "云端管理"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_five_selected)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_five_unselecte)
                            }
                        }
                        4 -> {
                            containerView.tv_vip_info.text = "高速通道"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_six_selectd)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_six_unselect)
                            }
                        }
                        5 -> {
                            containerView.tv_vip_info.text = "多端同步"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_seven_selectd)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_seven_unselect)
                            }
                        }
                        6 -> {
                            containerView.tv_vip_info.text = "提供发票"
                            if (itemData.isSelect) {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_eight_selectd)
                            } else {
                                containerView.iv_quanyi.setImageResource(R.mipmap.ic_legal_eight_unselect)
                            }
                        }
                    }
                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The loop indexes 0..6 directly, so the adapter data must keep at
                            // least seven entries; it clears every other flag, keeping exactly one
                            // tab selected.
                            val originalData = iconLegaladapter.getOriginalData()
                            for (index in 0..6) {
                                originalData[index].isSelect = position == index
                            }
                            iconLegaladapter.notifyDataSetChanged()
                            //可见的左右距离
                            val rect = Rect()
                            // Measures the on-screen span of the strip so the tab can be scrolled
                            // to its middle.
                            legal_recycle.getGlobalVisibleRect(rect)
                            //获取Recyclerview的可视长度
                            val lengch = rect.right - rect.left - vWidth
                            //使用layoutManager.findFirstVisibleItemPosition()
                            //就可以通过LinearLayoutManager获取第一个可见位置
                            val first: Int = linearLayoutManager.findFirstVisibleItemPosition()
                            // RecyclerView children are only the laid-out items, so the tapped
                            // tab's child index is its adapter position minus the first visible
                            // position.
                            val child: View = legal_recycle.getChildAt(position - first)
                            // Scrolls so the tab's left edge lands at half of the visible width
                            // minus the tab width, which centers it: with a span of 1080 and a tab
                            // of 200, lengch is 880; a tab at left 700 scrolls by 700 - 440 = 260,
                            // ending at 440..640 with its center at 540.
                            val nScrollX: Int = child.getLeft() - lengch / 2
                            legal_recycle.smoothScrollBy(nScrollX, 0)
                            // Changing the ViewPager page also dispatches onPageSelected, which
                            // repeats the selection and centering for the same index.
                            viewpager.currentItem = position
                            legalAdp.notifyDataSetChanged()
                        }
                    })
                }
            }
        iconLegaladapter.setNewData(mList)
        legal_recycle.adapter = iconLegaladapter
        viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Mirrors the click handler so a swipe selects and centers the tab whose index equals
            // the new page.
            override fun onPageSelected(position: Int) {
                val originalData = iconLegaladapter.getOriginalData()
                for (index in 0..6) {
                    originalData[index].isSelect = position == index
                }
                iconLegaladapter.notifyDataSetChanged()
                //可见的左右距离
                val rect = Rect()
                legal_recycle.getGlobalVisibleRect(rect)
                //获取Recyclerview的可视长度
                val lengch = rect.right - rect.left - vWidth
                //使用layoutManager.findFirstVisibleItemPosition()
                //就可以通过LinearLayoutManager获取第一个可见位置
                val first: Int = linearLayoutManager.findFirstVisibleItemPosition()
                // If the tab is not among the laid-out children, getChildAt returns null; the
                // strip then scrolls the tab into view without centering, and the handler returns
                // early.
                val child: View = legal_recycle.getChildAt(position - first)
                    ?: run { legal_recycle.smoothScrollToPosition(position); return }
                val nScrollX: Int = child.getLeft() - lengch / 2
                legal_recycle.smoothScrollBy(nScrollX, 0)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // The pager gets one page per tab; the count must match the 0..6 loops that map pages to
        // tab indices.
        legalAdp = MemberLegalAdapter(this)
        for (index in 0..6) {
            legalAdp.list.add("")
        }
        viewpager.adapter = legalAdp
    }

    override fun getLayoutId(): Int = R.layout.activity_member_legal

    // Passed to BaseActivity, which decides from it whether the screen is shown full screen.
    override fun isFullScreen(): Boolean = true

    // Only the back image is registered with this listener, so finish is the only action here.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back -> finish()
        }
    }
}
