/*
 * Handles the response that supplies a unique id for the identity check. On code 1 it forwards the
 * CheckBean entered earlier, together with the returned unique_id, to activity.threeCheck.
 * Otherwise it shows the same error dialog and choices as the threeCheck response.
 */
package com.daltarel.activity.my

import android.text.TextUtils
import android.widget.Toast

import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.OnclickCallBack

import io.reactivex.disposables.Disposable

/**
 * checkBean holds the form input captured before this request, so it can be sent on once the id
 * arrives.
 */
class UniqueIdObserver(private val activity: NewRechargeCenterActivity, private val checkBean: CheckBean, disposables: MutableList<Disposable>?) : BaseObserver<String>(disposables) {
    override fun doOnError(e: Throwable) {
        if (!TextUtils.isEmpty(e.message))
            Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT).show()
    }

    override fun doOnNext(t: String) {
        val bean = Gson().fromJson(t, UniqueIdBean::class.java)
        // bean.data is read only when code is 1, so a failure response may leave data empty.
        if (bean.code == 1) {
            // The argument order is name, mobile, card_id, bank_card, then the new unique_id.
            activity.threeCheck(
                    checkBean.name,
                    checkBean.mobile,
                    checkBean.card_id,
                    checkBean.bank_card,
                    bean.data.unique_id
            )
        } else {
            ShowDialog.showCheckErrorDialog(activity, bean.msg, object : OnclickCallBack {
                override fun onItemClick(dd: Any?) {
                    // As in the threeCheck response, "1" opens chat and "2" retries, based on the
                    // flag.
                    if (dd == "1") {
                        //跳转至聊天页面
                        ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                    } else if (dd == "2") {
                        // Flag 1 shows the phone dialog, 2 or 3 refetches user info, and other
                        // flags do nothing.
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
