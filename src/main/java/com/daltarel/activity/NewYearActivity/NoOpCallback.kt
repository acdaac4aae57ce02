/*
 * Shared click callback that ignores every click, for dialogs without follow-up.
 */
package com.daltarel.activity.NewYearActivity

import com.daltarel.common.utils.OnclickCallBack

internal object NoOpCallback : OnclickCallBack {
    override fun onItemClick(o: Any?) {}
}
