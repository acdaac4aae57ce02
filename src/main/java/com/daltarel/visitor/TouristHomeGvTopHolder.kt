/*
 * Binds a LocalSceneFatherBean row into a sideways-scrolling, two-row grid of Topic cells. Each
 * setData call builds a fresh GridLayoutManager and an anonymous SimpleBaseAdapter. Every cell is
 * sized to a fifth of the screen width, loads its picture and title, and forwards clicks to the
 * shared OnclickCallBack.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.Topic
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.setImage
import com.daltarel.common.view.BetterRecyclerView

class TouristHomeGvTopHolder(activity: Activity, itemView: View, var callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView) {
    var mactivity: Activity = activity
    var gv_recycle: BetterRecyclerView

    init {
        // The grid view is looked up once per holder and reused on every later bind.
        gv_recycle = itemView.findViewById(R.id.gv_recycle)
    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        // Because of the cast, anything other than a non-null LocalSceneFatherBean makes binding
        // fail with an exception.
        showUI(obj as LocalSceneFatherBean)
    }

    //用于展示顶部活动栏
    private fun showUI(data: LocalSceneFatherBean) {
        // With spanCount 2 and HORIZONTAL orientation, the two spans are rows. Items fill the top
        // and bottom cell of each column, and the list scrolls sideways.
        val manager = GridLayoutManager(mactivity, 2, LinearLayoutManager.HORIZONTAL, false) //HORIZONTAL水平,VERTICAL垂直
        gv_recycle.layoutManager = manager
        val mHomeAllTypeGVAdapter = object : SimpleBaseAdapter<Topic>(mactivity, R.layout.item_home_gv) {
            override fun bindData(containerView: View, position: Int, itemData: Topic) {
                // 每项宽度为屏幕宽度的五分之一
                val itemW = (ScreenUtils.getScreenWidth(mactivity)-ScreenUtils.dip2px(mactivity, 0f)).toFloat()/5
                val li = containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).getLayoutParams()
                li.width = itemW.toInt()
                li.height = li.height
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).setLayoutParams(li)
                if (itemData.pic.contains("https:")) {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, itemData.pic)
                } else {
                    containerView.findViewById<ImageView>(R.id.top_image).setImage(mactivity, "https:"+itemData.pic)
                }
                containerView.findViewById<TextView>(R.id.tv_top_image).text = itemData.title
                containerView.findViewById<ConstraintLayout>(R.id.cl_top_gv).setOnClickListener {
                   callBack.onItemClick(0)
                }

            }
        }
        // The topics are handed over before the adapter is attached, so the first layout pass
        // already sees the whole list.
        mHomeAllTypeGVAdapter.setNewData(data.list)
        gv_recycle.adapter = mHomeAllTypeGVAdapter
    }
}
