/*
 * Immutable pair of an integer code and a message string, compared by value.
 */
package com.daltarel.common.newNetWork.bean

data class ViVo(
    val code: Int,
    val message: String
)
