package com.daltarel.bean

/**
 * 分享计数后的返回：新的分享数
 */
data class UserShareBean(
    val share: Int
)
