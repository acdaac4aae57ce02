package com.daltarel.common.entity

/**
 * 会员
 */
data class Data(
    val date: String,
    val name: String,
    val res: List<RechargeInfo>,
    val userInfo: UserInfo
)
