/*
 * Binds expect-list items into a two-column grid. Each cell is half the screen width minus 45dp,
 * and its height keeps the item's own aspect ratio. The image and the play overlay both get that
 * size, and the overlay shows only for templateType 4. A click hands the item to the activity
 * through SearchHistoryClickListener.
 */
package com.daltarel.activity

import android.content.Context
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.view.View
import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.bean.ExpectListBean
import com.daltarel.common.utils.ScreenUtils

class SearchHistoryAdapter(val activity: SearchActivity, context: Context, list: MutableList<ExpectListBean.ListBean>?) : BaseRecyclerAdapter<ExpectListBean.ListBean>(context, list) {
    override fun bindData(holder: RecyclerViewHolder, position: Int, bean: ExpectListBean.ListBean) {
        var iv_head = holder.getView(R.id.iv_bg) as ImageView
        var tv_free = holder.getView(R.id.tv_free) as TextView
        var rl_play = holder.getView(R.id.rl_play) as RelativeLayout

        // Example: on a 1080px screen where 45dp comes to 135px, each cell is (1080 - 135) / 2 =
        // 472.5px wide.
        val ivWidth = (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 45f))/2f
        // An item of width 300 and height 600 at that cell width gets 472.5 * 600 / 300 = 945px of
        // height.
        val ivHeight = ivWidth * bean.height / bean.width
        //刷新图片显示大小
        var ivLayoutParams = iv_head.layoutParams
        ivLayoutParams.width = ivWidth.toInt()
        ivLayoutParams.height = ivHeight.toInt()
        iv_head.layoutParams = ivLayoutParams

        var rvLayoutParams = rl_play.layoutParams
        rvLayoutParams.width = ivWidth.toInt()
        rvLayoutParams.height = ivHeight.toInt()
        rl_play.layoutParams = ivLayoutParams

        if (bean.templateType==4) rl_play.visibility = View.VISIBLE else rl_play.visibility = View.GONE
        // For a comma-separated preview, only the first entry is shown.
        if (bean.preview.contains(",")){
            var shareUrls = bean.preview.split(",".toRegex()).toTypedArray()
            activity.showImage(activity, shareUrls[0], iv_head, bean.templateType)
        }else activity.showImage(activity, bean.preview, iv_head,  bean.templateType)

        iv_head.setOnClickListener(SearchHistoryClickListener(this,bean))
    }

    override fun getItemType(position: Int): Int = 0

    override fun getItemLayoutId(viewType: Int): Int = R.layout.item_expect_pubu_layout
}
