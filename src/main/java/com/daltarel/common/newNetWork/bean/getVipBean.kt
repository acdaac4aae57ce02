/*
 * Wraps a single read-only integer id in a data class with value equality.
 */
package com.daltarel.common.newNetWork.bean

data class getVipBean(
    val id:Int
)
