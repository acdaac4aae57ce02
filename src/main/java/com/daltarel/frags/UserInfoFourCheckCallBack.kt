/*
 * Casts the four-check dialog's result to CheckBean, throwing on any other type, and starts the
 * unique-id request with it.
 */
package com.daltarel.frags

import com.daltarel.common.entity.CheckBean
import com.daltarel.common.utils.OnclickCallBack

class UserInfoFourCheckCallBack(private val observer: UserInfoObserver) : OnclickCallBack {

    override fun onItemClick(data: Any?) {
        data as CheckBean
        observer.fragment.getUniqueId(data)
    }
}
