/*
 * Immutable set of payment fields: app ids, Int prices, original expiry and type, plus refund,
 * deduction and update-lock flags.
 */
package com.daltarel.common.entity

data class MonthDataBean(
    val alipayAppId: String,
    val alipayIframe: String,
    val needDeductOrder: Boolean,
    val needRefund: Boolean,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: Int,
    val price: Int,
    val vipUpdateLock: Boolean
)
