/*
 * Handles the error dialog shown when the unique-id request is rejected. It branches the same way
 * as the three-check dialog: "1" opens the chat route, and "2" reruns the step selected by
 * pop_tencent_flag.
 */
package com.daltarel.frags

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

class UniqueIdClickCallBack(private val observer: GetUniqueIdObserver) : OnclickCallBack {

    override fun onItemClick(data: Any?) {
        when (data) {
            "1" -> {//联系客服
                ARouter.getInstance().build("/view/mine/chatActivity").navigation()
            }
            "2" -> {//我已修改
                // Flag 1 reopens the phone dialog. Flags 2 and 3 fetch user info again. Unmatched
                // flags or data values are ignored.
                when {
                    observer.fragment.pop_tencent_flag == 1 -> {//手机号弹窗
                        observer.fragment.showPhoneCheckDialog()
                    }

                    observer.fragment.pop_tencent_flag == 2 -> {//获取用户信息
                        observer.fragment.requestNetGetUserinfo()
                    }

                    observer.fragment.pop_tencent_flag == 3 -> {//获取用户信息
                        observer.fragment.requestNetGetUserinfo()
                    }
                }
            }
        }
    }
}
