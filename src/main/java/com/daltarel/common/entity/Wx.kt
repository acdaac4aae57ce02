/*
 * Pairs an integer cost with a status string in one immutable value.
 */
package com.daltarel.common.entity

data class Wx(
    val cost: Int,
    val stat: String
)
