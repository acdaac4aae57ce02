/*
 * Handles the string response of the threeCheck request. It parses the JSON into a ThreeCheckBean
 * and shows a success dialog when code is 1. Any other code shows an error dialog with the server
 * message, whose choices open the chat screen or start another check, depending on
 * pop_tencent_flag.
 */
package com.daltarel.activity.my

import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.OnclickCallBack

import io.reactivex.disposables.Disposable

class ThreeCheckObserver(private val activity: NewRechargeCenterActivity, disposables: MutableList<Disposable>?) : BaseObserver<String>(disposables) {
    override fun doOnError(e: Throwable) {
        // A null or empty error message shows nothing.
        if (!TextUtils.isEmpty(e.message))
            Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT).show()
    }

    override fun doOnNext(t: String) {
        // Malformed JSON makes fromJson throw here.
        val bean = Gson().fromJson(t, ThreeCheckBean::class.java)
        if (bean.code == 1) {
            ShowDialog.showCheckSuccessDialog(activity)
        } else {
            ShowDialog.showCheckErrorDialog(activity, bean.msg, object : OnclickCallBack {
                override fun onItemClick(dd: Any?) {
                    // Only the strings "1" and "2" lead to an action; null or any other value
                    // closes without effect.
                    if (dd == "1") {
                        //跳转至聊天页面
                        ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                    } else if (dd == "2") {
                        // Flag 1 reopens the phone check, 2 or 3 refetches user info, and any
                        // other flag does nothing.
                        if (activity.pop_tencent_flag == 1) {
                            activity.showPhoneCheckDialog()
                        } else if (activity.pop_tencent_flag == 2 || activity.pop_tencent_flag == 3) {
                            activity.requestNetGetUserinfo()
                        }
                    }
                }
            })
        }

    }
}
