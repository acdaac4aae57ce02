/*
 * Shows a titled horizontal strip of recommended album pictures and a "more" link. setData takes
 * the AlbumRecommend from the bound LocalSceneFatherBean and keeps it in a field. It then builds a
 * new LinearLayoutManager and HomeMainPicAdapter on every bind. Clicking tv_more reads that stored
 * field, so it depends on setData having run first.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.RecommendScenceActivity
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.AlbumRecommend
import com.daltarel.common.entity.Detail
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.view.BetterRecyclerView
import com.daltarel.frags.adapter.HomeMainPicAdapter

class HomeContentMainHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) , View.OnClickListener{

    var mactivity:Activity
    /**
     * This is set in setData and read in onClick; reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var albumRecommend: AlbumRecommend
    var home_main_pic_recycle:BetterRecyclerView
    var  title_recommend:TextView
    var tv_more:TextView

    init {
        this.mactivity = activity
        home_main_pic_recycle = itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend = itemView.findViewById(R.id.title_recommend)
        tv_more = itemView.findViewById(R.id.tv_more)
        tv_more.setOnClickListener(this)
    }


    override fun setData(`object`: Any?) {
        super.setData(`object`)
        var data:LocalSceneFatherBean = `object` as LocalSceneFatherBean
        albumRecommend = data.albumRecommend
        showUI(albumRecommend)
    }

    private fun showUI(albumRecommend: AlbumRecommend) {
        title_recommend.text = albumRecommend.title
        var manager : LinearLayoutManager = LinearLayoutManager(mactivity)
        manager.orientation  = LinearLayoutManager.HORIZONTAL

        home_main_pic_recycle.layoutManager = manager
        // The host activity must be a BaseActivity; with any other Activity the bind fails with
        // ClassCastException.
        var adpter : HomeMainPicAdapter = HomeMainPicAdapter(mactivity as BaseActivity)
        home_main_pic_recycle.setAdapter(adpter)
        var list : List<Detail>? = albumRecommend.detail
        // With a null or empty detail list the new adapter gets no data, so the strip shows
        // nothing.
        if(list == null || list.isEmpty()){

        }else{
            adpter.setTabData(list)
            adpter.notifyDataSetChanged()
        }
    }


    override fun onClick(p0: View?) {
        if(p0?.id == R.id.tv_more){
            // Clear the stored top selection before opening the album list
            var help = activity?.let { SharePreferenceHelp(it) }
            help?.setStringValue("top_title" , "")
            help!!.setStringValue("index_top" , "")
            var map = mutableMapOf<String ,String>()
            // For an album index of 3, the value sent is xcx_index_album_3.
            map ["s0"] = "xcx_index_album_${albumRecommend.index}"
            BuryUtils.getInstance(mactivity).setOtherBury("1571",map)
            var intent: Intent = Intent()
            activity?.let { intent.setClass(it, RecommendScenceActivity::class.java) }
            // The album id goes in as a string, under the key returned by
            // RecommendScenceActivity.getID().
            intent.putExtra(RecommendScenceActivity.getID(), albumRecommend.albumId.toString())
            getActivity().startActivity(intent)
        }
    }
}
