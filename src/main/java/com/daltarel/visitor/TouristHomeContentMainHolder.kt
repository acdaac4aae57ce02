/*
 * Binds one list row holding a title and a horizontal strip of pictures taken from the bean's
 * AlbumRecommend. setData casts the row data and stores its albumRecommend. showUI then sets the
 * title and builds a new layout manager and TouristHomeMainPicAdapter for the inner list. A tap on
 * the more label reaches callBack as "0".
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.R
import com.daltarel.common.base.BaseActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.entity.AlbumRecommend
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.view.BetterRecyclerView

import kotlin.TypeCastException

class TouristHomeContentMainHolder(
        activity: Activity,
        itemView: View,
        var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    /**
     * Set on each bind. Reading it before the first setData throws
     * UninitializedPropertyAccessException.
     */
    lateinit var albumRecommend: AlbumRecommend
    lateinit var tv_more: TextView
    var mactivity: Activity = activity
    lateinit var home_main_pic_recycle: BetterRecyclerView
    lateinit var title_recommend: TextView


    /**
     * The more listener is set once here because tv_more stays the same view for the life of this
     * holder.
     */
    init {
        home_main_pic_recycle = itemView.findViewById(R.id.home_main_pic_recycle)
        title_recommend = itemView.findViewById(R.id.title_recommend)
        tv_more = itemView.findViewById(R.id.tv_more)
        tv_more.setOnClickListener(this)
    }

    /**
     * A null value throws TypeCastException, and a value that is not a LocalSceneFatherBean fails
     * the cast.
     */
    override fun setData(any: Any?) {
        super.setData(any)
        any?:throw TypeCastException("null cannot be cast to non-null type com.daltarel.common.newNetWork.bean.LocalSceneFatherBean")
        val bean = any as LocalSceneFatherBean
        albumRecommend = bean.albumRecommend
        showUI(albumRecommend)
    }

    /**
     * Runs on every bind and replaces the inner layout manager and adapter, so a recycled row
     * drops its previous pictures.
     */
    private fun showUI(data: AlbumRecommend) {
        title_recommend.text = data.title
        val manager = LinearLayoutManager(
            mactivity
        )
        manager.orientation = LinearLayoutManager.HORIZONTAL
        home_main_pic_recycle.setLayoutManager(manager)
        // The cast throws ClassCastException if the holder was built with an Activity that is not
        // a BaseActivity.
        val mAdapter = if (mactivity != null) TouristHomeMainPicAdapter(
                mactivity as BaseActivity,callBack
        ) else null
        home_main_pic_recycle.setAdapter(mAdapter)
        // For a null or empty detail list, setTabData is skipped and the new adapter receives no
        // data.
        if (data.detail!=null&&data.detail.isNotEmpty()) {
            mAdapter?.setTabData(data.detail)
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only a view with id tv_more triggers the callback. A null view gives a null id, which
     * matches no branch.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.tv_more -> {
                callBack.onItemClick("0")
            }
        }
    }

}
