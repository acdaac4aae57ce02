/*
 * Handles the response of a unique-id request made during identity checks on ActivityNewActivity.
 * On code 1 it passes activity.threeCheck the name, mobile, card and bank-card fields of the
 * CheckBean given at construction, together with the returned unique_id. Any other code shows a
 * check-error dialog, whose choice either opens the chat screen or restarts the check step chosen
 * by pop_tencent_flag. Stream errors only produce a toast.
 */
package com.daltarel.activity.NewYearActivity

import android.text.TextUtils
import android.widget.Toast
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.daltarel.bean.UniqueIdBean
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.entity.CheckBean
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.OnclickCallBack
import io.reactivex.disposables.Disposable

class ActivityGetUniqueIdObserver(
    val activity: ActivityNewActivity,
    private val checkBean: CheckBean, mDisposables: MutableList<Disposable>?
) : BaseObserver<String>(mDisposables) {
    override fun doOnError(msg: Throwable) {
        // The toast is skipped when the throwable has a null or empty message.
        if (!TextUtils.isEmpty(msg.message)) {
            Toast.makeText(activity.applicationContext, msg.message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun doOnNext(bean: String) {

        val uniqueIdBean = Gson().fromJson(bean, UniqueIdBean::class.java)
        // Only code 1 counts as success; for example, code 0 goes to the error dialog with the
        // server's msg.
        if (uniqueIdBean.code == 1) {
            val realName = checkBean.name
            val phone = checkBean.mobile
            val idCard = checkBean.card_id
            val bankCard = checkBean.bank_card
            val unique_id = uniqueIdBean.data.unique_id
            activity.threeCheck(realName, phone, idCard, bankCard, unique_id)

        } else {
            ShowDialog.showCheckErrorDialog(activity, uniqueIdBean.msg, object : OnclickCallBack {
                override fun onItemClick(data: Any?) {
                    // Choice "1" routes to the chat screen, and choice "2" restarts checking.
                    // Under choice "2", flag 1 asks for the phone again and flags 2 and 3 both
                    // reload user info. Other flag values do nothing.
                    if (data == "1") {
                        ARouter.getInstance().build("/view/mine/chatActivity").navigation()
                    } else if (data == "2") {
                        if (activity.pop_tencent_flag == 1) {
                            /*展示手机号弹窗*/
                            activity.showPhoneCheckDialog()
                        } else if (activity.pop_tencent_flag == 2) {
                            /* 三detection弹窗*/
                            activity.requestNetGetUserinfo()
                        } else if (activity.pop_tencent_flag == 3) {
                            /*四detection弹窗*/
                            activity.requestNetGetUserinfo()
                        }
                    }
                }
            })
        }
    }
}
