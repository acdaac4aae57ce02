/*
 * Binds one album Detail into a grid cell. setData sizes the preview to a fixed 103dp width, with
 * the height taken from the item's aspect ratio, scales the tag badge, and shows either a video
 * duration or a page count. Tapping the favourite icon runs collect, which asks PointUtils to
 * toggle the favourite; on a true callback it flips data.isFav and has the adapter rebind this
 * position, so setData redraws the icon. Tapping the preview logs an event and, when
 * H5UrlConfig.isCanEdit allows, routes by templateType to a GIF page, PreviewVideoActivity or the
 * generic H5 page.
 */
package com.daltarel.frags.holder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.Detail
import com.daltarel.common.utils.DateUtils
import com.daltarel.common.utils.ImageWatermarkUtlis
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.setImage
import com.daltarel.common.utils.setImageRound
import com.daltarel.common.utils.SpUtil
import com.daltarel.frags.adapter.HomeMainPicAdapter
import com.daltarel.h5.H5UrlConfig

class HomeMainPicHolder(adapter: HomeMainPicAdapter, activity: BaseActivity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
    /**
     * Set by setData; collect and onClick both read it, so a click before the first bind would
     * throw on the uninitialised lateinit.
     */
    lateinit var data:Detail
    var mactivity: BaseActivity = activity
    var img_activity: ImageView
    var iv_fav: ImageView
     var tv_remark: TextView
    lateinit var img_video: ImageView
    lateinit var tv_mark:ImageView
    var mAdapter: HomeMainPicAdapter


    /**
     * Requests the opposite of the current favourite state; the local flag changes only after a
     * true callback, so a failed request leaves the icon as it was.
     */
    fun collect() {
        PointUtils.getInstance().PointCollect(mactivity.mDisposables, data.id.toString() + "", !data.isFav, mactivity, "2", object : OnRequestNetBack {
            override fun OnBack(isFlag: Boolean) {
                if (isFlag) {
                    data.isFav = !data.isFav

                    // Rebinding through the adapter calls setData again, which switches the icon
                    // between ic_collect_yes and ic_collect_no.
                    mAdapter.notifyItemChanged(adapterPosition)
                }
            }
        })
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        data = obj as Detail

        // The height in dp keeps the source aspect ratio at the fixed 103dp width, e.g. a 600x800
        // item gives 103*800/600 ≈ 137.3dp; it assumes a nonzero width.
        val height = 103f * data.height / data.width
        val layoutParams = img_activity.layoutParams
        layoutParams.width = ImageWatermarkUtlis.dp2px(mactivity, 103f)
        layoutParams.height = ImageWatermarkUtlis.dp2px(mactivity, height)
        img_activity.layoutParams = layoutParams

        setImageRound(img_activity, mactivity, data.preview, 4)

        val layoutParams1 = tv_mark.layoutParams
        // The badge is drawn at 1.4 times the tag size the item reports, e.g. 50x20 becomes 70x28.
        layoutParams1.width = (data.tagWidth*1.4).toInt()
        layoutParams1.height = (data.tagHeight*1.4).toInt()

        tv_mark.layoutParams = layoutParams1

        setImage(tv_mark, mactivity, data.tagUrl)

        iv_fav.visibility = View.VISIBLE
        if (data.isFav) {
            iv_fav.setImageResource(R.mipmap.ic_collect_yes)
        } else {
            iv_fav.setImageResource(R.mipmap.ic_collect_no)
        }
        // A new listener is attached on each bind because the holder is reused for different
        // items; it calls collect, which reads whichever data is current.
        iv_fav.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {

                 collect()

            }
        })

        // templateType 4 marks a video: the video overlay is shown and pages is divided by 1000
        // before DateUtils.getTimeLang formats it, while other types show pages as a plain number.
        if (data.templateType == 4) {
            img_video.visibility = View.VISIBLE
            // The label is hidden whenever pages is 1 or less.
            if (data.pages > 1) {
                tv_remark.visibility = View.VISIBLE;
                tv_remark.text = DateUtils.getTimeLang(data.pages/1000)
            } else {
                tv_remark.visibility = View.GONE;
            }
        } else {
            img_video.visibility = View.GONE;
            if (data.pages > 1) {
                tv_remark.visibility = View.VISIBLE;
                tv_remark.text="${data.pages}"
            } else {
                tv_remark.visibility = View.GONE;
            }
        }

    }

    /**
     * Looks up the cell's views once; only the preview image gets this holder as its click
     * listener, and the favourite icon gets its own listener in setData.
     */
    init {
        mAdapter = adapter
        img_activity = itemView.findViewById(R.id.img_activity)
        iv_fav = itemView.findViewById(R.id.iv_fav)
        img_activity.setOnClickListener(this)
        (    img_activity as ImageView).adjustViewBounds = true;
         tv_remark = itemView.findViewById(R.id.tv_remark)
        img_video  = itemView.findViewById(R.id.img_video)
         tv_mark = itemView.findViewById(R.id.tv_mark)
    }

    override fun onClick(v: View?) {
        val mh5SharedPreferencesHelper: SharePreferenceHelp?
        when (v?.id) {
            R.id.img_activity->{
                val map: MutableMap<String, String> = LinkedHashMap()

                // The s0 value is built from the item's position, e.g. pos 3 gives
                // xcx_index_album_3, and it is sent with event 1572 only when navigation goes
                // ahead.
                map["s0"] = "xcx_index_album_" + data.pos
                // Both the event and the navigation depend on H5UrlConfig.isCanEdit for this
                // item's pages; if it returns false, only the preference reset below runs.
                if (H5UrlConfig.isCanEdit(mactivity, data.pages)) {
                    BuryUtils.getInstance(mactivity).setOtherBury("1572", map)
                    if (data.templateType == 2) {
                        H5UrlConfig.gotH5Gif(false, false, false, data.id)
                    } else {
                        // Video templates open a native preview, passing the id, preview image,
                        // title, small video URL and dimensions, with the three flags set to
                        // false.
                        if (data.templateType == 4) {
                            var intent = Intent(mactivity, PreviewVideoActivity::class.java)
                            intent.putExtra("isMain", false)
                            intent.putExtra("isDownload", false)
                            intent.putExtra("isMarking", false)
                            intent.putExtra("temId", data.id)
                            intent.putExtra("picUrl", data.preview)
                            intent.putExtra("title", data.title)
                            intent.putExtra("videoUrl", data.small)
                            intent.putExtra("width", data.width)
                            intent.putExtra("height", data.height)
                            mactivity.startActivity(intent)
                        } else {
                            // The searchOrhome flag is set to true just before the generic H5 page
                            // opens; it is set only in this branch.
                            SpUtil.putBoolean(activity,"searchOrhome",true)
                            H5UrlConfig.gotH5(false, false, false, data.id, data.templateType)
                        }

                    }
                }

                // The top_title and index_top preferences are cleared on every preview tap,
                // whether or not navigation happened.
                mh5SharedPreferencesHelper = if (activity != null) SharePreferenceHelp(activity) else null
                mh5SharedPreferencesHelper?.setStringValue("top_title", "")
                mh5SharedPreferencesHelper!!.setStringValue("index_top", "")
            }

        }


    }
}
