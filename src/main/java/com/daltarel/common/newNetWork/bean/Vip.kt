/*
 * Carries one VIP plan's price, original price, period, level, type and list of sale slogans.
 */
package com.daltarel.common.newNetWork.bean

/**
 * select is the only var and defaults to false, so it can be flipped in place without copy().
 */
data class Vip(
    val alias: String,
    val amountMax: Int,
    val hint: String,
    val isBuy: Boolean,
    val isMonthBuy: Boolean,
    val level: Int,
    val name: String,
    val originPrice: Int,
    val period: Int,
    val price: Int,
    val saleSlogan: List<String>,
    val traitMajor: String,
    val traitMinor: String,
    val vipType: Int,
    var select:Boolean=false

)
