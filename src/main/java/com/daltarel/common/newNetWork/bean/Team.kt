/*
 * Team record; every field is read-only except the select flag.
 */
package com.daltarel.common.newNetWork.bean

data class Team(
    val id: Int,
    val inviteUrl: String,
    val memberInfo: List<MemberInfo>,
    val name: String,
    val owner: Int,
    var select: Boolean
)
