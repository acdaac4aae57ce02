/*
 * Describes one VIP option with its price, original price, level and type all kept as strings.
 */
package com.daltarel.common.newNetWork.bean

/**
 * vip_level is an Int while level is a String; vipBuy and isDefault are the only flags.
 */
data class VipItem(
    val vipName: String,
    val vipPrice: String,
    val vipType: String,
    val level: String,
    val vipBuy: Boolean,
    val isDefault: Boolean,
    val originPrice: String,
    val trait: String,//人群标签
    val slogan: String,//标语
    val specialTxt: String,//特殊字体
    val time: String,//期限

    val pay_vip_info: String,
    val vip_level:Int,

)
