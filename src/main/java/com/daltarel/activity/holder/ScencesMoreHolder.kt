/*
 * Shows a template's title above a horizontal strip of cards, one per NewsItem in the template's
 * list. setData casts the bound object to TemplateBean and sets the title. It then calls showUI
 * only when the list has items. showUI gives the RecyclerView a new horizontal LinearLayoutManager
 * and a new anonymous SimpleBaseAdapter on each call. Each card sizes its image from the item's
 * aspect ratio, loads the image and tag mark, and shows the page count when it is above one. A tap
 * opens an H5 page when H5UrlConfig.isCanEdit allows it.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.NewsItem
import com.daltarel.common.newNetWork.bean.TemplateBean
import com.daltarel.common.utils.ImageWatermarkUtlis
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView
import com.daltarel.h5.H5UrlConfig

class ScencesMoreHolder(activity: Activity, itemView: View) :
    BaseViewHolder(
        activity,
        itemView
    ) {
    var mactivity: Activity
    var home_main_pic_recycle: RecyclerView
    var title_recommend: TextView
    var tv_more: TextView

    init {
        mactivity = activity
        home_main_pic_recycle = itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend = itemView.findViewById(R.id.title_recommend)
        tv_more = itemView.findViewById(R.id.tv_more)
        // The more link is hidden when the holder is built, and nothing else in this holder makes
        // it visible.
        tv_more.visibility = View.GONE
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        // The cast throws if the bound object is null or is not a TemplateBean.
        val bean = `object` as TemplateBean
        title_recommend.text = bean.title
        val result = bean.list
        // A null or empty list returns after the title is set, so the row shows the title with no
        // new cards.
        if (result == null || result.isEmpty())
            return
        showUI(result)
    }

    private fun showUI(albumRecommend: List<NewsItem>) {
        // A new layout manager and adapter are built on every bind, so a recycled holder never
        // reuses the previous item's adapter.
        val manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle!!.layoutManager = manager
        val adapter3: SimpleBaseAdapter<NewsItem> =
            object :
                SimpleBaseAdapter<NewsItem>(mactivity, R.layout.item_home_main_pic_item_layout) {
                override fun bindData(
                    containerView: View,
                    position: Int,
                    itemData: NewsItem
                ) {
                    // Any exception in the sizing, text or image steps is only logged, and the
                    // rest of those steps is skipped. The click listener below is still attached,
                    // because it sits outside this try.
                    try {
                        containerView!!.findViewById<RoundeImageView>(R.id.img_activity)
                            .adjustViewBounds = true
                        // The card width is fixed at 150 dp and the height keeps the item's aspect
                        // ratio. For example, width 300 and height 450 give 150 * 450 / 300 = 225
                        // dp.
                        val height: Float =
                            150f * itemData.height.toFloat() / itemData.width.toFloat()
                        val layoutParams: ViewGroup.LayoutParams =
                            containerView!!.findViewById<RoundeImageView>(R.id.img_activity)
                                .getLayoutParams()
                        layoutParams.width =
                            ImageWatermarkUtlis.dp2px(mactivity!!, 150f)
                        layoutParams.height =
                            ImageWatermarkUtlis.dp2px(mactivity!!, height)
                        containerView.findViewById<RoundeImageView>(R.id.img_activity)
                            .setLayoutParams(layoutParams)
                        val url = itemData.imgUrl
                        LogE(msg = "---->url:" + url)
                        setImage(
                            containerView.findViewById(R.id.img_activity),
                            mactivity,
                            url
                        )
                        containerView.findViewById<TextView>(R.id.tv_detail).text =
                            itemData.title
                        // toInt throws on a non-numeric pages value, which jumps to the catch and
                        // skips the tag image. A value of "3" shows the remark "3", and "1" hides
                        // it.
                        if (itemData.pages.toInt() > 1) {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                                View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text =
                                itemData.pages.toString()
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility =
                                View.GONE
                        }
                        val img_marks: ImageView = containerView.findViewById(R.id.img_marks)
                        val layoutParams1 =
                            img_marks.layoutParams
                        // The tag size is scaled by 1.4 and truncated to whole pixels, so a
                        // tagWidth of 10 gives 14.
                        layoutParams1.width = (itemData.tagWidth * 1.4).toInt()
                        layoutParams1.height = (itemData.tagHeight * 1.4).toInt()
                        img_marks.layoutParams = layoutParams1
                        // The tag image is loaded with the adapter's context, while the main image
                        // uses the activity.
                        setImage(
                            containerView.findViewById(R.id.img_marks),
                            context,
                            itemData.tagUrl
                        )
                    } catch (e: Exception) {
                        LogE(msg = "解析出现小问题")
                    }

                    containerView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Here pages is parsed with toIntOrNull and falls back to 0, so a
                            // non-numeric value cannot throw on tap the way toInt can during
                            // binding.
                            if (H5UrlConfig.isCanEdit(mactivity, itemData.pages.toIntOrNull() ?: 0)) {
                                BuryUtils.getInstance(mactivity!!).setBury("2685")
                                // templateType 2 opens the GIF page without passing the type.
                                // Every other type goes to gotH5 together with its templateType.
                                if (itemData.templateType == 2) {
                                    H5UrlConfig.gotH5Gif(
                                        false,
                                        false,
                                        false,
                                        itemData.id
                                    )
                                } else {
                                    H5UrlConfig.gotH5(
                                        false,
                                        false,
                                        false,
                                        itemData.id,
                                        itemData.templateType
                                    )
                                }
                            }
                        }
                    })
                }
            }
        // The adapter is attached first and then given the list.
        home_main_pic_recycle!!.adapter = adapter3
        adapter3.setNewData(albumRecommend)
    }
}
