/*
 * Shows a block of recommended search tags inside a list. setData casts its argument to
 * HomeSearchBean and passes the bean's list to showUI. showUI builds a two-column vertical
 * staggered grid with a new adapter on every call and feeds it at most eight HomeShoutBean items.
 * The adapter binds each title and gives each of the first eight positions its own rank icon. The
 * top three are drawn darker and in bold. Tapping a tag posts a MyMessageEvent with the tag's
 * title on the default EventBus, for subscribers of EVENT_PUSH_SEARCH_TAg to handle.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.HomeSearchBean
import com.daltarel.common.newNetWork.bean.HomeShoutBean

import org.greenrobot.eventbus.EventBus

class SearchTagRecommendHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {

    /**
     * Keeps the Activity for the adapter's context, the color lookups in bindData and the tracking
     * call in the click listener.
     */
    var mactivity = activity
    /**
     * Looked up once in init and reused for every setData call, which replaces its layout manager
     * and adapter each time.
     */
    var tag_hot_recycleView: RecyclerView

    init {
        tag_hot_recycleView = itemView.findViewById(R.id.tag_hot_recycleView)
    }


    /**
     * Precondition: obj must be a HomeSearchBean; null or any other type makes the cast throw
     * before anything is shown.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        val searchBean = (obj as HomeSearchBean)
        showUI(searchBean.list)

    }

    /**
     * Installs a fresh layout manager and adapter on each bind instead of updating an existing
     * adapter, so no item state carries over between calls.
     */
    private fun showUI(list: List<HomeShoutBean>) {
        val gridLayoutManger = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        tag_hot_recycleView.layoutManager = gridLayoutManger
        val twoAdapter = object : SimpleBaseAdapter<HomeShoutBean>(mactivity, R.layout.item_tag_hot_word_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: HomeShoutBean) {
                containerView.findViewById<TextView>(R.id.tv_tag_text).text = itemData.title
                // Position alone picks the styling. Positions 0 to 2 get color_202020 and fake
                // bold, positions 3 to 7 get color_555555, and only positions 0 and 1 make
                // hot_word_end visible. No branch exists past 7, and the eight-item cap below
                // keeps it from being needed.
                when (position) {
                    0 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_one)
                        containerView.findViewById<ImageView>(R.id.hot_word_end).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_202020))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).paint.isFakeBoldText = true
                    }
                    1 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_tow)
                        containerView.findViewById<ImageView>(R.id.hot_word_end).visibility = View.VISIBLE
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_202020))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).paint.isFakeBoldText = true
                    }
                    2 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_three)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_202020))
                        containerView.findViewById<TextView>(R.id.tv_tag_text).paint.isFakeBoldText = true
                    }
                    3 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_four)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_555555))
                    }
                    4 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_five)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_555555))
                    }
                    5 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_six)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_555555))
                    }
                    6 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_seven)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_555555))
                    }
                    7 -> {
                        containerView.findViewById<ImageView>(R.id.hot_word_pre).setImageResource(R.mipmap.ic_hot_eight)
                        containerView.findViewById<TextView>(R.id.tv_tag_text).setTextColor(mactivity.resources.getColor(R.color.color_555555))
                    }
                }
                // The listener reads list[position] from the full list passed to showUI, not from
                // itemData. This matches because the adapter holds the first items of that same
                // list in order. For example, a tap at position 2 sends list[2].title, which is
                // the title bound on that card.
                containerView.setOnClickListener {
                    //埋点
                    BuryUtils.getInstance(mactivity).setBury("3780")
                    // The tag marks the event as a search-tag push, and content carries the tapped
                    // title.
                    val myMessageEvent = MyMessageEvent()
                    myMessageEvent.tag = EVENT_PUSH_SEARCH_TAg
                    myMessageEvent.content = list[position].title
                    EventBus.getDefault().post(myMessageEvent)
                }
            }
        }
        tag_hot_recycleView.adapter = twoAdapter
        val newlist: MutableList<HomeShoutBean> = ArrayList()
        // Show at most the first 8 hot tags
        if (list.size > 8) {
            // With 12 tags, subList(0, 8) shows indexes 0 to 7. With 5 tags, all 5 are shown. An
            // empty list gives an empty grid.
            twoAdapter.setNewData(list.subList(0, 8) as MutableList<HomeShoutBean>)
        } else {
            twoAdapter.setNewData(list as MutableList<HomeShoutBean>)
        }


    }


}
