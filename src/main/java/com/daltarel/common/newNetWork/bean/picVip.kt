/*
 * Every field is read-only except select, which can be toggled in place while the price, count and
 * type values stay fixed.
 */
package com.daltarel.common.newNetWork.bean

data class picVip(val isBuy: Boolean,val mattingNum: Int, val name: String, val price: Double, val unitPrice: Double, val vipType: Int,var select:Boolean)
