/*
 * Handles the buttons of the failed-check dialog: "1" opens the chat screen and "2" retries
 * according to pop_tencent_flag. Flag 1 shows the phone check dialog and 2 or 3 request user info
 * again; other values do nothing.
 */
package com.daltarel.activity.NewYearActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

internal class ThreeCheckClickCallback(private val owner: ThreeCheckObserver) : OnclickCallBack {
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
