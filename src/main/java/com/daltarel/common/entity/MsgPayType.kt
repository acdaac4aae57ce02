/*
 * Immutable holder of price strings plus integer and boolean flags; being a data class, it gets
 * equals and copy.
 */
package com.daltarel.common.entity

data class MsgPayType(
    val discountDesc: String,
    val originPrice: String,
    val originVipType: Int,
    val price: String,
    val discountDescDouble: String,
    val unusedCouponPrice: String,
    val isMonthBuy: Boolean,
    val vipRemainDay: Int,
    val isUpgradeKind: Boolean,
    val upgradeKindHint: String
)
