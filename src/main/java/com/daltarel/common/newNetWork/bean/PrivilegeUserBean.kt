/*
 * Immutable holder for one user's id, level, name and VIP flags.
 */
package com.daltarel.common.newNetWork.bean

data class PrivilegeUserBean (
    val id: Int,
    val isMonthVip: Boolean,
    val userLevel: Int,
    val userName: String,
    val userVip: Int,
    val isIosRenew:Boolean
)
