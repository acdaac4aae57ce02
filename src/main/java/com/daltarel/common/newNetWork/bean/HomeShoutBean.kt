/*
 * Holds a title with a mutable index and checked flag, both included in equality.
 */
package com.daltarel.common.newNetWork.bean

data class HomeShoutBean(
    val title: String,
    var index: Int,
    var isCheck: Boolean
)
