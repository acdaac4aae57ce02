/*
 * Shows a horizontal strip of six fixed privilege cards. Construction runs the property
 * initializers and both init blocks in source order: the first init finds recycle_heng, then the
 * LinearLayoutManager is made horizontal and attached, and mlist is filled with six empty strings.
 * Each setData calls showUI, which builds a fresh BaseRecyclerAdapter over mlist. The adapter uses
 * one item layout and fills each card's image, title and description from its position alone,
 * ignoring the string item.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.utils.OnclickCallBack


class PrivilegeFourthInfoHolder(
    activity: Activity,
    itemView: View,
    callBack: OnclickCallBack
) :
    BaseViewHolder(activity, itemView), View.OnClickListener {

    private var callBack: OnclickCallBack

    var mactivity: Activity




    var recycle_heng: RecyclerView

    init {
        this.callBack = callBack
        mactivity = activity
        recycle_heng = itemView.findViewById<RecyclerView>(R.id.recycle_heng)


    }

    /**
     * Built from the constructor's activity before the second init block runs; that block sets the
     * orientation and attaches it.
     */
    var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(activity)

    var mlist = ArrayList<String>()

    /**
     * Must stay below the first init block, because it reads recycle_heng, which is assigned
     * there.
     */
    init {
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recycle_heng.layoutManager = linearLayoutManager

        // 0..5 is inclusive, so six placeholders are added; only the list size matters, giving the
        // adapter exactly six cards, and the strings themselves are never read.
        mlist.clear()
        for (index in 0..5) {
            mlist.add("")
        }

    }

    override fun setData(obj: Any?) {
        super.setData(obj)
        showUI()
    }

    /**
     * 展示UI
     */
    private fun showUI() {

        // A new adapter replaces the old one on every bind, so all cards are rebound from scratch
        // each time.
        recycle_heng.adapter = object : BaseRecyclerAdapter<String>(getActivity(), mlist) {
            // Every item reports type 0, so getItemLayoutId gets the same viewType for all cards
            // and each uses item_tequan_include.
            override fun getItemType(position: Int): Int {
                return 0
            }

            override fun getItemLayoutId(viewType: Int): Int {
                return R.layout.item_tequan_include
            }

            override fun bindData(holder: RecyclerViewHolder, position: Int, item: String) {
                var iv_img = holder.getView(R.id.iv_img) as ImageView
                var tv_title = holder.getView(R.id.tv_title) as TextView
                var tv_desc = holder.getView(R.id.tv_desc) as TextView


                // Only positions 0 to 5 have a branch; if mlist grew past six, the extra cards
                // would keep whatever a recycled view last showed, or the layout's defaults. The
                // "\n" in each description splits it into lines in tv_desc.
                when (position) {
                    0 -> {
                        iv_img.setImageResource(R.mipmap.tequan_1)
                        tv_title.setText("专享可商用授权")
                        tv_desc.setText("授权模式为VRF\n个人商业授权\n  账号仅限本人使用")

                    }
                    1 -> {
                        iv_img.setImageResource(R.mipmap.tequan_2)
                        tv_title.setText("人像可商用")
                        tv_desc.setText("人像皆有肖像授权\n专业模特倾情演绎\n")
                    }
                    2 -> {
                        iv_img.setImageResource(R.mipmap.tequan_3)
                        tv_title.setText("字体可商用")
                        tv_desc.setText("字魂团队的原创字体\n与公开免费的可商用\n字体")
                    }
                    3 -> {
                        iv_img.setImageResource(R.mipmap.tequan_4)
                        tv_title.setText("摄影图可商用")
                        tv_desc.setText("摄图网战略合作伙伴\n家版权中心登记\n")
                    }
                    4 -> {
                        iv_img.setImageResource(R.mipmap.tequan_5)
                        tv_title.setText("音乐可商用")
                        tv_desc.setText("猴子音悦战略合作\n伴,正版音乐\n放心商用")
                    }
                    5 -> {
                        iv_img.setImageResource(R.mipmap.tequan_6)
                        tv_title.setText("插画可商用")
                        tv_desc.setText("签约画师匠心之作\n来源可控保障安全\n")
                    }
                }


            }


        }

    }

    override fun onClick(p0: View?) {
        when (p0?.id) {

        }
    }

}
