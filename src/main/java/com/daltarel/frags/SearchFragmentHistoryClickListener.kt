/*
 * Hands the bound ExpectListBean item to the adapter's fragment through itemJumpMethod when its
 * view is tapped.
 */
package com.daltarel.frags

import android.view.View

import com.daltarel.bean.ExpectListBean

class SearchFragmentHistoryClickListener(private val adapter: SearchFragmentHistoryAdapter, private val bean: ExpectListBean.ListBean) : View.OnClickListener {

	override fun onClick(v: View) {
		adapter.fragment.itemJumpMethod(bean)
	}

}
