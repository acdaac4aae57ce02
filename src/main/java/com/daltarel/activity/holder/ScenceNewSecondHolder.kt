/*
 * Binds one scene album row: the album title goes into a header, the album's info entries fill a
 * horizontal RecyclerView of cards, and a "more" link opens a further screen for the album.
 * setData must run before collect or onClick, because both read the lateinit data that it assigns.
 * Each card sizes its image from the entry's own width and height and shows a favourite icon whose
 * tap goes through collect. A card tap first asks H5UrlConfig whether the entry can be opened,
 * then picks a route by templateType. A favourite change is written to the shared item only after
 * the network callback reports success.
 */
package com.daltarel.activity.holder

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.HorizontalScencesMoreActivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.InfoBeanX
import com.daltarel.common.newNetWork.bean.SceneAlbum
import com.daltarel.common.utils.LogE
import com.daltarel.common.utils.OnRequestNetBack
import com.daltarel.common.utils.PointUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.RoundeImageView
import com.daltarel.h5.H5UrlConfig

/**
 * The holder listens for clicks on tv_more itself, while card and favourite taps use their own
 * lambdas set during binding.
 */
class ScenceNewSecondHolder(activity: BaseActivity, itemView: View):BaseViewHolder(activity, itemView),View.OnClickListener{


    /**
     * This is assigned in setData, and reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var data:SceneAlbum
    var mactivity:BaseActivity
    var home_main_pic_recycle:RecyclerView
    var title_recommend:TextView
    var tv_more:TextView
    init {
        mactivity=activity
        home_main_pic_recycle=itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend=itemView.findViewById(R.id.title_recommend)
        tv_more=itemView.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        data=obj as SceneAlbum
        title_recommend.text=data.title
        val info = data.albumData.info
        // When info is null or empty, showUI is skipped, so the RecyclerView keeps whatever
        // adapter and items an earlier bind left on it.
        if(!info.isNullOrEmpty())
            showUI(info)
    }

    /**
     * The request asks for the opposite of the item's current isFav. The position indexes both
     * data.albumData.info and the adapter, which line up because showUI feeds the adapter that
     * same list.
     */
    fun collect(param : SimpleBaseAdapter<InfoBeanX> , position : Int){

        var item= data.albumData.info[position]
        var id = item.id.toString()
        PointUtils.getInstance()
            .PointCollect(mactivity.mDisposables, "" + id, !item.isFav, mactivity,
                "7", object : OnRequestNetBack {
                    override fun OnBack(suc: Boolean) {
                        if (suc) {
                            // Toggles the item captured when the request was sent.
                            // Only that one row is rebound to redraw the favourite icon.
                            item.isFav = !item.isFav
                            param.notifyItemChanged(position)
                        }
                    }
                })

    }
    private fun showUI(albumRecommend: List<Any?>?) {
        // Each call builds a new layout manager and adapter, replacing any set by an earlier bind.
        var cs = LinearLayoutManager(mactivity)
        cs.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.setLayoutManager(cs)
        var mAdapter = object :SimpleBaseAdapter<InfoBeanX>(mactivity,R.layout.item_home_main_pic_item_layout){
            override fun bindData(containerView: View, position: Int, itemData: InfoBeanX) {
                containerView.findViewById<RoundeImageView>(R.id.img_activity).adjustViewBounds=true
                // half of the screen width minus margins, height keeps the image's aspect ratio
                var tagetwidth = (ScreenUtils.getScreenWidth(mactivity)- ScreenUtils.dip2px(mactivity,45f))/2.toFloat()
                // With tagetwidth 500 and an entry of 800 by 1200, the height is 1200*500/800 =
                // 750, so the width-to-height ratio is kept.
                var tagetheight=itemData.height.toInt()*tagetwidth/itemData.width.toInt()
                val lp: ViewGroup.LayoutParams = containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams
                lp.width = tagetwidth.toInt()
                lp.height = tagetheight.toInt()
                containerView.findViewById<RoundeImageView>(R.id.img_activity).layoutParams=lp
                var shareUrls: String? = itemData.imgUrl
                LogE(msg = "---->url:"+shareUrls)
                containerView.findViewById<RoundeImageView>(R.id.img_activity).setImage( mactivity, shareUrls)
                containerView.findViewById<TextView>(R.id.tv_detail).text = itemData.title
                var img_title_icon=containerView.findViewById<ImageView>(R.id.img_marks)
                var layoutParams: ViewGroup.LayoutParams = img_title_icon.layoutParams
                // The tag icon is drawn at 1.4 times its reported size, and toInt truncates the
                // result toward zero.
                layoutParams.width = (itemData.tagWidth * 1.4).toInt()
                layoutParams.height = (itemData.tagHeight * 1.4).toInt()
                img_title_icon.layoutParams=layoutParams
                img_title_icon.setImage( context, itemData.tagUrl)


                //是否收藏
                var ivScenceFav = containerView.findViewById<ImageView>(R.id.iv_scence_fav)
                ivScenceFav.visibility = View.VISIBLE
                // Every bind sets the icon for both states, so a recycled card never keeps the
                // previous entry's favourite icon.
                if(itemData.isFav) containerView.findViewById<ImageView>(R.id.iv_scence_fav).setImageResource(R.mipmap.ic_collect_yes)
                 else  containerView.findViewById<ImageView>(R.id.iv_scence_fav).setImageResource(R.mipmap.ic_collect_no)

                // The lambda captures this adapter and the bound position, which collect uses to
                // rebind just that row.
                containerView.findViewById<ImageView>(R.id.iv_scence_fav).setOnClickListener({
                    collect(this, position)
                })
                //pages

                if(itemData.pages.toInt() > 1){
                    containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.VISIBLE
                    containerView.findViewById<TextView>(R.id.tv_remark).text =itemData.pages.toString()
               }else{
                    containerView.findViewById<TextView>(R.id.tv_remark).visibility=View.GONE
                }
             containerView.setOnClickListener {
                 // Taps do nothing unless isCanEdit accepts the page count. A templateType of 2
                 // goes to gotH5Gif, and any other value goes to gotH5 with the type passed on.
                 if (H5UrlConfig.isCanEdit(mactivity, itemData.pages.toInt())) {
                     BuryUtils.getInstance(mactivity).setBury("2681")
                     if (itemData.templateType == 2) {
                         H5UrlConfig.gotH5Gif(false, false, false, itemData.id.toInt())
                     } else {
                         H5UrlConfig.gotH5(false, false, false, itemData.id.toInt(), itemData.templateType)
                     }
                 }
             }

            }

        }


        home_main_pic_recycle.setAdapter(mAdapter)
        mAdapter.setNewData(albumRecommend as List<InfoBeanX>)
    }

    override fun onClick(p0: View?) {
        // Only tv_more is wired to this listener, so any other id falls through with no action.
        when(p0?.id){
            R.id.tv_more->{
                BuryUtils.getInstance(mactivity).setBury("2680")

                var intent= Intent()
                if(mactivity!=null){
                    intent.setClass(mactivity,HorizontalScencesMoreActivity::class.java)
                }
                // The album's sid and index go as extras under the keys declared by
                // HorizontalScencesMoreActivity.
                intent.putExtra(HorizontalScencesMoreActivity.ID,data.sid)
                intent.putExtra(HorizontalScencesMoreActivity.INDEX,data.index)
              activity.startActivity(intent)
            }


        }

    }


}
