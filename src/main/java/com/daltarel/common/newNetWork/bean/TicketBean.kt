/*
 * Read-only record that keeps expiry and use times as strings and the discount and required amount
 * as Float.
 */
package com.daltarel.common.newNetWork.bean

data class TicketBean(
    val couponId: Int,
    val status: Int,
    val expireTime: String,
    val name: String,
    val type: Int,
    val discount: Float,
    val requiredAmount: Float,
    val useTime: String
)
