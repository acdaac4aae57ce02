/*
 * Callback for a check-error dialog that acts on the activity held by the given
 * ActivityThreeCheckObserver. Choice "1" opens the chat route, and choice "2" reruns a step picked
 * by pop_tencent_flag: flag 1 reopens the phone check dialog, while flags 2 and 3 both reload user
 * info. Any other data or flag value does nothing.
 */
package com.daltarel.activity.NewYearActivity

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

class ActivityThreeCheckCallBack(private val observer:ActivityThreeCheckObserver):OnclickCallBack {
    override fun onItemClick(data: Any?) {
        if (data == "1") {
            ARouter.getInstance().build("/view/mine/chatActivity").navigation()
        } else if (data == "2") {
            if (observer.activity.pop_tencent_flag == 1) {
                /*展示手机号弹窗*/
                observer.activity.showPhoneCheckDialog()
            } else if (observer.activity.pop_tencent_flag == 2) {
                /* 三detection弹窗*/
                observer.activity.requestNetGetUserinfo()
            } else if (observer.activity.pop_tencent_flag == 3) {
                /*四detection弹窗*/
                observer.activity.requestNetGetUserinfo()
            }
        }
    }
}
