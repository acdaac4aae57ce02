/*
 * Handles the string response of the unique-id request for the recharge fragment. On success it
 * passes the CheckBean fields and the returned unique_id to the fragment's threeCheck. Otherwise
 * it shows an error dialog whose buttons go to UniqueIdClickCallBack, which reaches the fragment
 * through this observer's fragment property.
 */
package com.daltarel.frags

import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

class GetUniqueIdObserver(val fragment: NewRechargeCenterFragment, private val checkBean: CheckBean, list: MutableList<Disposable>?) : BaseObserver<String>(list) {
    override fun doOnError(e: Throwable) {
        when {
            // Errors with a null or empty message are dropped silently; any other error is shown
            // as a short toast.
            TextUtils.isEmpty(e.message) -> return
            else -> {
                Toast.makeText(fragment.activity, e.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun doOnNext(data: String) {
        val bean = Gson().fromJson(data, UniqueIdBean::class.java)
        // bean.data is read only when code is 1; any other code shows bean.msg instead.
        if (bean.code == 1) {
            fragment.threeCheck(checkBean.name, checkBean.mobile, checkBean.card_id, checkBean.bank_card, bean.data.unique_id)
        } else {
            ShowDialog.showCheckErrorDialog(fragment.activity, bean.msg, UniqueIdClickCallBack(this))
        }
    }

}
