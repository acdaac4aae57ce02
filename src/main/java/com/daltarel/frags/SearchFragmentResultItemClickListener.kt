/*
 * Handles a tap on a search result. It first sends event "1687", whose s0 code depends on
 * fragment.mType and which carries the current search-box text. It then opens the item only if
 * H5UrlConfig.isCanEdit accepts itemData.pages. A GIF page opens for templateType 2 and
 * PreviewVideoActivity for 4. Any other type opens the H5 page and saves the point values.
 */
package com.daltarel.frags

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

class SearchFragmentResultItemClickListener(private val adapter: SearchResultAdapter, private val itemData: SearchData) : View.OnClickListener {

	override fun onClick(v: View) {
		// Only mType values 0 to 3 send the event, and any other value skips it.
		when (adapter.fragment.mType) {
			0 -> {
				val busiParams2 = mutableMapOf<String, String>()
				busiParams2["s0"] = "3777"
				busiParams2["s1"] = "1363"
				// s2 is the edit box text at click time, which can differ from fragment.keyword.
				busiParams2["s2"] = adapter.fragment.requireView().findViewById<EditText>(R.id.edit_search).text.toString()
				BuryUtils.getInstance(adapter.fragment.activity).setOtherBury("1687", busiParams2)
			}
			1 -> {
				val busiParams2 = mutableMapOf<String, String>()
				busiParams2["s0"] = "3778"
				busiParams2["s1"] = "1363"
				busiParams2["s2"] = adapter.fragment.requireView().findViewById<EditText>(R.id.edit_search).text.toString()
				BuryUtils.getInstance(adapter.fragment.activity).setOtherBury("1687", busiParams2)
			}
			2 -> {
				val busiParams2 = mutableMapOf<String, String>()
				busiParams2["s0"] = "3779"
				busiParams2["s1"] = "1363"
				busiParams2["s2"] = adapter.fragment.requireView().findViewById<EditText>(R.id.edit_search).text.toString()
				BuryUtils.getInstance(adapter.fragment.activity).setOtherBury("1687", busiParams2)
			}
			3 -> {
				val busiParams2 = mutableMapOf<String, String>()
				busiParams2["s0"] = "3776"
				busiParams2["s1"] = "1363"
				busiParams2["s2"] = adapter.fragment.requireView().findViewById<EditText>(R.id.edit_search).text.toString()
				BuryUtils.getInstance(adapter.fragment.activity).setOtherBury("1687", busiParams2)
			}
		}

		// When isCanEdit returns false, the event is still sent but nothing opens.
		if (H5UrlConfig.isCanEdit(adapter.fragment.activity, itemData.pages)) {

			if (itemData.templateType == 2) {
				H5UrlConfig.gotH5Gif(false, false, false, itemData.id, adapter.fragment.keyword)
			} else if (itemData.templateType == 4) {
				// This activity gets the preview as picUrl and itemData.small as videoUrl, along
				// with the size and keyword.
				val intent = Intent(adapter.fragment.activity, PreviewVideoActivity::class.java)
				intent.putExtra("isMain", false)
				intent.putExtra("isDownload", false)
				intent.putExtra("isMarking", false)
				intent.putExtra("temId", itemData.id)
				intent.putExtra("picUrl", itemData.preview)
				intent.putExtra("title", itemData.title)
				intent.putExtra("videoUrl", itemData.small)
				intent.putExtra("width", itemData.width)
				intent.putExtra("height", itemData.height)
				intent.putExtra("keyword", adapter.fragment.keyword)
				adapter.fragment.startActivity(intent)
			} else {
				// "searchOrhome" and the point values are written only in this branch, not for
				// templateType 2 or 4.
				SpUtil.putBoolean(adapter.fragment.activity, "searchOrhome", true)
				H5UrlConfig.gotH5(false, false, false, itemData.id, adapter.fragment.keyword, itemData.templateType)
				// The stored point "1363" is the same value as s1 in the event above.
				SpUtilExceptUser.putString(adapter.fragment.activity, "point", "1363")
				SpUtilExceptUser.putString(adapter.fragment.activity, "pointM", adapter.fragment.keyword)
			}

		}
	}

}
