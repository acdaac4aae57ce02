/*
 * Holds an integer id plus four read-only strings, including separate pic and picGray values.
 */
package com.daltarel.common.newNetWork.bean

data class likeBean(
    val id:Int,
    val name:String,
    val alias:String,
    val picGray:String,
    val pic:String
)
