/*
 * Receives the coupon request sent by SearchFragmentHandler. Success and error both set
 * "isShowPay" to true, but only success shows the VIP dialog.
 */
package com.daltarel.frags

import com.daltarel.R
import com.daltarel.common.dialog.ShowDialog
import com.daltarel.common.network.BaseObserver
import com.daltarel.common.utils.SpUtil
import io.reactivex.disposables.Disposable

/**
 * 描述：获取优惠券
 */
class SearchFragmentHandleMessageObserver(private val handler: SearchFragmentHandler, list: MutableList<Disposable>?) : BaseObserver<Any>(list) {


	override fun doOnNext(t: Any) {
		SpUtil.putBoolean(handler.fragment.activity, "isShowPay", true)
		// The dialog opens on the handler's fragment activity, labelled "搜索".
		ShowDialog.showGoVipDialog(handler.fragment.activity, "搜索", R.mipmap.dialog_go_vip)
	}


	override fun doOnError(e: Throwable) {
		// On error the flag is still set, and no dialog is shown.
		SpUtil.putBoolean(handler.fragment.activity, "isShowPay", true)
	}
}
