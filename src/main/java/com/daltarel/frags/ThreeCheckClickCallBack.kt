/*
 * Handles the buttons of the three-check error dialog. "1" opens the chat route through ARouter,
 * and "2" repeats the verification step chosen by the fragment's pop_tencent_flag.
 */
package com.daltarel.frags

import com.alibaba.android.arouter.launcher.ARouter
import com.daltarel.common.utils.OnclickCallBack

class ThreeCheckClickCallBack(private val observer: ThreeCheckObserver) : OnclickCallBack {
    override fun onItemClick(data: Any?) {
        when (data) {
            "1" -> {//联系客服
                ARouter.getInstance().build("/view/mine/chatActivity").navigation()
            }
            "2" -> {//我已修改
                // Flag 1 reopens the phone dialog. Flags 2 and 3 both fetch user info again, and
                // UserInfoObserver then picks the three-field or four-field dialog from the same
                // flag. Other flags or data values do nothing.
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
