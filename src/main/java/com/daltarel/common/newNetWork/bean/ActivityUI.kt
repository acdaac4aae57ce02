/*
 * Groups exactly one Bottom, one Mid and one Top value, none of them nullable.
 */
package com.daltarel.common.newNetWork.bean

data class ActivityUI(
    val bottom  :Bottom,
    val mid  :Mid,
    val top:Top
)
