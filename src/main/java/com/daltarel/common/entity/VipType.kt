/*
 * Immutable data class with an integer is_firm and two string fields, named in snake_case as
 * written.
 */
package com.daltarel.common.entity

data class VipType(
    val is_firm: Int,
    val name: String,
    val vip_type: String
)
