/*
 * Update check that works on raw JSON. doOnNext parses the body with Gson into UpdateBeanTest and
 * compares the installed versionName with its version using compareVersions. A non-forced update
 * dialog appears only when the server is newer, and errors are ignored.
 */
package com.daltarel

import com.google.gson.Gson
import com.daltarel.bean.UpdateBeanTest
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

internal class MainActivityUpdateApp1(
        val activity: MainActivity,
        list: MutableList<Disposable>?
) : BaseObserver<String>(list) {
    override fun doOnNext(json: String) {
        val packageInfo = activity.application.packageManager.getPackageInfo(activity.application.packageName, 0)
        val versionName = packageInfo.versionName
        val updateBean = Gson().fromJson(json, UpdateBeanTest::class.java)
        val newVersion = updateBean.version
        // Negative means the installed version is older; equal or newer versions show nothing.
        if (compareVersions(versionName, newVersion) < 0) {
            ShowDialog.updataDialog(activity, updateBean.desc, updateBean.version, false, MainActivityUpdateApp1DoOnNext1(this, updateBean))
        }
    }

    override fun doOnError(e: Throwable) {}

}

/** Compares dotted versions part by part, as numbers where both parts are numbers. */
internal fun compareVersions(a: String, b: String): Int {
    val pa = a.split(".")
    val pb = b.split(".")
    for (i in 0 until maxOf(pa.size, pb.size)) {
        // Missing trailing parts count as "0", so "1.2" and "1.2.0" compare equal.
        val sa = pa.getOrNull(i)?.trim() ?: "0"
        val sb = pb.getOrNull(i)?.trim() ?: "0"
        val na = sa.toIntOrNull()
        val nb = sb.toIntOrNull()
        // "1.10" vs "1.9" compares 10 to 9 and returns a positive value, where plain text would
        // rank "1" below "9". A non-numeric part such as "2a" vs "2" falls back to text comparison
        // and is also positive.
        val c = if (na != null && nb != null) na.compareTo(nb) else sa.compareTo(sb)
        // The first differing part decides; the sign of compareTo is the result.
        if (c != 0) return c
    }
    return 0
}
