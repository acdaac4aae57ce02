/*
 * Immutable order record combining price strings, integer status codes and a nested WechatPay
 * payload.
 */
package com.daltarel.common.entity

/**
 * All fields are non-null with no defaults, so each one is required.
 */
data class WexinOrderBean(
    val needRefund: Boolean,
    val order_id: Int,
    val originExpire: Int,
    val originVipType: String,
    val origin_price: String,
    val pay_ways: PayWays,
    val price: String,
    val stat: Int,
    val vip_deduction_price: String,
    val vip_period: Int,
    val wechatPay: WechatPay,
    val pop_tencent_flag : Int,
    val wechatQrcode: String
)
