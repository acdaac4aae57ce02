/*
 * Checks the installed version against the UpdateBean. If the installed version is older, it
 * records event "4535" and shows an update dialog whose forced flag follows isForce. Otherwise, or
 * on error, it continues to bindPhone, so the bind check always follows this step.
 */
package com.daltarel

import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.UpdateBean
import com.daltarel.common.newNetWork.BaseNewObserver
import io.reactivex.disposables.Disposable

internal class MainActivityUpdateAppInfo1(
        val activity: MainActivity,
        list: MutableList<Disposable>?
) : BaseNewObserver<UpdateBean>(list) {
    override fun doOnNext(t: UpdateBean) {
        val packageInfo = activity.application.packageManager.getPackageInfo(activity.application.packageName, 0)
        val nativeVersion = packageInfo.versionName
        //服务器版本 大于 当前版本
        if (compareVersions(nativeVersion, t.version) < 0) {
            BuryUtils.getInstance(activity).setBury("4535")
            //更新弹窗
            ShowDialog.updataDialog(activity, t.desc, t.version, t.isForce,  MainActivityUpdateAppInfo1DoOnNext1(this,  t))
        } else {
            // Covers equal and newer installed versions, for example installed "2.0" against
            // server "1.9".
            activity.bindPhone()
        }
    }

    override fun doOnError(e: Throwable) {
        activity.bindPhone()
    }

}
