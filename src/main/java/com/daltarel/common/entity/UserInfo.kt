/*
 * Immutable data class with integer id, level and vip fields, name, picture and hint strings, and
 * a monthly VIP flag.
 */
package com.daltarel.common.entity

data class UserInfo(
    val id: Int,
    val userLevel: Int,
    val userName: String,
    val userPic: String,
    val userVip: Int,
    val hint: String,
    val isMonthVip: Boolean
)
