/*
 * Uses the fetched user info to open the dialog matching pop_tencent_flag: showThreeCheckDialog
 * for 2 and showFourCheckDialog for 3. Both are prefilled with bean.tel and both send the chosen
 * CheckBean to getUniqueId. Any other flag shows nothing, and errors are only logged.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

class UserInfoObserver(
    val activity: ActivityActivity,
    list: MutableList<Disposable>?
) :
            BaseNewObserver<GetUserInfoBeanNew>(list) {
            override fun doOnNext(bean: GetUserInfoBeanNew) {
                if (activity.pop_tencent_flag == 2) {
                    ShowDialog.showThreeCheckDialog(
                        activity,
                        bean.tel, ThreeCheckSelectCallback(this)
                    )
                } else if (activity.pop_tencent_flag == 3) {
                    ShowDialog.showFourCheckDialog(
                        activity,
                        bean.tel, FourCheckSelectCallback(this)
                    )
                }
            }

            override fun doOnError(e: Throwable) {
                Log.e("tian", "获取用户信息onError" + e.message)
            }
        }
