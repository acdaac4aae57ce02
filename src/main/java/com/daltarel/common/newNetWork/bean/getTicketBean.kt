/*
 * Wraps a single integer type field; the data class supplies equality, copy and toString.
 */
package com.daltarel.common.newNetWork.bean

data class getTicketBean(
    val type: Int
)
