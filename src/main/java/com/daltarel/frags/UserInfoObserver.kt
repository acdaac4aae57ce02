/*
 * Receives the parsed user info and uses the fragment's pop_tencent_flag to show the three-field
 * or four-field check dialog, prefilled with the user's tel. Both dialogs' callbacks pass the
 * entered CheckBean to getUniqueId, whose response reaches GetUniqueIdObserver.
 */
package com.daltarel.frags

import android.util.Log
import com.daltarel.bean.GetUserInfoBeanNew
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

class UserInfoObserver(val fragment: NewRechargeCenterFragment, list: MutableList<Disposable>?) : BaseNewObserver<GetUserInfoBeanNew>(list) {
    override fun doOnError(e: Throwable) {
        Log.e("tian", "获取用户信息onError" + e.message)
    }

    override fun doOnNext(userBean: GetUserInfoBeanNew) {
        // Any flag other than 2 or 3 shows no dialog.
        when {
            fragment.pop_tencent_flag == 2 -> {//三方
                ShowDialog.showThreeCheckDialog(fragment.activity, userBean.tel, UserInfoThreeCheckCallBack(this))
            }
            fragment.pop_tencent_flag == 3 -> {//四方
                ShowDialog.showFourCheckDialog(fragment.activity, userBean.tel, UserInfoFourCheckCallBack(this))
            }
        }
    }
}
