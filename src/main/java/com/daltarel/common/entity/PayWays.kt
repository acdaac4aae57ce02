/*
 * Immutable holder for a single wx value, compared by that field alone.
 */
package com.daltarel.common.entity

data class PayWays(
    val wx: Wx
)
