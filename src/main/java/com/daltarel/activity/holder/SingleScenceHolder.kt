/*
 * Shows a titled, horizontally scrolling row of template cards. setData casts its argument to
 * DataType, sets the section title and hands the bean's ItemData list to showUI. showUI installs a
 * horizontal LinearLayoutManager and a new adapter. Each card shows a page or time label, an image
 * sized to 150dp wide with the item's aspect ratio, a title and a tag badge scaled by 1.4. Tapping
 * a card asks H5UrlConfig.isCanEdit about the page value. If it allows the card, the tap opens a
 * GIF H5 page for TemplateType 2, PreviewVideoActivity for type 4, or a general H5 page for any
 * other type.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.entity.DataType
import com.daltarel.common.entity.ItemData
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.ImageWatermarkUtlis
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView
import com.daltarel.h5.H5UrlConfig

class SingleScenceHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {

    var mactivity = activity
    var home_main_pic_recycle: RecyclerView
    var title_recommend: TextView
    var tv_more: TextView


    init {
        home_main_pic_recycle = itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend = itemView.findViewById(R.id.title_recommend)
        tv_more = itemView.findViewById(R.id.tv_more)
        // Hidden here and never made visible by this holder.
        tv_more.visibility = View.GONE
    }


    /**
     * Precondition: obj must be a DataType; null or another type makes the cast throw.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        val albumBean: DataType = obj as DataType
        title_recommend.text = albumBean.title
        showUI(albumBean.list)
    }

    private fun showUI(albumRecommend: List<ItemData>) {

        val gridLayoutManger = LinearLayoutManager(mactivity)
        gridLayoutManger.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.layoutManager = gridLayoutManger
        val twoAdapter = object : SimpleBaseAdapter<ItemData>(mactivity, R.layout.item_home_main_pic_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: ItemData) {
                // Pages is parsed with toInt, and a non-numeric value throws into the catch, which
                // hides tv_remark. For type 4, Pages "65000" passes 65000 / 1000 = 65 (integer
                // division) to DateUtils.getTimeLang. For other types, Pages "3" is shown as "3",
                // while "1" or "0" hides the label.
                try {
                    if (itemData.TemplateType == 4) {
                        containerView.findViewById<ImageView>(R.id.img_video).visibility = View.VISIBLE
                        if (itemData.Pages.toInt() > 1) {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility = View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text = DateUtils.getTimeLang(itemData.Pages.toInt() / 1000)

                        } else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility = View.GONE

                        }
                    } else {
                        containerView.findViewById<ImageView>(R.id.img_video).visibility = View.GONE
                        if (itemData.Pages.toInt() > 1) {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility = View.VISIBLE
                            containerView.findViewById<TextView>(R.id.tv_remark).text = itemData.Pages
                        } else {
                            containerView.findViewById<TextView>(R.id.tv_remark).visibility = View.GONE

                        }

                    }
                } catch (e: Exception) {
                    containerView.findViewById<TextView>(R.id.tv_remark).visibility = View.GONE
                }

                // A non-numeric Height or Width throws here, and the catch skips the rest of the
                // block. The card then gets no image, title or badge, but still gets its click
                // listener.
                try {
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).adjustViewBounds = true
                    // Keeps the source aspect ratio at a 150dp width, using float division. For
                    // example, Height 400 and Width 300 give 400 * 150 / 300 = 200dp, and dp2px
                    // converts that to pixels.
                    val itemheight = (itemData.Height.toInt() * 150f / itemData.Width.toInt())
                    val para: ViewGroup.LayoutParams = containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams
                    para.width = ImageWatermarkUtlis.dp2px(mactivity, 150f)
                    para.height = ImageWatermarkUtlis.dp2px(mactivity, itemheight)
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams = para
                    LogE(url = "---->url:" + itemData + ".ImgUrl")
                    containerView.findViewById<RoundeImageView>(R.id.img_activity).setImage(mactivity, itemData.ImgUrl)
                    containerView.findViewById<TextView>(R.id.tv_detail).text = itemData.Title


                    val paraTag: ViewGroup.LayoutParams = containerView.findViewById<ImageView>(R.id.img_marks).layoutParams

                    // Layout params are in pixels, so tagWidth 40 becomes (40 * 1.4).toInt() = 56
                    // px.
                    paraTag.width = (itemData.tagWidth * 1.4).toInt()
                    paraTag.height = (itemData.tagHeight * 1.4).toInt()
                    containerView.findViewById<ImageView>(R.id.img_marks).layoutParams = paraTag

                    containerView.findViewById<ImageView>(R.id.img_marks).setImage(context, itemData.tagUrl)

                } catch (e: Exception) {
                    LogE(url = "解析出现小问题")
                }
                // The listener is attached outside both try blocks, so it is set even when binding
                // failed.
                containerView.setOnClickListener {
                    // Parsing pages is outside the try blocks; a non-numeric value is passed as 0.
                    val canEdit: Boolean = H5UrlConfig.isCanEdit(mactivity, itemData.Pages.toIntOrNull() ?: 0)
                    if (canEdit) {

                        // TemplateType picks the destination, with Id parsed to Int for each of
                        // the three paths.
                        if (itemData.TemplateType == 2) {
                            H5UrlConfig.gotH5Gif(false, false, false, itemData.Id.toInt())
                        } else if (itemData.TemplateType == 4) {
                            // The three false flags go in as isMain, isDownload and isMarking.
                            // Preview is sent as the picture URL, Small as the video URL, and
                            // Width and Height as Ints.
                            val intent4 = Intent(mactivity, PreviewVideoActivity::class.java)
                            intent4.putExtra("isMain", false)
                            intent4.putExtra("isDownload", false)
                            intent4.putExtra("isMarking", false)
                            intent4.putExtra("temId", itemData.Id.toInt())
                            intent4.putExtra("picUrl", itemData.Preview)
                            intent4.putExtra("title", itemData.Title)
                            intent4.putExtra("videoUrl", itemData.Small)
                            intent4.putExtra("width", itemData.Width.toInt())
                            intent4.putExtra("height", itemData.Height.toInt())
                            mactivity.startActivity(intent4)

                        } else {
                            H5UrlConfig.gotH5(false, false, false, itemData.Id.toInt(), itemData.TemplateType)
                        }

                    }
                }
            }
        }
        home_main_pic_recycle.adapter = twoAdapter
        // Hands over the whole list with no item cap, so the row shows every item in
        // albumRecommend.
        twoAdapter.setNewData(albumRecommend)


    }

}
