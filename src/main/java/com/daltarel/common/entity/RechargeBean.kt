/*
 * Read-only wrapper combining a Data payload, a reason string and an integer stat.
 */
package com.daltarel.common.entity

data class RechargeBean(
    val `data`: Data,
    val reason: String,
    val stat: Int
)
