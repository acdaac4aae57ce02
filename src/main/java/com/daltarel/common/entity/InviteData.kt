/*
 * Holds the invite text, two icons and the Int counts dlNum and invitCount.
 */
package com.daltarel.common.entity

data class InviteData(
    val desc: String,
    val dlNum: Int,
    val icon: String,
    val iconSmall: String,
    val invitCount: Int,
    val title: String
)
