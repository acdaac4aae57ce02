/*
 * Pairs a vip_type string code with a name and an is_firm Int flag.
 */
package com.daltarel.common.newNetWork.bean

data class VipType(
    val is_firm: Int,//1硬核
    val name: String,
    val vip_type: String
)
