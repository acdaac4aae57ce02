/*
 * Holds one entry's address, class name, integer id and sort value.
 */
package com.daltarel.common.newNetWork.bean

data class HotItemBean(
    val address: String,
    val className: String,
    val id: Int,
    val sort: Int
)
