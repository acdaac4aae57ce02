/*
 * Pairs an isBind flag with a tel string, compared by value.
 */
package com.daltarel.bean

data class Tel(
    val isBind: Boolean,
    val tel: String
)
