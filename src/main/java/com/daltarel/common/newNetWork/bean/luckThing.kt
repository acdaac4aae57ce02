/*
 * Pairs a read-only isWinning flag with an integer giftId in one data class.
 */
package com.daltarel.common.newNetWork.bean

data class luckThing(
    val isWinning:Boolean,
    val giftId:Int
)
