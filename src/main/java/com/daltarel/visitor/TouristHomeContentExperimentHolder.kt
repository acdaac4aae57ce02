/*
 * Binds one list row showing three images and turns a tap on any of them into the same callback.
 * setData checks and casts the row data, then showUI makes the holder the click listener of all
 * three images. onClick forwards each of those taps to callBack with the value "0".
 */
package com.daltarel.visitor

import android.app.Activity
import android.view.View
import android.widget.ImageView

import com.daltarel.R
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.utils.OnclickCallBack

import kotlin.TypeCastException

/**
 * @description:自定义实验ui逻辑（3个小图位置）
 */
class TouristHomeContentExperimentHolder(
        activity: Activity,
        itemView: View,
        var callBack: OnclickCallBack
) : BaseViewHolder(activity, itemView), View.OnClickListener {

    var mactivity: Activity = activity
    lateinit var img_experiment1: ImageView//第一个实验按钮
    lateinit var img_experiment2: ImageView//第二个实验按钮
    lateinit var img_experiment3: ImageView//第三个实验按钮
    /**
     * The views are looked up once per holder, and a recycled holder reuses them across binds.
     */
    init {
        img_experiment1 = itemView.findViewById(R.id.img_experiment1)
        img_experiment2 = itemView.findViewById(R.id.img_experiment2)
        img_experiment3 = itemView.findViewById(R.id.img_experiment3)
    }
    /**
     * A null obj throws TypeCastException before the cast, and an object of any other type fails
     * the cast with ClassCastException.
     */
    override fun setData(obj: Any?) {
        super.setData(obj)
        obj?:throw TypeCastException("null cannot be cast to non-null type com.daltarel.common.newNetWork.bean.LocalSceneFatherBean")
        val data = obj as LocalSceneFatherBean
        showUI(data)
    }
    /**
     * Runs on every bind. Setting a listener again replaces the previous one, so each image keeps
     * exactly one listener.
     */
    private fun showUI(data:LocalSceneFatherBean){
        img_experiment1.setOnClickListener(this)
        img_experiment2.setOnClickListener(this)
        img_experiment3.setOnClickListener(this)
    }

    /**
     * when compares v with each image by equality, which for views is identity. A null v or any
     * other view matches no branch.
     */
    override fun onClick(v: View?) {
        when(v){
             img_experiment1->{
                  toDoClassifyInfo()
             }
             img_experiment2->{
                 toDoClassifyInfo()
             }
             img_experiment3->{
                 toDoClassifyInfo()
             }
        }
    }
    private fun toDoClassifyInfo(){
        callBack.onItemClick("0")
    }

}
