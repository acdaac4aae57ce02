/*
 * Groups three integer counters with a vipKind string, compared by value as a data class.
 */
package com.daltarel.common.newNetWork.bean

data class downLoadCountBean(
    val downloadCnt: Int,
    val movieCnt: Int,
    val publishCnt: Int,
    val vipKind: String
)
