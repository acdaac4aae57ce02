/*
 * Receives the unique-id reply for a selected CheckBean. On code 1 it passes the bean's name,
 * mobile, card and bank fields plus the returned id to the activity's threeCheck; otherwise it
 * shows the error dialog handled by UniqueIdClickCallback. Request errors that carry a message are
 * toasted.
 */
package com.daltarel.activity.NewYearActivity

import android.text.TextUtils
import android.widget.Toast
import com.google.gson.Gson
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.network.BaseObserver
import io.reactivex.disposables.Disposable

class GetUniqueIdObserver(
    val activity: ActivityActivity,
    private val checkBean: CheckBean,
    list: MutableList<Disposable>
) :
            BaseObserver<String>(list) {
            /**
             * Errors with a null or empty message show nothing.
             */
            override fun doOnError(e: Throwable) {
                if (!TextUtils.isEmpty(e.message)) {
                    Toast.makeText(activity.applicationContext, e.message, Toast.LENGTH_SHORT)
                        .show()
                }
            }

            override fun doOnNext(bean: String) {
                val uniqueIdBean = Gson().fromJson<UniqueIdBean>(
                    bean,
                    UniqueIdBean::class.java
                )
                // Only code 1 counts as success; every other code shows the reply's msg.
                if (uniqueIdBean.code == 1) {
                    val name = checkBean.name
                    val mobile = checkBean.mobile
                    val identity = checkBean.card_id
                    val bankCard = checkBean.bank_card
                    // data is asserted non-null, so a success reply without data throws
                    // NullPointerException.
                    val uniqueId = uniqueIdBean.data!!.unique_id
                    activity.threeCheck(
                        name,
                        mobile,
                        identity,
                        bankCard,
                        uniqueId
                    )
                } else {
                    ShowDialog.showCheckErrorDialog(
                        activity,
                        uniqueIdBean.msg, UniqueIdClickCallback(this)
                    )
                }
            }
        }
