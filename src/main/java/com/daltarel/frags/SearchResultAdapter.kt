/*
 * Binds one search result into a cell. It sizes the preview image to half of the screen width left
 * after 45dp is taken off, keeping the item's aspect ratio, and enlarges the tag badge. It then
 * loads the tag image and the first preview image and sets the favourite icon from isFav. The
 * remark line shows a duration for template type 4 and a page count otherwise. Taps on the
 * favourite icon and on the whole cell go to listeners built from this adapter and the item, while
 * the SearchFragment supplies the activity used to measure the screen.
 */
package com.daltarel.frags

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
    val fragment: SearchFragment,
    context: Context, layoutId: Int
) :
    SimpleBaseAdapter<SearchData>(context, layoutId) {
    override fun bindData(containerView: View, position: Int, itemData: SearchData) {
        val resultImg = containerView.findViewById<RoundeImageView>(R.id.img_show)
        resultImg.adjustViewBounds = true
        // Two tiles share the width left after 45dp is subtracted: on a 1080px screen at density 3
        // that is (1080 - 135) / 2 = 472.5px.
        val resultPerWidth: Float =
            ((ScreenUtils.getScreenWidth(fragment.activity) - ScreenUtils.dip2px(
                fragment.activity,
                45f
            )).toFloat() / 2)
        // Height keeps the item's aspect ratio at that width, so an item 600 wide and 800 high
        // gives 800 * 472.5 / 600 = 630px.
        val resultPerHeight = (itemData.height * resultPerWidth / itemData.width)
        val showImageView = containerView.findViewById<RoundeImageView>(R.id.img_show)
        var params = showImageView.layoutParams
        // Both sizes are truncated toward zero when converted, so 472.5 becomes 472.
        params.width = resultPerWidth.toInt()
        params.height = resultPerHeight.toInt()
        val img_show = containerView.findViewById<RoundeImageView>(R.id.img_show)
        img_show.layoutParams = params
        val image_mark = containerView.findViewById<ImageView>(R.id.image_mark)
        params = image_mark.layoutParams
        // The tag badge is drawn at 1.4 times its reported size, so a tagWidth of 50 becomes 70.
        params.width = (itemData.tagWidth*1.4).toInt()
        params.height =  (itemData.tagHeight*1.4).toInt()
        val img_markImageView = containerView.findViewById<ImageView>(R.id.image_mark)
        img_markImageView.layoutParams = params
        val mImageView = containerView.findViewById<ImageView>(R.id.image_mark)
        setImage(mImageView, context, itemData.tagUrl)
        // When preview holds a comma-separated list, only its first entry is loaded, so "a,b"
        // loads "a"; a value without commas is loaded whole.
        if(itemData.preview.contains(",")){
            val loadPreImgList = itemData.preview.split(",")
            val img_showImageView = containerView.findViewById<RoundeImageView>(R.id.img_show)
            setImage(img_showImageView, context, loadPreImgList[0])
        }else{
            val img_showImageView = containerView.findViewById<RoundeImageView>(R.id.img_show)

            setImage(img_showImageView, context, itemData.preview)
        }
        var fav_img = containerView.findViewById<ImageView>(R.id.iv_fav)
        // Visibility and the icon are set on every bind, so the shown state comes from the current
        // item's isFav.
        fav_img.visibility=View.VISIBLE
        if(itemData.isFav){
            containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(
                R.mipmap.ic_collect_yes
            )
        }else{
            containerView.findViewById<ImageView>(R.id.iv_fav).setImageResource(
                R.mipmap.ic_collect_no
            )
        }
        // The favourite listener receives this adapter, the item and its position.
        containerView.findViewById<ImageView>(R.id.iv_fav).setOnClickListener(SearchFragmentResultFavClickListener(this,itemData,position))
        containerView.findViewById<TextView>(R.id.tv_name).setText(itemData.title)
        // Template type 4 shows the video icon and formats pages as a duration
        when(itemData.templateType){
            4 ->{
                containerView.findViewById<ImageView>(R.id.img_video).visibility= View.VISIBLE
                // A pages value of 1 or less hides the remark line.
                if(itemData.pages>1) {
                    containerView.findViewById<TextView>(R.id.tv_search_remark).visibility  =View.VISIBLE


                    // pages is divided by 1000 before it is passed to getTimeLang, so 125000 is
                    // passed as 125.
                    containerView.findViewById<TextView>(R.id.tv_search_remark).text = DateUtils.getTimeLang(itemData.pages/1000)
                }else{
                    containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.GONE
                }
            }
            else -> {
                containerView.findViewById<ImageView>(R.id.img_video).visibility= View.GONE
                if(itemData.pages>1) {
                    containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.VISIBLE

                    // Other template types show pages as a plain number, so 12 is shown as "12".
                    containerView.findViewById<TextView>(R.id.tv_search_remark).text = itemData.pages.toString()
                }else{
                    containerView.findViewById<TextView>(R.id.tv_search_remark).visibility = View.GONE
                }
            }
        }


        // The whole-cell listener receives this adapter and the item but no position.
        containerView.setOnClickListener(SearchFragmentResultItemClickListener(this,itemData))
    }
}
