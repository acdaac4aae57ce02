/*
 * Wraps a single Ali value, so AliPayBean reaches cost and stat through pay_ways.ali.
 */
package com.daltarel.common.entity

data class AliPayWays(
    val ali: Ali
)
