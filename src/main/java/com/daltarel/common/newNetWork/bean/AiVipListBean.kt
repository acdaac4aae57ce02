/*
 * Replaceable AiVipData together with a read-only reason string and an integer stat.
 */
package com.daltarel.common.newNetWork.bean

data class AiVipListBean (
    var data:AiVipData ,
    val reason:String ,
    val stat:Int
)
