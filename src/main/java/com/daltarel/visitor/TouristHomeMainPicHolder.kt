/*
 * Binds one Detail into a picture card. The card has a fixed-width image scaled to the picture's
 * aspect ratio, a scaled tag image, a favourite icon, and a label showing either a video duration
 * or a page count. Clicks on the image and the favourite icon go to the OnclickCallBack. collect()
 * sends the toggled favourite state through PointUtils; on success it flips data.isFav and asks
 * the owning adapter to rebind this row.
 */
package com.daltarel.visitor

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.Detail
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.ImageWatermarkUtlis
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.common.utils.setImage
import com.daltarel.common.utils.setImageRound

class TouristHomeMainPicHolder(adapter: TouristHomeMainPicAdapter, activity: BaseActivity, itemView: View, var callBack: OnclickCallBack) :
        BaseViewHolder(activity, itemView), View.OnClickListener {
    var img_activity: ImageView
    /**
     * Set by setData. collect() reads it, so calling collect() before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data: Detail
    var iv_fav: ImageView

    var tv_remark:TextView
    lateinit var img_video:ImageView
    lateinit var tv_mark:ImageView


    var mactivity: BaseActivity = activity

    var mAdapter: TouristHomeMainPicAdapter = adapter

    init {
        img_activity = itemView.findViewById(R.id.img_activity)
        iv_fav = itemView.findViewById(R.id.iv_fav)
        img_activity.setOnClickListener(this)
        img_activity.adjustViewBounds = true
        tv_remark =itemView.findViewById(R.id.tv_remark)
        img_video =itemView.findViewById(R.id.img_video)

        tv_mark =itemView.findViewById(R.id.tv_mark)
    }


    //收藏
    fun collect() {
        PointUtils.getInstance().PointCollect(mactivity.mDisposables, data.id.toString() + "", !data.isFav, mactivity, "2", (object : OnRequestNetBack {
            override fun OnBack(success: Boolean) {
                if (success) {
                    data.isFav = !data.isFav
                    // Rebinding through the adapter re-runs setData, which redraws the favourite
                    // icon from the flipped flag.
                    mAdapter.notifyItemChanged(this@TouristHomeMainPicHolder.adapterPosition)
                }
            }
        }))
    }


    override fun setData(obj: Any?) {
        super.setData(obj)
        data = obj as Detail
        val height = data.height
        //这些设置长度的不能少
        val itemW = 150.0f
        // The height keeps the picture's aspect ratio at a 150dp width. For example, a 600x900
        // picture gives 150*900/600 = 225dp.
        val bili = itemW * height / data.width
        val lp = img_activity.layoutParams
        lp.width = ImageWatermarkUtlis.dp2px(mactivity,itemW)
        lp.height =  ImageWatermarkUtlis.dp2px(mactivity,bili)


        img_activity.setLayoutParams(lp)
        img_activity.setImageRound(mactivity, data.preview,25)
//        设置标签
        val lpmark = tv_mark.layoutParams
        // The tag is drawn at 1.4 times its reported size, truncated, with no dp conversion, so
        // 40x20 becomes 56x28.
        lpmark.width = (data.tagWidth*1.4).toInt()
        lpmark.height =(data.tagHeight*1.4).toInt()

        tv_mark.setLayoutParams(lpmark)
        tv_mark.setImage(mactivity, data.tagUrl)



        iv_fav.visibility = View.VISIBLE
        if (data.isFav) {
            iv_fav.setImageResource(R.mipmap.ic_collect_yes)
        } else {
            iv_fav.setImageResource(R.mipmap.ic_collect_no)
        }
        iv_fav.setOnClickListener {
            callBack.onItemClick("0")
        }

        // Every branch sets visibility explicitly, because a recycled holder keeps whatever a
        // previous item set. For templateType 4, pages holds milliseconds, so 65000 is passed to
        // getTimeLang as 65.
        if (data.templateType==4){
            img_video.visibility=View.VISIBLE
            if (data.pages>1){//大于1才显示
                tv_remark.visibility=View.VISIBLE
                tv_remark.text=DateUtils.getTimeLang(data.pages/1000)
            }else{
                tv_remark.visibility=View.GONE
            }
        }else{
            img_video.visibility=View.GONE
            if (data.pages>1){//大于1才显示
                tv_remark.visibility=View.VISIBLE
                tv_remark.text= data.pages.toString()
            }else{
                tv_remark.visibility=View.GONE
            }



        }

    }

    override fun onClick(v: View?) {
        // Only img_activity registers this listener, so the id check lets just that view through.
        when (v?.id) {
            R.id.img_activity -> {
                callBack.onItemClick("0")
            }
        }
    }
}
