/*
 * Data class for one recharge option, holding name, price and originPrice, period, slogans and a
 * list of PrivilegesBean entries.
 */
package com.daltarel.common.newNetWork.bean

/**
 * Only isBuy and select are var, so they can change after construction; because they are
 * constructor properties, equals and hashCode include them.
 */
data class BusinessRechargeInfoBean(
    val amountMax: Int,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val admission: String,
    val vipType: Int,
    var isBuy: Boolean,
    val saleSlogan: List<String>,
    val vipPurposeType: Int,
    val traitMajor: String,
    val alias: String,
    val traitMinor: String,
    val isMonthBuy: Boolean,
    var select: Boolean,
    val privileges:List<PrivilegesBean> ,
    val traitThird: String,
    val desc: String,
    val unit: String
)
