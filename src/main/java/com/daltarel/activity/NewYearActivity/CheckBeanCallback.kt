/*
 * Both callbacks cast the clicked item to CheckBean and pass it to getUniqueId on the owning
 * UserInfoObserver's activity; any other item type throws ClassCastException.
 */
package com.daltarel.activity.NewYearActivity

import com.daltarel.common.entity.CheckBean
import com.daltarel.common.utils.OnclickCallBack

internal class ThreeCheckSelectCallback(private val owner: UserInfoObserver) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        val checkBean = o as CheckBean
        owner.activity!!.getUniqueId(checkBean)
    }
}

internal class FourCheckSelectCallback(private val owner: UserInfoObserver) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        val checkBean = o as CheckBean
        owner.activity!!.getUniqueId(checkBean)
    }
}
