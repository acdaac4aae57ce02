/*
 * Same button handling as ThreeCheckClickCallback, for the unique-id error dialog. "1" routes to
 * the chat screen and "2" acts on pop_tencent_flag: the phone check for 1, a user-info request for
 * 2 or 3, and nothing for other values.
 */
package com.daltarel.activity.NewYearActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

internal class UniqueIdClickCallback(private val owner: GetUniqueIdObserver) : OnclickCallBack {
    override fun onItemClick(o: Any?) {
        if (o == "1") {
            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
        } else if (o == "2") {
            if (owner.activity!!.pop_tencent_flag == 1) {
                owner.activity!!.showPhoneCheckDialog()
            } else if (owner.activity!!.pop_tencent_flag == 2) {
                owner.activity!!.requestNetGetUserinfo()
            } else if (owner.activity!!.pop_tencent_flag == 3) {
                owner.activity!!.requestNetGetUserinfo()
            }
        }
    }
}
