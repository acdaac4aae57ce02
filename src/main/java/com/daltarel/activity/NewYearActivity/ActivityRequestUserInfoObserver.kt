/*
 * Loads the user's info and, depending on ActivityNewActivity's pop_tencent_flag, shows the
 * showThreeCheckDialog dialog (flag 2) or the showFourCheckDialog dialog (flag 3), each given the
 * user's tel. Submitting either dialog hands the resulting CheckBean to activity.getUniqueId,
 * which continues the check. Other flag values show nothing, and errors are only logged.
 */
package com.daltarel.activity.NewYearActivity

import android.util.Log
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.newNetWork.BaseNewObserver
import com.daltarel.common.utils.OnclickCallBack
import io.reactivex.disposables.Disposable

class ActivityRequestUserInfoObserver(
    val activity: ActivityNewActivity,
    list: MutableList<Disposable>?) : BaseNewObserver<GetUserInfoBeanNew>(list) {

    override fun doOnError(t: Throwable) {
        Log.e("tian", "获取用户信息onError" + t.message)
    }

    override fun doOnNext(bean: GetUserInfoBeanNew) {
        if (activity.pop_tencent_flag == 2) {
            ShowDialog.showThreeCheckDialog(activity, bean.tel, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    // The dialog's callback data must be a CheckBean, because anything else makes
                    // this cast throw.
                    val checkBean: CheckBean = data as CheckBean
                    activity.getUniqueId(checkBean)
                }
            })
        } else if (activity.pop_tencent_flag == 3) {
            ShowDialog.showFourCheckDialog(activity, bean.tel, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    val checkBean: CheckBean = data as CheckBean
                    activity.getUniqueId(checkBean)

                }
            })
        }
    }
}
