/*
 * Pairs an InviteData payload with an Int stat code and a reason string.
 */
package com.daltarel.common.entity

data class InvIteFriendBean(
    val `data`: InviteData,
    val reason: String,
    val stat: Int
)
