/*
 * Data class of five non-null strings: bgColor, three font colors and payImg.
 */
package com.daltarel.common.newNetWork.bean

data class Bottom(
    val bgColor: String,
    val fontColor1: String,
    val fontColor2: String,
    val fontColor3: String,
    val payImg: String
)
