/*
 * Immutable data class pairing an image string with its double-valued height and width and a rule
 * image.
 */
package com.daltarel.common.newNetWork.bean

data class Top(
    val img: String,
    val imgHeight: Double,
    val imgWidth: Double,
    val ruleImg: String
)
