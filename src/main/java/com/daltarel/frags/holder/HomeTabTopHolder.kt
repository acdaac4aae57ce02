/*
 * Shows one HomeShoutBean title as a tappable tab. A tap clears the top_title and index_top
 * preferences, logs event 1760 with the bean's index, and opens SearchActivity with the displayed
 * text as the search key.
 */
package com.daltarel.frags.holder

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.daltarel.App
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.SearchActivity
import com.daltarel.common.base.BaseViewHolder
import com.daltarel.common.newNetWork.bean.HomeShoutBean
import com.daltarel.common.utils.SharePreferenceHelp

class HomeTabTopHolder(activity: Activity, itemView: View) : BaseViewHolder(activity, itemView), View.OnClickListener {
       lateinit var homeShoutBean: HomeShoutBean
       var tab_content: TextView

        init {
            tab_content = itemView.findViewById(R.id.tab_content)
            tab_content.setOnClickListener(this)
        }

        /**
         * This must run before any tap, since onClick reads the lateinit homeShoutBean.
         */
        override fun setData(obj: Any?) {
            super.setData(obj)
           homeShoutBean = obj as HomeShoutBean
            tab_content.setText(homeShoutBean.title)
        }

        override fun onClick(v: View?) {
            val mh5SharedPreferencesHelper: SharePreferenceHelp?
            mh5SharedPreferencesHelper = if (activity != null) SharePreferenceHelp(activity) else null
            mh5SharedPreferencesHelper?.setStringValue("top_title", "")
            mh5SharedPreferencesHelper!!.setStringValue("index_top", "")

            val map: MutableMap<String, String> = LinkedHashMap()
            map["s0"] = homeShoutBean.index.toString()
            BuryUtils.getInstance(App.app).setOtherBury("1760", map)
            val intent = Intent()
            activity?.let { intent.setClass(it, SearchActivity::class.java) }
            // The query is the text on screen, which setData filled from homeShoutBean.title.
            intent.putExtra(SearchActivity.SEARCH_KEY, tab_content.text.toString())
            activity!!.startActivity(intent)
        }
}
