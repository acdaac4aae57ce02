/*
 * Binds a home-list row of three images that share one click handler. setData casts the bound item
 * to LocalSceneFatherBean and then only registers this holder as the click listener on the three
 * images. A click records a BuryUtils event with a fixed code and, for any of the three images,
 * routes through ARouter to the "/view/group/AllClassify" path.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean

class HomeContentExperimentHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {

    var mactivity:Activity
    var img_experiment1: ImageView
    var img_experiment2: ImageView
    var img_experiment3: ImageView

    init {
        this.mactivity = activity
        img_experiment1 = itemView.findViewById(R.id.img_experiment1)
        img_experiment2 = itemView.findViewById(R.id.img_experiment2)
        img_experiment3 = itemView.findViewById(R.id.img_experiment3)
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        // The cast fails with an exception if the item is null or any type other than
        // LocalSceneFatherBean.
        var data:LocalSceneFatherBean = `object` as LocalSceneFatherBean
        showUI(data)
    }

    private fun showUI(data: LocalSceneFatherBean) {
        img_experiment1.setOnClickListener(this)
        img_experiment2.setOnClickListener(this)
        img_experiment3.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // The event is recorded before the view check, so it is counted even for a view that
        // matches none of the three images.
        BuryUtils.getInstance(mactivity).setBury("3695")
        // Views are compared by reference, so only the three images found in init lead to
        // navigation.
        if(p0==img_experiment1){

            toDoClassifyInfo()
        }else if(p0 == img_experiment2){

            toDoClassifyInfo()
        }else if(p0 == img_experiment3){

            toDoClassifyInfo()
        }
    }

    private fun toDoClassifyInfo() {
        ARouter.getInstance()
            .build("/view/group/AllClassify")
            .navigation()
    }

}
