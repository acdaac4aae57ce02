/*
 * Holds one recharge option's prices, period, slogans and privileges; only isBuy and select are
 * var, so they can change after construction, and those changes alter equals and hashCode.
 */
package com.daltarel.common.newNetWork.bean

data class RechargeInfoBean(
    val amountMax: Int,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val vipType: Int,
    var isBuy: Boolean,
    val saleSlogan: List<String>,
    val traitMajor: String,
    val traitMinor: String,
    val isMonthBuy: Boolean,
    var select : Boolean,
    val privileges: List<PrivilegesBean>,
    val traitThird: String,
    val desc: String,
    val has_85_Coupon: Boolean
)
