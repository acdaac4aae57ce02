/*
 * Value holding one recharge option's prices, period, level, marketing text and flags.
 */
package com.daltarel.common.newNetWork.bean

/**
 * Only isBuy and select are var, so changing either in place also changes this instance's equals
 * and hashCode.
 */
data class PersonBusinessRechargeInfoBean(
    val amountMax: Int,
    val vipType: Int,
    val level: Int,
    val name: String,
    val alias: String,
    val price: Int,
    val originPrice: Int,
    val period: Int,
    var isBuy: Boolean,
    val saleSlogan: List<String>,
    val traitMajor: String,
    val traitMinor: String,
    val isMonthBuy: Boolean,
    var select: Boolean,
    val traitThird: String,
    val has_85_Coupon: Boolean,
    val iosStoreId: String
)
