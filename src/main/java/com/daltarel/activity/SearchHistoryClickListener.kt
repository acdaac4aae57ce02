/*
 * Forwards a click on a history cell to the activity's itemJumpMethod, passing the bound item.
 */
package com.daltarel.activity

import android.view.View
import com.daltarel.bean.ExpectListBean

class SearchHistoryClickListener(private val adapter: SearchHistoryAdapter, private val bean: ExpectListBean.ListBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.activity.itemJumpMethod(bean)
    }
}
