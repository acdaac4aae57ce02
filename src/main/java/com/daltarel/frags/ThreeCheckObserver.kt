/*
 * Parses the three-check response JSON with Gson. Code 1 shows a success dialog; any other code
 * shows the server message in an error dialog. That dialog's buttons are handled by
 * ThreeCheckClickCallBack, which reaches the fragment through this observer.
 */
package com.daltarel.frags

import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

class ThreeCheckObserver(val fragment: NewRechargeCenterFragment, list: MutableList<Disposable>?) : BaseObserver<String>(list) {
    override fun doOnError(e: Throwable) {
        when {
            // Errors without a message are ignored; the rest are shown as a toast.
            TextUtils.isEmpty(e.message) -> return
            else -> {
                Toast.makeText(fragment.activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun doOnNext(data: String) {
        val threeCheckBean = Gson().fromJson(data, ThreeCheckBean::class.java)
        if (threeCheckBean.code == 1) {
            ShowDialog.showCheckSuccessDialog(fragment.activity)
        } else {
            ShowDialog.showCheckErrorDialog(fragment.activity, threeCheckBean.msg, ThreeCheckClickCallBack(this))
        }

    }


}
