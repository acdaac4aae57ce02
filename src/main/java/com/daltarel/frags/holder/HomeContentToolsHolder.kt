/*
 * Binds a horizontal row of tool cards and turns each tap into an action chosen by the item's
 * numeric type. setData casts the item to LocalSceneFatherBean, fills a new SimpleBaseAdapter from
 * its toolList and records a fixed BuryUtils event on each bind. A card's click handler records an
 * event keyed by the item's pageId. It then posts an EventBus message, starts an activity, routes
 * through StartActivity or ARouter, or calls the OnclickCallBack passed in at construction. After
 * the type check it clears the top_title and index_top preferences.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.StartActivity
import com.daltarel.activity.RecruitmentAndInvitationLetterActivity
import com.daltarel.activity.ScenesActivity
import com.daltarel.activity.eventbus.EVENT_PUSH_SOCIAL_MARKET
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.base.SimpleBaseAdapter
import com.daltarel.common.newNetWork.bean.LocalSceneFatherBean
import com.daltarel.common.newNetWork.bean.ToolsBeanItem
import com.daltarel.common.utils.OnclickCallBack
import com.daltarel.common.utils.SharePreferenceHelp
import com.daltarel.common.utils.setImage

import org.greenrobot.eventbus.EventBus

class HomeContentToolsHolder(activity: Activity, itemView: View , callBack: OnclickCallBack) :
    BaseViewHolder(activity, itemView) {
    var tool_recycle: RecyclerView

    var mactivity : Activity
    /**
     * This only ever receives index 0 or 1, from type-6 tools whose param is "1" or "2".
     */
    var callBack = callBack
    init {
        this.mactivity = activity
        tool_recycle = itemView.findViewById(R.id.tool_recycle)
    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        var data:LocalSceneFatherBean = `object` as LocalSceneFatherBean
        showUI(data)
        // This is recorded after showUI on every setData call, not once per holder.
        BuryUtils.getInstance(mactivity).setBury("1365")
    }

    private fun showUI(data: LocalSceneFatherBean) {
        var manager:LinearLayoutManager = LinearLayoutManager(mactivity)
        manager.orientation= LinearLayoutManager.HORIZONTAL
        tool_recycle.layoutManager = manager
        // Each bind creates a new anonymous adapter, and its bindData gives each card a listener
        // that captures that card's position and itemData.
        var adapter = object :
            SimpleBaseAdapter<ToolsBeanItem>(mactivity, R.layout.item_home_content_item_tools_item_layout) {
            override fun bindData(containerView: View, position: Int, itemData: ToolsBeanItem) {
                var tv_tool_title:TextView = containerView.findViewById<TextView>(R.id.tv_tool_title)
                tv_tool_title.setText(itemData.title)
                // Image URLs without a scheme get an https: prefix
                if(itemData.pic.contains("https:")){
                    // A pic starting with "//" gains only the scheme and becomes a full https URL;
                    // a value containing "https:" anywhere is used unchanged, and the icon follows
                    // the same rule.
                    setImage( containerView.findViewById<ImageView>(R.id.img_tool_image),mactivity, itemData.pic )
                }else{
                    setImage( containerView.findViewById<ImageView>(R.id.img_tool_image),mactivity, "https:"+ itemData.pic )
                }
                if(itemData.icon.contains("https:")){
                    setImage( containerView.findViewById<ImageView>(R.id.img_tool_icon),mactivity, itemData.icon )
                }else{
                    setImage( containerView.findViewById<ImageView>(R.id.img_tool_icon),mactivity, "https:"+ itemData.icon )
                }


                // For an offline tool, the icon is hidden and the title becomes a fixed two-line
                // grey label in 10sp text.
                if(!itemData.online){
                    containerView.findViewById<ImageView>(R.id.img_tool_icon).visibility = View.GONE
                    containerView.findViewById<TextView>(R.id.tv_tool_title).textSize = 10f
                    containerView.findViewById<TextView>(R.id.tv_tool_title).setText("照片滤镜\n即将上线")
                    containerView.findViewById<TextView>(R.id.tv_tool_title).setTextColor(mactivity.getResources().getColor(R.color.color_A3A3A3))

                }
                var cl_tools : ConstraintLayout = containerView.findViewById(R.id.cl_tools)
                cl_tools.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(p0: View?) {
                        var map = mutableMapOf<String , String>()
                        // The index is one-based: the first card (position 0) sends xcx_i_n_1.
                        map["s0"] = "xcx_i_n_${position+1}"
                        map["s1"] = itemData.title
                        BuryUtils.getInstance(mactivity).setOtherBury("${itemData.pageId}",map)
                        // Route the click by the tool's action type
                        if (itemData.type == 1) {

                            // Type 1 only posts a message tagged EVENT_PUSH_SOCIAL_MARKET with
                            // empty content; its subscribers decide what happens.
                            var message: MyMessageEvent = MyMessageEvent()
                            message.tag = EVENT_PUSH_SOCIAL_MARKET
                            message.content=""
                            EventBus.getDefault().post(message)

                        } else if (itemData.type == 2) {
                            // Type 2 passes both title and param to
                            // RecruitmentAndInvitationLetterActivity, under keys that the activity
                            // supplies.
                            var intent =  Intent()
                            intent.setClass(mactivity,RecruitmentAndInvitationLetterActivity::class.java)
                            intent.putExtra(RecruitmentAndInvitationLetterActivity.getTitle(),itemData.title)
                            intent.putExtra(RecruitmentAndInvitationLetterActivity.getType(),itemData.param)
                            mactivity.startActivity(intent)
                        } else if (itemData.type == 4) {
                            // Types 4 and 5 both hand param to StartActivity.goToAct, as a
                            // classify-info target or as a search keyword respectively.
                            StartActivity.goToAct(mactivity , StartActivity.TYPE_CLASSIFY_INFO , itemData.param)
                        } else if (itemData.type == 5) {
                            StartActivity.goToAct(mactivity , StartActivity.TYPE_SEARCH_KEYWORD , itemData.param)
                        } else if (itemData.type == 6) {
                            // Any param other than "1" or "2" makes a type-6 tap do nothing beyond
                            // the event and the preference reset.
                            if(itemData.param == "1"){
                                callBack.onItemClick(0)
                            }else if(itemData.param == "2"){
                                callBack.onItemClick(1)
                            }
                        } else if (itemData.type == 7) {
                            var intent = Intent()
                            intent.setClass(mactivity, ScenesActivity::class.java)
                            intent.putExtra(ScenesActivity.ID, itemData.param)
                            mactivity.startActivity(intent)
                        } else if (itemData.type == 8) {
                            // Type 8 routes to ClassifyInfo with type 1 and param as
                            // move_gif_class_id. Types with no branch, such as 3, go straight to
                            // the preference reset.
                            ARouter.getInstance()
                                .build("/view/group/ClassifyInfo")
                                .withInt("type" , 1)
                                .withString("move_gif_class_id" ,itemData.param)
                                .navigation()
                        }
                        // These are the same keys HomeContentMainHolder clears, and they are reset
                        // on every tap, whatever the type.
                        var help = activity?.let { SharePreferenceHelp(it) }
                        help?.setStringValue("top_title" , "")
                        help!!.setStringValue("index_top" , "")

                    }
                })

            }

        }
        tool_recycle.adapter = adapter
        // A null or empty toolList leaves the new adapter with no cards.
        if(data.toolList == null || data.toolList?.isEmpty()!!){

        }else{
            adapter.applyNewData(data.toolList)
        }
    }
}
