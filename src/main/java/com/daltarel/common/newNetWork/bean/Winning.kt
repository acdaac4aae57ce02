/*
 * Holds a uid, an avatar and a productName, all as immutable strings.
 */
package com.daltarel.common.newNetWork.bean

data class Winning(
    val uid: String,
    val avatar: String,
    val productName: String
)
