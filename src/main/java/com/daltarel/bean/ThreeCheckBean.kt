package com.daltarel.bean

/**
 * 三要素认证的返回（code为1时通过，否则msg为原因）
 */
data class ThreeCheckBean(
    val code: Int,
    val msg: String
)
