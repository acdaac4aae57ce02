/*
 * Holds payment order values; pay_ways nests AliPayWays, which nests Ali, and stat here is an Int,
 * unlike the String stat inside Ali.
 */
package com.daltarel.common.entity

data class AliPayBean(
    val alipayIframe: String,
    val needRefund: Boolean,
    val order_id: Int,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: String,
    val pay_ways: AliPayWays,
    val price: String,
    val stat: Int,
    val vip_deduction_price: String,
    val pop_tencent_flag: Int,
    val vip_period: Int
)
