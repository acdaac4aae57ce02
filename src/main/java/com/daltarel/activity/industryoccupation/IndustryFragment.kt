/*
 * Shows a two-column grid of twelve fixed industry cards, lets the user pick at most three, and
 * hands the choice back to the host activity. initView sets the layout manager, builds the adapter
 * and starts a timer, and initData then fills that adapter, so initData relies on initView having
 * run first. Each card tap flips the item's selecte flag, keeps count equal to the number selected
 * and restyles the next button. Pressing next reports the time spent and, when count is above
 * zero, saves the chosen titles as a comma-separated string and calls back into the activity
 * through MySendValue.
 */
package com.daltarel.activity.industryoccupation

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.IndustryOccupationActivity
import com.daltarel.common.base.BaseFragment
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.IndustryOccupationBean
import com.daltarel.common.utils.LogUtils
import com.daltarel.common.utils.ScreenUtils
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.toast

/**
 * Registered as the click listener only for tv_next, and onClick ignores every other id.
 */
class IndustryFragment : BaseFragment(),View.OnClickListener{
    /**
     * Assigned in onAttach, so it is usable only after the fragment is attached; submitFun calls
     * it as the last step of a submission.
     */
    lateinit var mMySendValue : MySendValue
    private lateinit var mAdapter : SimpleBaseAdapter<IndustryOccupationBean>
    /**
     * Number of currently selected items, kept between 0 and 3 by the card click handler; it is
     * never recomputed from the data, so it must change exactly when an item's selecte flag
     * changes and stays changed.
     */
    var count = 0
    companion object{
        const val TAG = "IndustryFragment"
    }

    /**
     * Callback the host implements to learn that the selection step is finished.
     */
    interface MySendValue{
        fun personal(mess: String)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException under any other host, so this fragment can only be
        // attached to IndustryOccupationActivity.
        mMySendValue = context as IndustryOccupationActivity
    }

    /**
     * Backing list handed to the adapter; entries are appended in order, so the n-th entry added
     * below is grid position n-1.
     */
    var list = mutableListOf<IndustryOccupationBean>()
    override fun initData() {
        // The order of these twelve entries fixes each card's position, which bindData uses to
        // pick icon n+1, so reordering or inserting entries shifts every icon. The first value is
        // shown as the title and later joined into the saved selection; the second is the
        // subtitle.
        val scope = IndustryOccupationBean("教育文化", "EDUCATION")
        list.add(scope)
        val scope1 = IndustryOccupationBean("电子商务", "E-Commerce")
        list.add(scope1)
        val scope2 = IndustryOccupationBean("运输仓储", "Warehousing")
        list.add(scope2)
        val scope3 = IndustryOccupationBean("金融地产", "FINANCE")
        list.add(scope3)
        val scope4 = IndustryOccupationBean("娱乐传媒", "media")
        list.add(scope4)
        val scope5 = IndustryOccupationBean("医疗美容", "Cosmetology")
        list.add(scope5)
        val scope6 = IndustryOccupationBean("美食餐饮", "catering")
        list.add(scope6)
        val scope7 = IndustryOccupationBean("新媒体运营", "new media")
        list.add(scope7)
        val scope8 = IndustryOccupationBean("零售贸易", "Retail trade")
        list.add(scope8)
        val scope9 = IndustryOccupationBean("生产加工", "production")
        list.add(scope9)
        val scope10 = IndustryOccupationBean("政府非盈利机构", "GOVERNMENT")
        list.add(scope10)
        val scope11 = IndustryOccupationBean("其他", "PRODUCTION")
        list.add(scope11)
        // mAdapter is lateinit and built in showRecycleviewUI, so this line throws
        // UninitializedPropertyAccessException unless initView has already run.
        mAdapter.setNewData(list)
        requireView().findViewById<RecyclerView>(R.id.industry_recycle).adapter = mAdapter
    }

    /**
     * Millisecond timestamp taken in initView; onClick subtracts it to measure how long the page
     * was open before next was pressed.
     */
    var readStartTime : Long = 0

    override fun initView(view: View) {
        BuryUtils.getInstance(activity as Context).setBury("5194")

        readStartTime = System.currentTimeMillis()
        requireView().findViewById<TextView>(R.id.tv_next).setOnClickListener(this)
        showRecycleviewUI()
    }
    private fun showRecycleviewUI(){
        // A span count of 2 gives two cards per row, matching the half-screen card width computed
        // in bindData.
        val gridLayoutManager = GridLayoutManager((activity as Context), 2)
        requireView().findViewById<RecyclerView>(R.id.industry_recycle).layoutManager = gridLayoutManager
        mAdapter = object : SimpleBaseAdapter<IndustryOccupationBean>(requireContext(), R.layout.industry_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: IndustryOccupationBean) {
                // Each card is half of the screen width minus 45 dp wide, and 45% of that as tall.
                // For a 1080 px screen where 45 dp comes to 135 px: (1080 - 135) / 2 = 472.5, so
                // width 472 and height 212. The division is in floating point because 2.toFloat()
                // is evaluated before dividing.
                val screenWidth = ScreenUtils.getScreenWidth(requireContext())
                val widthShow = (screenWidth - ScreenUtils.dip2px(requireContext(),45f))/2.toFloat()
                val layoutParams = containerView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams
                layoutParams.width = widthShow.toInt()
                layoutParams.height = (widthShow * 0.45).toInt()
                containerView.findViewById<ConstraintLayout>(R.id.cl_indus).layoutParams = layoutParams
                containerView.findViewById<TextView>(R.id.title_ind).text =  itemData.title
                containerView.findViewById<TextView>(R.id.content_ind).text = itemData.content
                // Selected items get the highlighted icon for their position plus the selected
                // background, and unselected ones get the plain icon and background. A position
                // outside 0 to 11 matches no branch and sets no image.
                if(itemData.selecte){
                    when (position) {
                        0 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io1)
                        }
                        1 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io2)
                        }
                        2 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io3)
                        }
                        3 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io4)
                        }
                        4 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io5)
                        }
                        5 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io6)
                        }
                        6 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io7)
                        }
                        7 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io8)
                        }
                        8 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io9)
                        }
                        9 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io10)
                        }
                        10 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io11)
                        }
                        11 -> {
                            containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io12)
                        }
                    }
                    containerView.findViewById<ConstraintLayout>(R.id.cl_indus).setBackgroundResource(R.drawable.shap_industry_select_bg)
                }else{
                        when (position) {
                            0 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor1)
                            }
                            1 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor2)
                            }
                            2 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor3)
                            }
                            3 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor4)
                            }
                            4 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor5)
                            }
                            5 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor6)
                            }
                            6 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor7)
                            }
                            7 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor8)
                            }
                            8 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor9)
                            }
                            9 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor10)
                            }
                            10 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor11)
                            }
                            11 -> {
                                containerView.findViewById<ImageView>(R.id.img_industry).setImageResource(R.mipmap.ic_io_nor12)
                            }
                        }
                    containerView.findViewById<ConstraintLayout>(R.id.cl_indus).setBackgroundResource(R.drawable.layer_list_industry_bg)
                }
                // The listener captures the position from this bind; notifyDataSetChanged below
                // rebinds every row, so each card's listener is refreshed after any change.
                containerView.setOnClickListener {
                    // The flag is flipped first and then checked, so a true value here means the
                    // tap was an attempt to select.
                    mAdapter.originalData[position].selecte = !mAdapter.originalData[position].selecte
                    if(mAdapter.originalData[position].selecte){
                        // With three already chosen, a fourth tap is undone: the flag goes back to
                        // false and count stays 3. No refresh is needed because the item ends in
                        // the state it started in.
                        if(count >= 3){
                            toast("最多选择3个行业哦")
                            mAdapter.originalData[position].selecte = false
                            return@setOnClickListener
                        }
                        // Every successful selection shows the new count on the button and gives
                        // it the active background.
                        count ++
                        requireView().findViewById<TextView>(R.id.tv_next).text = "下一步（已选${count})"
                        requireView().findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.bg_industry_select)
                    }else{
                        // Deselecting lowers count; the button returns to its inactive background
                        // only when the last selection is removed, for example going from 1 to 0.
                        count --
                        requireView().findViewById<TextView>(R.id.tv_next).text = "下一步（已选${count})"
                        if(count == 0){
                            requireView().findViewById<TextView>(R.id.tv_next).setBackgroundResource(R.drawable.bg_industry_nor)
                        }
                    }
                    // Rebinds every card so icons and backgrounds match the updated flags.
                    notifyDataSetChanged()
                }
            }
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_next -> {
                // Elapsed milliseconds since initView, sent as a string under s0 with code 5193 on
                // every press, even when nothing is selected.
                val readEndTime = System.currentTimeMillis()
                val diffValue = (readEndTime - readStartTime).toString()
                val params = mutableMapOf<String,String>()
                params["s0"] = diffValue
                BuryUtils.getInstance(activity as Context).setOtherBury("5193",params)

                // With nothing chosen, a press only reports the timing and the page stays as it
                // is.
                if(count > 0){
                    submitFun()
                }
            }
        }
    }

    /**
     * Layout that must contain industry_recycle and tv_next, which initView, initData and the
     * click handler look up.
     */
    override fun getLayoutId(): Int  = R.layout.fragment_industry

    private fun submitFun() {
        // Builds the selected titles in grid order, each followed by a comma, so picking the first
        // and third cards gives their two titles joined as "title1,title3," with a trailing comma.
        var mess = ""
        for(sonIndus in mAdapter.originalData){
            if (sonIndus.selecte) {
                val data = sonIndus.title
                mess +=  "${data},"
            }
        }

        // Reports the joined titles under s0 and the selection count under s1 with code 5191.
        val params1 = mutableMapOf<String,String>()
        params1["s0"] = mess
        params1["s1"] = count.toString()
        BuryUtils.getInstance(activity as Context).setOtherBury("5191",params1)

        LogUtils.e("mess----->$mess")
        // Saved under the key industry; the selection leaves this fragment only through this
        // stored value and the report, since the callback below carries no selection data.
        SharePreferenceHelp(requireContext()).setStringValue("industry",mess)
        // Runs after the save, so the value is already stored when the host is notified.
        mMySendValue.personal("")
    }
}
