/*
 * Member record holding avatar, user name, numeric uid and an integer admin flag.
 */
package com.daltarel.common.newNetWork.bean

data class MemberInfo (
        val avatar : String,
        val isAdmin : Int,
        val uid : Int,
        val userName : String
)
