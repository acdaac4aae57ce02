/*
 * Handles a tap on a search result in two stages. First it reports event 1687 through
 * BuryUtils.setOtherBury, with s0 chosen by the activity's mType (0 to 3) and s2 taken from the
 * current search text. Then, only if H5UrlConfig.isCanEdit allows the item's pages, it opens the
 * item by templateType. Type 2 opens the GIF H5 page, type 4 opens PreviewVideoActivity, and any
 * other type opens the general H5 page.
 */
package com.daltarel.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.daltarel.BuryUtils
import com.daltarel.R
import com.daltarel.activity.video.PreviewVideoActivity
import com.daltarel.common.newNetWork.bean.SearchData
import com.daltarel.common.utils.SpUtil
import com.daltarel.common.utils.SpUtilExceptUser
import com.daltarel.h5.H5UrlConfig

class SearchResultClickListener(private val adapter: SearchResultAdapter, private val itemData: SearchData) : View.OnClickListener {
    override fun onClick(view: View?) {
        // An mType outside 0 to 3 sends no event, but the item still opens.
        when(adapter.activity.mType){
            0->{
                val params = mutableMapOf<String, String>()
                params["s0"] = "3777"
                params["s1"] = "1363"
                // s2 is read from the search box at click time, so it may differ from
                // activity.keyword used below.
                params["s2"] = adapter.activity.findViewById<EditText>(R.id.edit_search).text.toString()
                BuryUtils.getInstance(adapter.activity).setOtherBury("1687", params)
            }
            1->{
                val params = mutableMapOf<String, String>()
                params["s0"] = "3778"
                params["s1"] = "1363"
                params["s2"] = adapter.activity.findViewById<EditText>(R.id.edit_search).text.toString()
                BuryUtils.getInstance(adapter.activity).setOtherBury("1687", params)
            }
            2->{
                val params = mutableMapOf<String, String>()
                params["s0"] = "3779"
                params["s1"] = "1363"
                params["s2"] = adapter.activity.findViewById<EditText>(R.id.edit_search).text.toString()
                BuryUtils.getInstance(adapter.activity).setOtherBury("1687", params)
            }
            3->{
                val params = mutableMapOf<String, String>()
                params["s0"] = "3776"
                params["s1"] = "1363"
                params["s2"] = adapter.activity.findViewById<EditText>(R.id.edit_search).text.toString()
                BuryUtils.getInstance(adapter.activity).setOtherBury("1687", params)
            }
        }

        // When this check fails, the click does nothing beyond the event.
        if (H5UrlConfig.isCanEdit(adapter.activity,itemData.pages)){
            if (itemData.templateType==2){ // gif
                H5UrlConfig.gotH5Gif(false,false, false, itemData.id,adapter.activity.keyword)
            }else if (itemData.templateType==4){
                // The video screen gets its data as extras: the preview image, title, small as the
                // video URL, size and search keyword.
                val intent = Intent(adapter.activity, PreviewVideoActivity::class.java)
                intent.putExtra("isMain", false)
                intent.putExtra("isDownload", false)
                intent.putExtra("isMarking", false)
                intent.putExtra("temId", itemData.id)
                intent.putExtra("picUrl", itemData.preview)
                intent.putExtra("title", itemData.title)
                intent.putExtra("videoUrl", itemData.small)
                intent.putExtra("width", itemData.width)
                intent.putExtra("height", itemData.height)
                intent.putExtra("keyword", adapter.activity.keyword)
                adapter.activity.startActivity(intent)
            }else{
                // The searchOrhome flag and the point values are written only on this path, not
                // for GIF or video items.
                SpUtil.putBoolean(adapter.activity, "searchOrhome", true)
                H5UrlConfig.gotH5(false,false, false, itemData.id,adapter.activity.keyword,itemData.templateType)
                SpUtilExceptUser.putString(adapter.activity, "point", "1363")
                SpUtilExceptUser.putString(adapter.activity, "pointM", adapter.activity.keyword)
            }
        }
    }
}
