/*
 * Shows a fixed grid of twelve occupations, lets the user pick exactly one, and on confirmation
 * stores the pick and opens MainActivity. initView times the screen, wires the complete button and
 * builds the adapter; initData then fills and attaches the adapter, so initView must run first.
 * Selection lives in each bean's selecte flag inside the adapter's originalData. Item taps rewrite
 * those flags and restyle the button, and onClick reads the flags back to decide whether to save
 * and leave.
 */
package com.daltarel.activity.industryoccupation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.daltarel.BuryUtils
import com.daltarel.MainActivity
import com.daltarel.R
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.IndustryOccupationBean
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp

class OccupationFragment : BaseFragment(), View.OnClickListener {
    companion object {
        const val TAG = "OccupationFragment"
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_occupation
    }

    /**
     * Assigned only in showRecycleviewUI; any use before initView has run throws an
     * uninitialized-property exception.
     */
    private lateinit var  mAdapter: SimpleBaseAdapter<IndustryOccupationBean>
    /**
     * Set in initView; onClick subtracts it from the current time to get milliseconds spent on the
     * screen.
     */
    var readStartTime: Long = 0
    var list: MutableList<IndustryOccupationBean> = arrayListOf()
    /**
     * Adds twelve beans to the list field, then hands that list to the adapter and attaches the
     * adapter to the recycler view.
     */
    override fun initData() {
         var bean:IndustryOccupationBean
        bean = IndustryOccupationBean("运营", "")
        list.add(bean)

        bean = IndustryOccupationBean("教师", "")
        list.add(bean)
        bean = IndustryOccupationBean("培训", "Warehousing")
        list.add(bean)
        bean = IndustryOccupationBean("销售", "FINANCE")
        list.add(bean)
        bean = IndustryOccupationBean("学生", "media")
        list.add(bean)
        bean = IndustryOccupationBean("管理", "Cosmetology")
        list.add(bean)
        bean = IndustryOccupationBean("设计师", "catering")
        list.add(bean)
        bean = IndustryOccupationBean("营销策划", "new media")
        list.add(bean)
        bean = IndustryOccupationBean("行政文员", "Retail trade")
        list.add(bean)
        bean = IndustryOccupationBean("线上店主", "production")
        list.add(bean)
        bean = IndustryOccupationBean("线下店主", "GOVERNMENT")
        list.add(bean)
        bean = IndustryOccupationBean("其他", "PRODUCTION")
        list.add(bean)
        // Depends on mAdapter already having been created by initView.
        mAdapter.setNewData(list)
        var  mRecyclerview = requireView().findViewById<RecyclerView>(R.id.occupation_recycle)
        mRecyclerview.adapter = mAdapter
    }

    /**
     * Clicks on the complete button go to this fragment's onClick.
     */
    override fun initView(view: View) {
        readStartTime = System.currentTimeMillis()
        requireView().findViewById<TextView>(R.id.tv_complete).setOnClickListener(this)
        showRecycleviewUI()

    }


    /**
     * Sets a three-column grid and builds the adapter, but does not attach it; initData does that
     * after the data is loaded.
     */
    private fun showRecycleviewUI() {
        //设置布局管理器
        var mRecyclerview = requireView().findViewById<RecyclerView>(R.id.occupation_recycle)
        val layoutManager = GridLayoutManager(activity, 3)
        mRecyclerview.layoutManager=layoutManager
        mAdapter = object : SimpleBaseAdapter<IndustryOccupationBean>(
            requireContext(),
            R.layout.occupation_item_layout
        ) {
            override fun bindData(itemView: View, position: Int, itemData: IndustryOccupationBean) {
                // Cell width is one third of the screen width minus 50dp; for example, a 1080px
                // screen with dip2px returning 150 gives (1080-150)/3 = 310px.
                val pxHeight =
                    (ScreenUtils.getScreenWidth(requireContext())- ScreenUtils.dip2px(requireContext(), 50F)).toFloat()
                        .div(3)
                val constraintLayout = itemView.findViewById<ConstraintLayout>(R.id.cl_indus)
                val cl_indus = constraintLayout.layoutParams
                cl_indus.width = pxHeight.toInt()
                // Height is 55% of the width, truncated: 0.55 × 310 = 170.5, which becomes 170px.
                cl_indus.height = 0.55.times(pxHeight).toDouble().toInt()
                itemView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams = cl_indus
                itemView.findViewById<TextView>(R.id.title_ind).text = itemData.title

                // Each row is restyled on every bind, so recycled views never keep a stale
                // highlight.
                if (itemData.selecte){
                    itemView.findViewById<ConstraintLayout>(R.id.cl_indus).setBackgroundResource(R.drawable.shap_industry_select_bg)
                    itemView.findViewById<TextView>(R.id.title_ind).setTextColor(resources.getColor(R.color.color_202020))
                }else{
                    itemView.findViewById<TextView>(R.id.title_ind).setTextColor(resources.getColor(R.color.color_666666))
                    itemView.findViewById<ConstraintLayout>(R.id.cl_indus).setBackgroundResource(R.drawable.layer_list_industry_bg)
                }

                // The captured position is the one from this bind; notifyDataSetChanged rebinds
                // every row, which refreshes the listener.
                itemView.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Sets the tapped row to true and clears all the others, so at most one
                        // item is ever selected.
                        for (index in 0 until mAdapter.originalData.size){
                            mAdapter.originalData[index].selecte = index == position
                        }
                        if (mAdapter.originalData[position].selecte){
                            requireView().findViewById<TextView>(R.id.tv_complete).setBackgroundResource(R.drawable.bg_industry_select)
                            requireView().findViewById<TextView>(R.id.tv_complete).isClickable = true
                        }else{
                            requireView().findViewById<TextView>(R.id.tv_complete).setBackgroundResource(R.drawable.bg_industry_nor)
                            requireView().findViewById<TextView>(R.id.tv_complete).isClickable = false
                        }
                        // Redraws every row, so the previously selected cell loses its highlight.
                        notifyDataSetChanged()
                    }
                })
            }

        }
    }

    /**
     * The timing event is always sent; saving and navigation happen only if some item is selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_complete -> {
                var readEndTime = System.currentTimeMillis()
                // Elapsed milliseconds, sent as a string under the key s0.
                var readAllTime = readEndTime - readStartTime
                var mapTime = mutableMapOf<String, String>()
                mapTime["s0"] = readAllTime.toString()
                BuryUtils.getInstance(activity).setOtherBury("5190", mapTime)

                // Calls saveOccupationFun once for each selected item; single selection makes that
                // at most one call.
                for (index in 0 until mAdapter.originalData.size) {
                    if (mAdapter.originalData[index].selecte ){
                        saveOccupationFun()
                    }
                }

            }
        }
    }

    /**
     * Loops over the items again, stores each selected title under "profession" and reports it as
     * an event, then opens MainActivity and finishes the host activity.
     */
    private fun saveOccupationFun() {
        for (index in 0 until mAdapter.originalData.size) {
            if (mAdapter.originalData[index].selecte ){
                SharePreferenceHelp(requireContext()).setStringValue(
                    "profession",
                    mAdapter.originalData[index].title
                )
                var map = mutableMapOf<String, String>()
                map["s0"] = mAdapter.originalData[index].title
                BuryUtils.getInstance(activity).setOtherBury("5188", map)
            }
        }

        // Runs after the loop, whatever the loop found.
        startActivity(Intent(activity, MainActivity::class.java))
        activity?.finish()
    }
}
