/*
 * Binds one search result into an item view. It sizes the preview image to half of what is left of
 * the screen width after 45dp, keeping the item's aspect ratio. It loads the preview and tag
 * images through setImage, then shows the favourite state, the title and a remark whose meaning
 * depends on templateType. Finally it attaches listeners for the favourite icon and for the whole
 * item. Every view is looked up from containerView with findViewById on each call, so nothing is
 * cached between binds.
 */
package com.daltarel.activity

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView

class SearchResultAdapter(
    val activity: SearchActivity,
    context: Context,
    layoutId: Int
) :
    SimpleBaseAdapter<SearchData>(context, layoutId) {
    override fun bindData(containerView: View, position: Int, itemData: SearchData) {
        containerView.findViewById<RoundeImageView>(R.id.img_show).adjustViewBounds = true
        // Example: on a 1080px screen where 45dp is 135px, this gives (1080 - 135) / 2 = 472.5.
        val imgWidth: Float =
            (ScreenUtils.getScreenWidth(activity) - ScreenUtils.dip2px(activity, 45f)).toFloat() / 2
        // Height keeps the item's aspect ratio. A width of 472.5 with a 600x900 item gives 472.5 *
        // 900 / 600 = 708.75, which toInt below truncates to 708.
        val imgHeight: Float =
            imgWidth * itemData.height.toFloat() / itemData.width.toFloat()
        val preLayoutParams = containerView.findViewById<RoundeImageView>(R.id.img_show)
            .layoutParams
        preLayoutParams.width = imgWidth.toInt()
        preLayoutParams.height = imgHeight.toInt()
        containerView.findViewById<RoundeImageView>(R.id.img_show).layoutParams = preLayoutParams
        val layoutParams = containerView.findViewById<ImageView>(R.id.image_mark)
            .layoutParams
        // The tag image is the item's tag size scaled by 1.4, so a tagWidth of 50 becomes 70, with
        // any fraction truncated.
        layoutParams.width = (itemData.tagWidth * 1.4).toInt()
        layoutParams.height = (itemData.tagHeight * 1.4).toInt()
        containerView.findViewById<ImageView>(R.id.image_mark).layoutParams = layoutParams
        setImage(
            image = containerView.findViewById<ImageView>(R.id.image_mark),
            context = context,
            imageUrl = itemData.tagUrl
        )
        // preview may hold several URLs separated by commas; only the text before the first comma
        // is loaded.
        if (itemData.preview.contains(",")) {
            val urls: List<String> = itemData.preview.split(",")
            setImage(
                image = containerView.findViewById<RoundeImageView>(R.id.img_show),
                context = context,
                imageUrl = urls[0]
            )
        } else {
            setImage(
                image = containerView.findViewById<RoundeImageView>(R.id.img_show),
                context = context,
                imageUrl = itemData.preview
            )
        }
        containerView.findViewById<ImageView>(R.id.iv_fav).visibility = View.VISIBLE
        if (itemData.isFav) {
            containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.ic_collect_yes)
        } else {
            containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.ic_collect_no)
        }
        // The listener receives the adapter, the item and its position, so favourite handling for
        // this row happens there.
        containerView.findViewById<ImageView>(R.id.iv_fav).setOnClickListener(
            SearchResultCollectListener(
                this,
                itemData,
                position
            )
        )
        containerView.findViewById<TextView>(R.id.tv_name).text = itemData.title
        // Both branches set the visibility of img_video and tv_search_remark either way, so
        // nothing shown for an earlier item stays visible.
        if (itemData.templateType == 4) { // 视频类型
            containerView.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
            if (itemData.pages > 1) {
                containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.VISIBLE
                // Integer division drops the remainder: pages 65400 becomes 65 before
                // DateUtils.getTimeLang formats it.
                containerView.findViewById<TextView>(R.id.tv_search_remark).text =
                    DateUtils.getTimeLang(itemData.pages / 1000)
            } else {
                containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.GONE
            }
        } else {
            containerView.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
            // For other types, pages is shown as a plain number, and values of 1 or less hide the
            // remark.
            if (itemData.pages > 1) {
                containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.VISIBLE
                containerView.findViewById<TextView>(R.id.tv_search_remark).text = itemData.pages.toString()
            } else {
                containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.GONE
            }
        }
        containerView.setOnClickListener(
            SearchResultClickListener(
                this,
                itemData
            )
        )
    }
}
