/*
 * Shows a list of search-history strings as tags in a TagFlowLayout. Tapping a tag records a bury
 * event and posts a MyMessageEvent on the default EventBus, with the EVENT_PUSH_SEARCH_TAg tag and
 * the tapped string as content, so subscribers elsewhere can act on it. The tv label is shown only
 * when the list has entries.
 */
package com.daltarel.activity.holder

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.eventbus.EVENT_PUSH_SEARCH_TAg
import com.daltarel.activity.eventbus.MyMessageEvent
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.flowlayout.FlowLayout
import com.daltarel.common.flowlayout.TagAdapter
import com.daltarel.common.flowlayout.TagFlowLayout
import org.greenrobot.eventbus.EventBus

class SearchTagHistoryHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView) {
    var mactivity:Activity
    var tag_flow_history_layout: TagFlowLayout
    var img_history:ImageView
    var tv: TextView

    init {
        mactivity=activity
        tag_flow_history_layout = itemView.findViewById<TagFlowLayout>(R.id.tag_flow_history_layout)
        img_history = itemView.findViewById(R.id.img_history)
        tv = itemView.findViewById(R.id.tv)
        // The history icon gets a click listener whose body is empty, so taps on it do nothing.
        img_history.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?){
            }

        })

    }

    override fun setData(`object`: Any?) {
        super.setData(`object`)
        // This is an unchecked cast: element types are not verified here. A null object throws.
        showUI(`object` as List<String>)
    }
    private fun showUI(list: List<String>){
        // A new adapter is created on each bind. Each tag view is inflated with the parent so it
        // gets layout params, but it is not attached by the inflater.
        val  adapter:TagAdapter<String> =object : TagAdapter<String>(list){
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val view: View =
                    LayoutInflater.from(mactivity).inflate(R.layout.item_tag_layout, parent, false)
                view.findViewById<TextView>(R.id.tv_tag).text = t
                return view
            }
        }
        //设置adapter
        tag_flow_history_layout.setAdapter(adapter)
        tag_flow_history_layout.setOnTagClickListener(object : TagFlowLayout.OnTagClickListener {
            // position indexes into the list captured for this bind, so the posted content is the
            // text shown on the tapped tag.
            override fun onTagClick(view: View?, position: Int, parent: FlowLayout?): Boolean {
                BuryUtils.getInstance(mactivity!!).setBury("1565")
                val event = MyMessageEvent()
                event.tag = EVENT_PUSH_SEARCH_TAg;
                event.content = list[position];
                EventBus.getDefault().post(event)
                return true
            }

        })
        if(list.isNotEmpty()){
            tv.visibility=View.VISIBLE
        }else{
            tv.visibility=View.GONE
        }


    }

}
