/*
 * Handles the result of the phone-binding check. If the account is not bound, it shows a
 * bind-phone dialog whose confirm button is handled by MainActivityBindPhone1DoOnNext1. If the
 * account is bound, it goes on to the ShuangDan request with dialogs allowed.
 */
package com.daltarel

import android.util.Log
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.PhoneBean
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

internal class MainActivityBindPhone1(
    val activity: MainActivity,
    list: MutableList<Disposable>?
) : BaseNewObserver<PhoneBean>(list) {
    override fun doOnNext(phoneBean: PhoneBean) {
        Log.e("tian","判断是否绑定success")
        if (!phoneBean.isBind) {
            ShowDialog.showBindPhoneDialog(activity,
                "关联手机号",
                "您未绑定手机号，图怪兽为更好的保护您的账户安全，建议您完成手机号绑定。",
                "去绑定",
                "下次一定",
                MainActivityBindPhone1DoOnNext1(this)
            )
        } else {
            // Only the bound case continues to the ShuangDan request here; the unbound branch
            // stops at the dialog.
            activity.requsetNetShuangDanGoMethod(true)
        }
    }

    /**
     * A failed check is treated like a bound account, so the ShuangDan request still runs.
     */
    override fun doOnError(e: Throwable) {
        Log.e("tian","判断是否绑定erro:"+e.message)
        activity.requsetNetShuangDanGoMethod(true)
    }

}
