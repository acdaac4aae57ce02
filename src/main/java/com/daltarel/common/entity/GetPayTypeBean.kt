/*
 * Pairs a non-null MsgPayType payload with a reason and numeric stat.
 */
package com.daltarel.common.entity

data class GetPayTypeBean(
    val data: MsgPayType,
    val reason: String,
    val stat: Int
)
