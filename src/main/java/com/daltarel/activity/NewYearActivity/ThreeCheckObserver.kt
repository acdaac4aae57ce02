/*
 * Parses the verification reply: code 1 shows the success dialog, and any other code shows msg in
 * the error dialog whose buttons go to ThreeCheckClickCallback. Request errors are toasted only
 * when they carry a non-empty message.
 */
package com.daltarel.activity.NewYearActivity

import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.daltarel.bean.ThreeCheckBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

class ThreeCheckObserver(
    val activity: ActivityActivity,
    list: MutableList<Disposable>? ) :
            BaseObserver<String>(list ) {
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun doOnNext(resultBean: String) {
                // Malformed JSON makes fromJson throw, since nothing in this method catches it.
                val threeCheckBean = Gson().fromJson<ThreeCheckBean>(
                    resultBean,
                    ThreeCheckBean::class.java
                )
                if (threeCheckBean.code == 1) {
                    ShowDialog.showCheckSuccessDialog(activity)
                } else {
                    ShowDialog.showCheckErrorDialog(
                        activity,
                        threeCheckBean.msg, ThreeCheckClickCallback(this)
                    )
                }
            }
        }
