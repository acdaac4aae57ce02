/*
 * Handles the reply to the coupon request that SearchHandler sends. Success and failure both set
 * the isShowPay flag. Only success also opens the go-VIP dialog.
 */
package com.daltarel.activity

import com.daltarel.R
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.SpUtil
import io.reactivex.disposables.Disposable

class CouponObserver(private val searchHandler: SearchHandler, list: MutableList<Disposable>?) : BaseObserver<Any>(list) {
    override fun doOnNext(t: Any) {
        SpUtil.putBoolean(searchHandler.activity, "isShowPay", true)
        ShowDialog.showGoVipDialog(searchHandler.activity, "搜索", R.mipmap.dialog_go_vip)
    }

    /**
     * Failure sets the flag as well, so isShowPay is true whichever way the request ends.
     */
    override fun doOnError(e: Throwable) {
        SpUtil.putBoolean(searchHandler.activity, "isShowPay", true)
    }
}
