/*
 * Immutable value that pairs an image string with a width and a height, both doubles.
 */
package com.daltarel.common.newNetWork.bean

data class ActivityInfo (
    val activeInfoImg:String,
    val activeInfoWidth:Double,
    val activeInfoHeight:Double
)
