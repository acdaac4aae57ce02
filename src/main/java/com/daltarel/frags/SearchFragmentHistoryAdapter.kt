/*
 * Binds ExpectListBean.ListBean items into a two-column grid. Each image is sized from the screen
 * width and the template's own height-to-width ratio, and a play overlay of the same size appears
 * for templateType 4. The first preview URL is loaded through fragment.showImage. Tapping the
 * image goes to SearchFragmentHistoryClickListener.
 */
package com.daltarel.frags

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.daltarel.R
import com.daltarel.activity.adapter.BaseRecyclerAdapter
import com.daltarel.activity.holder.RecyclerViewHolder
import com.daltarel.bean.ExpectListBean
import com.daltarel.common.utils.ScreenUtils

class SearchFragmentHistoryAdapter(val fragment: SearchFragment, context: Context?, list: MutableList<ExpectListBean.ListBean>) : BaseRecyclerAdapter<ExpectListBean.ListBean>(context, list) {

	/**
	 * Every row uses one view type, and therefore one layout.
	 */
	override fun getItemType(position: Int): Int {
		return 0
	}


	override fun getItemLayoutId(viewType: Int): Int {
		return R.layout.item_expect_pubu_layout
	}


	override fun bindData(holder: RecyclerViewHolder, position: Int, bean: ExpectListBean.ListBean) {
		val ivBg = holder.getView(R.id.iv_bg) as ImageView
		val tvTag = holder.getView(R.id.tv_tag) as TextView
		val rlPlay = holder.getView(R.id.rl_play) as RelativeLayout
		// For example, a 1080px screen at density 3 loses 135px of margins, giving (1080 - 135) /
		// 2 = 472.5.
		val width = (ScreenUtils.getScreenWidth(fragment.activity) - ScreenUtils.dip2px(fragment.activity, 45f)) / 2f //左20dp，中5dp，右20dp
		// Keeps the template's aspect ratio; 472.5 * 1280 / 720 = 840.
		val height = width * bean.height / bean.width
		//按模板宽高比确定图片的长与宽
		val layoutParams = ivBg.layoutParams
		// toInt truncates, so 472.5 becomes 472.
		layoutParams.width = width.toInt()
		val imgWidth = layoutParams.width
		layoutParams.height = height.toInt()
		val imgHeight = layoutParams.height
		ivBg.layoutParams = layoutParams

		// The play overlay copies the image's final integer size so it covers the image exactly.
		val layoutParams2 = rlPlay.layoutParams
		layoutParams2.width = imgWidth
		layoutParams2.height = imgHeight
		rlPlay.layoutParams = layoutParams2

		if (bean.templateType == 4) {
			rlPlay.visibility = View.VISIBLE
		} else {
			rlPlay.visibility = View.GONE
		}


		//加载图片
		if (bean.preview.contains(",")) {
			// The preview may hold several comma-separated URLs, and only the first is shown.
			val s = bean.preview.split(",".toRegex()).toTypedArray()
			fragment.showImage(fragment.activity, s[0], ivBg, bean.templateType)
		} else {
			fragment.showImage(fragment.activity, bean.preview, ivBg, bean.templateType)
		}

		// Each bind attaches a new listener holding the current bean, so a recycled view opens its
		// newest item.
		ivBg.setOnClickListener(SearchFragmentHistoryClickListener(this, bean))
	}

}
