/*
 * Immutable user profile holding two string identifiers, name, picture, integer level and vip
 * values, a hint and two boolean flags.
 */
package com.daltarel.common.newNetWork.bean

data class UserInfo(
    val uniqueId: String,
    val id: String,
    val userLevel: Int,
    val userName: String,
    val userPic: String,
    val userVip: Int,
    val hint: String,
    val isMonthVip: Boolean,
    val isIosRenew: Boolean
)
