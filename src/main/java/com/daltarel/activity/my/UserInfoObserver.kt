/*
 * Handles loaded user info by opening a three-field or four-field check dialog, chosen by
 * pop_tencent_flag, with bean.tel filled in. When the user submits, the CheckBean goes to
 * activity.getUniqueId, which starts the unique-id step.
 */
package com.daltarel.activity.my

import android.util.Log

import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.OnclickCallBack

import io.reactivex.disposables.Disposable

class UserInfoObserver(private val activity: NewRechargeCenterActivity, disposables: MutableList<Disposable>?) : BaseNewObserver<GetUserInfoBeanNew>(disposables) {
    override fun doOnError(e: Throwable) {
        // Failures are only logged under the "devlog" tag, so the user sees no dialog.
        Log.e("devlog", "获取用户信息onError" + e.message)
    }

    override fun doOnNext(bean: GetUserInfoBeanNew) {
        // Any flag other than 2 or 3 shows no dialog.
        if (activity.pop_tencent_flag == 2) {
            ShowDialog.showThreeCheckDialog(activity, bean.tel, object : OnclickCallBack {
                override fun onItemClick(dd: Any?) {
                    // The callback must deliver a CheckBean, or this cast throws.
                    val checkBean = dd as CheckBean
                    activity.getUniqueId(checkBean)
                }
            })
        } else if (activity.pop_tencent_flag == 3) {
            ShowDialog.showFourCheckDialog(activity, bean.tel, object : OnclickCallBack {
                override fun onItemClick(dd: Any?) {
                    val checkBean = dd as CheckBean
                    activity.getUniqueId(checkBean)
                }
            })
        }
    }
}
