/*
 * Pairs a mutable list of VipType entries with an integer stat.
 */
package com.daltarel.common.newNetWork.bean

data class AllVipTypeBean (
        val list:MutableList<VipType>,
        val stat:Int
)
