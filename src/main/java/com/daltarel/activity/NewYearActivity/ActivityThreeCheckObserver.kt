/*
 * Handles the server's reply to the identity check through the BaseObserver hooks: doOnNext parses
 * the JSON text into ThreeCheckBean and picks a dialog by its code, while doOnError only shows a
 * toast.
 */
package com.daltarel.activity.NewYearActivity

import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

/**
 * ActivityNewActivity's last step of the identity check. Code 1 shows the success dialog, any
 * other code the server message, with chat and retry handled by ActivityThreeCheckCallBack.
 */
class ActivityThreeCheckObserver(
    val activity: ActivityNewActivity,
    list: MutableList<Disposable>?
) : BaseObserver<String>(list) {
    override fun doOnError(e: Throwable) {
        // An error with a null or empty message shows nothing at all.
        if (!TextUtils.isEmpty(e.message)) {
            Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun doOnNext(t: String) {
        val threeCheckBean = Gson().fromJson(t, ThreeCheckBean::class.java)
        if (threeCheckBean.code == 1) {
            ShowDialog.showCheckSuccessDialog(activity)
        } else {
            // The observer passes itself to the callback, so the callback can reach the activity
            // through it.
            ShowDialog.showCheckErrorDialog(activity, threeCheckBean.msg, ActivityThreeCheckCallBack(this))
        }
    }
}
