package com.daltarel.common.newNetWork.bean

/**
 *@describe 解决方案标签列表
 */

data class Kid(
    val cid : Int,
    val name : String,
    val template : List<Template>,
    var select : Boolean
)
