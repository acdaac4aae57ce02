/*
 * Pairs the total picture and video counts with how many of each remain.
 */
package com.daltarel.common.newNetWork.bean

data class RedPackageBean(
    val picCountsLeft: Int,
    val videoCountsLeft: Int,
    val picCounts: Int,
    val videoCounts: Int
)
