/*
 * Binds one home-screen row that shows a horizontal strip of tool cards from a
 * LocalSceneFatherBean's toolList. Each setData call builds a fresh horizontal LinearLayoutManager
 * and a SimpleBaseAdapter. That adapter's bindData fills one card, and the holder then feeds it
 * the list. The RecyclerView itself is looked up once at construction. Every card click goes to
 * the shared callBack with the same argument 0, so the receiver cannot tell cards apart.
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.ToolsBeanItem
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.setImage

class TouristHomeContentToolsHolder(
    activity: Activity,
    itemView: View,
    var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView) {
    var tool_recycle: RecyclerView
    var mactivity: Activity = activity

    /**
     * The cast throws if obj is null or is not a LocalSceneFatherBean, so the outer adapter must
     * only hand this holder that bean type.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI(obj as LocalSceneFatherBean)
    }

    private fun showUI(data: LocalSceneFatherBean) {
        val manager = LinearLayoutManager(mactivity)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        tool_recycle.layoutManager = manager
        var mSimpleBaseAdapter: SimpleBaseAdapter<ToolsBeanItem>
        mSimpleBaseAdapter = object :
            SimpleBaseAdapter<ToolsBeanItem>(mactivity, R.layout.item_home_content_item_tools_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: ToolsBeanItem) {
                containerView.findViewById<TextView>(R.id.tv_tool_title).setText(itemData.title)
                // Image URLs without a scheme get "https:" prepended
                if (itemData.pic.contains("https:")) {
                    containerView.findViewById<ImageView>(R.id.img_tool_image)
                        .setImage(mactivity, itemData.pic)
                } else {
                    containerView.findViewById<ImageView>(R.id.img_tool_image)
                        .setImage(mactivity, "https:" + itemData.pic)
                }
                if (itemData.icon.contains("https:")) {
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).setImage(mactivity, itemData.icon)
                } else {
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).setImage(mactivity, "https:" + itemData.icon)
                }

                // Offline tools hide the icon and replace the title with a fixed grey two-line
                // label at 10sp, overriding the title text set above.
                if (!itemData.online) {
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.tv_tool_title).textSize = 10f
                    containerView.findViewById<TextView>(R.id.tv_tool_title).setText("照片滤镜\n即将上线")
                    containerView.findViewById<TextView>(R.id.tv_tool_title)
                        .setTextColor(mactivity.resources.getColor(R.color.color_A3A3A3))
                }
                // The listener is set on every bind, replacing any earlier one on a recycled card
                // view.
                containerView.findViewById<ConstraintLayout>(R.id.cl_tools)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View?) {
                            callBack.onItemClick(0)
                        }

                    })
            }
        }
        tool_recycle.adapter = mSimpleBaseAdapter
        // With a null or empty toolList the adapter is still attached but is never given data.
        if (data.toolList != null && !data.toolList.isEmpty()) {
            mSimpleBaseAdapter.applyNewData(data.toolList)
        }
    }

    /**
     * This runs during construction, so tool_recycle is assigned before any setData call can reach
     * showUI.
     */
    init {
        tool_recycle = itemView.findViewById(R.id.tool_recycle)
    }
}
