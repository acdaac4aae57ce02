/*
 * Pairs one user's details with a mutable list of Vip entries.
 */
package com.daltarel.common.newNetWork.bean

data class PrivilegeVipBean (
    val userInfo: PrivilegeUserBean,
    val vipList: MutableList<Vip>
)
